/*
 * Gives typed access to the fourteen views of the activity_client_select layout, plus the
 * selectPresenter variable. The views include a DrawerLayout with a drawer content frame, title
 * bar controls, filter and navigation icons, a search row and a list frame. inflate creates the
 * tree and its binding together; bind wraps a tree already built from this layout. ViewDataBinding
 * constructs the concrete subclass, which implements setSelectPresenter and writes
 * mSelectPresenter.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import androidx.drawerlayout.widget.DrawerLayout;

import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.select.presenter.ClientSelectPresenter;

public abstract class ActivityClientSelectBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final FrameLayout drawerContent;

  /**
   * The drawer container itself, so callers can open or close drawers through this reference.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final ImageView filterOld;

  @NonNull
  public final FrameLayout listContent;

  @NonNull
  public final ImageView navBar;

  @NonNull
  public final EditText searchEditTxt;

  /**
   * Declared as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View searchEmptyView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final FrameLayout searchView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBarLayout;

  /**
   * Holds the presenter passed to setSelectPresenter; null until then, and read back through
   * getSelectPresenter.
   */
  @Bindable
  protected ClientSelectPresenter mSelectPresenter;

  /**
   * The fourteen view parameters follow alphabetical field order. Several share a type (four
   * ImageViews, three FrameLayouts), so a subclass that swaps any of them compiles but binds the
   * wrong views.
   */
  protected ActivityClientSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout back, ImageView backIcon, FrameLayout drawerContent, DrawerLayout drawerLayout,
      ImageView filter, ImageView filterOld, FrameLayout listContent, ImageView navBar,
      EditText searchEditTxt, View searchEmptyView, LinearLayout searchLayout,
      FrameLayout searchView, TextView title, RelativeLayout titleBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.backIcon = backIcon;
    this.drawerContent = drawerContent;
    this.drawerLayout = drawerLayout;
    this.filter = filter;
    this.filterOld = filterOld;
    this.listContent = listContent;
    this.navBar = navBar;
    this.searchEditTxt = searchEditTxt;
    this.searchEmptyView = searchEmptyView;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
    this.title = title;
    this.titleBarLayout = titleBarLayout;
  }

  /**
   * Implementations must store the presenter and schedule a rebind so expressions using it are
   * refreshed.
   */
  public abstract void setSelectPresenter(@Nullable ClientSelectPresenter selectPresenter);

  @Nullable
  public ClientSelectPresenter getSelectPresenter() {
    return mSelectPresenter;
  }

  @NonNull
  public static ActivityClientSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClientSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and attachToRoot decides whether the new tree is added
    // under it.
    return ViewDataBinding.<ActivityClientSelectBinding>inflateInternal(inflater, R.layout.activity_client_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClientSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClientSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller places the root view itself.
    return ViewDataBinding.<ActivityClientSelectBinding>inflateInternal(inflater, R.layout.activity_client_select, null, false, component);
  }

  public static ActivityClientSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClientSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id determines the binding class returned, which makes this cast valid.
    return (ActivityClientSelectBinding)bind(component, view, R.layout.activity_client_select);
  }
}
