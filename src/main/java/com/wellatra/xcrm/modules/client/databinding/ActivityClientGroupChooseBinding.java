/*
 * Binds the activity_client_group_choose layout and exposes its views as final fields: the
 * title-bar views, the confirm button, the empty-state icon and the group ExRecyclerView. It also
 * carries two bindable variables, a ClientGroupPresenter and a ClientGroupUIModel. Both getters
 * return the stored field as is, so they stay null until the abstract setters, implemented in the
 * subclass, assign them. The static inflate and bind overloads forward from default-component
 * versions to component-taking versions. Those call inflateInternal or bind with
 * R.layout.activity_client_group_choose.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.acitvity.clientgroup.presenter.ClientGroupPresenter;
import com.wellatra.xcrm.modules.client.acitvity.clientgroup.uimodel.ClientGroupUIModel;

public abstract class ActivityClientGroupChooseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView btnGroupConfirm;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final ExRecyclerView groupRecyclerView;

  /**
   * Supplies the click handling: the subclass wraps its confirmClick method in a listener on
   * btnGroupConfirm.
   */
  @Bindable
  protected ClientGroupPresenter mChooseGroupPresenter;

  /**
   * Supplies showPageEmpty, which the subclass uses to switch between the group list and the
   * empty-state views.
   */
  @Bindable
  protected ClientGroupUIModel mClientGroupUIModel;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBarLayout;

  /**
   * Each view parameter arrives already resolved from the mapped layout, and keeping them final
   * means callers always reach the same instances.
   */
  protected ActivityClientGroupChooseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout back, ImageView backIcon, TextView btnGroupConfirm,
      ImageView emptyIcon, ExRecyclerView groupRecyclerView, TextView title,
      RelativeLayout titleBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.backIcon = backIcon;
    this.btnGroupConfirm = btnGroupConfirm;
    this.emptyIcon = emptyIcon;
    this.groupRecyclerView = groupRecyclerView;
    this.title = title;
    this.titleBarLayout = titleBarLayout;
  }

  @Nullable
  public ClientGroupPresenter getChooseGroupPresenter() {
    return mChooseGroupPresenter;
  }

  @Nullable
  public ClientGroupUIModel getClientGroupUIModel() {
    return mClientGroupUIModel;
  }

  @NonNull
  public static ActivityClientGroupChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only adds the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityClientGroupChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityClientGroupChooseBinding>inflateInternal(inflater, R.layout.activity_client_group_choose, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClientGroupChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place getRoot() into a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityClientGroupChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityClientGroupChooseBinding>inflateInternal(inflater, R.layout.activity_client_group_choose, null, false, component);
  }

  public static ActivityClientGroupChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityClientGroupChooseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from activity_client_group_choose, since the base bind is
    // typed as ViewDataBinding.
    return (ActivityClientGroupChooseBinding)bind(component, view, R.layout.activity_client_group_choose);
  }

  /**
   * In the subclass, setting this only marks the presenter dirty; it is not observed, so the
   * listener changes only when this setter is called again.
   */
  public abstract void setChooseGroupPresenter(@Nullable ClientGroupPresenter chooseGroupPresenter);

  /**
   * In the subclass, this also registers the model for change callbacks, so later showPageEmpty
   * notifications update visibility.
   */
  public abstract void setClientGroupUIModel(@Nullable ClientGroupUIModel clientGroupUIModel);
}
