/*
 * Declares the abstract binding type for the apply-join success screen: it holds the bindable UI
 * model and presenter, exposes getters for them, and leaves the setters to the implementing class.
 * Static inflate and bind factories tie this binding to the activity_apply_join_success layout,
 * either by inflating it or by wrapping an already inflated view. Some overloads fall back to the
 * default binding component.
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
import com.wellatra.xcrm.modules.enterprise.presenter.ApplyJoinSuccessPresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinSuccessUIModel;

public abstract class ActivityApplyJoinSuccessBinding extends ViewDataBinding {
  @Bindable
  protected ApplyJoinSuccessUIModel mApplyJoinSuccessUIModel;

  @Bindable
  protected ApplyJoinSuccessPresenter mApplyJoinSuccessPresenter;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 1.
   */
  protected ActivityApplyJoinSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setApplyJoinSuccessUIModel(@Nullable ApplyJoinSuccessUIModel applyJoinSuccessUIModel);

  public abstract void setApplyJoinSuccessPresenter(
      @Nullable ApplyJoinSuccessPresenter applyJoinSuccessPresenter);

  @Nullable
  public ApplyJoinSuccessPresenter getApplyJoinSuccessPresenter() {
    return mApplyJoinSuccessPresenter;
  }

  @Nullable
  public ApplyJoinSuccessUIModel getApplyJoinSuccessUIModel() {
    return mApplyJoinSuccessUIModel;
  }

  /**
   * Uses the default component; attachToRoot follows LayoutInflater rules, adding the inflated
   * root to root when true.
   */
  @NonNull
  public static ActivityApplyJoinSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplyJoinSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityApplyJoinSuccessBinding>inflateInternal(inflater, R.layout.activity_apply_join_success, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * container itself.
   */
  @NonNull
  public static ActivityApplyJoinSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplyJoinSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityApplyJoinSuccessBinding>inflateInternal(inflater, R.layout.activity_apply_join_success, null, false, component);
  }

  /**
   * Binds an existing view tree inflated from this layout, using the default component.
   */
  public static ActivityApplyJoinSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApplyJoinSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by this layout's id, so the view must come from
    // activity_apply_join_success.
    return (ActivityApplyJoinSuccessBinding)bind(component, view, R.layout.activity_apply_join_success);
  }
}
