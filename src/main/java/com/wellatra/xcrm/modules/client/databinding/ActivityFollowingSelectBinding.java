/*
 * Abstract binding for the activity_following_select layout. It exposes the back container, back
 * icon, list frame, title and title bar as final view fields, and holds the bindable selection
 * presenter that the concrete subclass sets. Static inflate and bind methods create a binding for
 * that layout or attach one to an already inflated view. The overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.select.presenter.FollowingSelectPresenter;

public abstract class ActivityFollowingSelectBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final FrameLayout listContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBarLayout;

  /**
   * Written only by the subclass setter and returned unchanged by the getter, so it is null until
   * a presenter is set.
   */
  @Bindable
  protected FollowingSelectPresenter mSelectPresenter;

  /**
   * Receives views already located by the subclass from its slot array; _localFieldCount is the
   * number of observable fields tracked.
   */
  protected ActivityFollowingSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout back, ImageView backIcon, FrameLayout listContent, TextView title,
      RelativeLayout titleBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.backIcon = backIcon;
    this.listContent = listContent;
    this.title = title;
    this.titleBarLayout = titleBarLayout;
  }

  /**
   * The concrete binding stores the presenter, marks it dirty and requests a rebind, which
   * reattaches the back click listener.
   */
  public abstract void setSelectPresenter(@Nullable FollowingSelectPresenter selectPresenter);

  @Nullable
  public FollowingSelectPresenter getSelectPresenter() {
    return mSelectPresenter;
  }

  @NonNull
  public static ActivityFollowingSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFollowingSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_following_select using root for layout parameters; attachToRoot decides
    // whether the new view is also added to root.
    return ViewDataBinding.<ActivityFollowingSelectBinding>inflateInternal(inflater, R.layout.activity_following_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFollowingSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFollowingSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<ActivityFollowingSelectBinding>inflateInternal(inflater, R.layout.activity_following_select, null, false, component);
  }

  public static ActivityFollowingSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFollowingSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an existing view; the cast expects that view to have been inflated from
    // activity_following_select.
    return (ActivityFollowingSelectBinding)bind(component, view, R.layout.activity_following_select);
  }
}
