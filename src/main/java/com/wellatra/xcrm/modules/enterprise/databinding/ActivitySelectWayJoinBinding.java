/*
 * Abstract binding type for activity_select_way_join, holding the presenter and UI model as
 * @Bindable fields. The subclass's setters write those fields and schedule a rebind; the getters
 * only read them back. The inflate and bind factories route to ViewDataBinding with this layout
 * id, and the shorter forms use DataBindingUtil's default component.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.presenter.SelectWayJoinPresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.SelectWayJoinUIModel;

public abstract class ActivitySelectWayJoinBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setter; executeBindings reads it to build the click listeners.
   */
  @Bindable
  protected SelectWayJoinPresenter mSelectWayJoinPresenter;

  /**
   * Written only by the subclass's setter; executeBindings reads its title, back-button and logout
   * flags.
   */
  @Bindable
  protected SelectWayJoinUIModel mSelectWayJoinUIModel;

  protected ActivitySelectWayJoinBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the value, marks the presenter bit dirty and requests a rebind.
   */
  public abstract void setSelectWayJoinPresenter(@Nullable SelectWayJoinPresenter selectWayJoinPresenter);

  @Nullable
  public SelectWayJoinPresenter getSelectWayJoinPresenter() {
    // Returns the last value set, or null if none has been set.
    return mSelectWayJoinPresenter;
  }

  /**
   * The implementation also starts observing the model, so a whole-object change to it triggers a
   * rebind.
   */
  public abstract void setSelectWayJoinUIModel(@Nullable SelectWayJoinUIModel selectWayJoinUIModel);

  @Nullable
  public SelectWayJoinUIModel getSelectWayJoinUIModel() {
    return mSelectWayJoinUIModel;
  }

  @NonNull
  public static ActivitySelectWayJoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectWayJoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_select_way_join, optionally attaching it to the parent, and returns its
    // binding.
    return ViewDataBinding.<ActivitySelectWayJoinBinding>inflateInternal(inflater, R.layout.activity_select_way_join, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectWayJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectWayJoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view.
    return ViewDataBinding.<ActivitySelectWayJoinBinding>inflateInternal(inflater, R.layout.activity_select_way_join, null, false, component);
  }

  public static ActivitySelectWayJoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectWayJoinBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return (ActivitySelectWayJoinBinding)bind(component, view, R.layout.activity_select_way_join);
  }
}
