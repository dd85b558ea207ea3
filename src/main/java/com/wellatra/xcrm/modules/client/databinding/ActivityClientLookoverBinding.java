/*
 * Holds typed references to the views of the activity_client_lookover layout, plus its
 * lookoverPresenter variable, on top of ViewDataBinding. The static inflate methods create the
 * layout and its binding in one step. The bind methods wrap a view tree that was already inflated
 * from that layout. Both paths go through ViewDataBinding, which builds the concrete subclass for
 * the layout id. Subclasses implement setLookoverPresenter, which writes the shared
 * mLookoverPresenter field that getLookoverPresenter reads back.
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
import com.wellatra.xcrm.modules.client.lookover.presenter.ClientLookoverPresenter;

public abstract class ActivityClientLookoverBinding extends ViewDataBinding {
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
   * Written only through the subclass's setLookoverPresenter and null until a presenter is bound,
   * so getLookoverPresenter may return null.
   */
  @Bindable
  protected ClientLookoverPresenter mLookoverPresenter;

  /**
   * Every view argument must already have been found in the inflated tree. The constructor only
   * keeps the references and passes the root and the local field count on to ViewDataBinding.
   */
  protected ActivityClientLookoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * Implementations must also mark the binding dirty and request a rebind; otherwise views wired
   * to the presenter would keep the old one.
   */
  public abstract void setLookoverPresenter(@Nullable ClientLookoverPresenter lookoverPresenter);

  @Nullable
  public ClientLookoverPresenter getLookoverPresenter() {
    return mLookoverPresenter;
  }

  @NonNull
  public static ActivityClientLookoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which is null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClientLookoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated view
    // is also added to root.
    return ViewDataBinding.<ActivityClientLookoverBinding>inflateInternal(inflater, R.layout.activity_client_lookover, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClientLookoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClientLookoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's root view gets no parent layout parameters.
    return ViewDataBinding.<ActivityClientLookoverBinding>inflateInternal(inflater, R.layout.activity_client_lookover, null, false, component);
  }

  public static ActivityClientLookoverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClientLookoverBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, which is why the result can be cast to this type.
    return (ActivityClientLookoverBinding)bind(component, view, R.layout.activity_client_lookover);
  }
}
