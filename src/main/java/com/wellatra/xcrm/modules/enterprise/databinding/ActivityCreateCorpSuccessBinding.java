/*
 * Declares the typed binding for the activity_create_corp_success layout, which holds a presenter
 * and a UI model as bindable fields. The getters are public; the setters are abstract and left to
 * the concrete binding. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or bind with that layout id and casts the result to this type.
 * The overloads without a component use DataBindingUtil's default component.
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
import com.wellatra.xcrm.modules.enterprise.presenter.CreateCorpSuccessPresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.CreateCorpSuccessUIModel;

public abstract class ActivityCreateCorpSuccessBinding extends ViewDataBinding {
  @Bindable
  protected CreateCorpSuccessPresenter mCreateCorpSuccessPresenter;

  @Bindable
  protected CreateCorpSuccessUIModel mCreateCorpSuccessUIModel;

  /**
   * _localFieldCount passes through to ViewDataBinding and sets how many observable fields the
   * concrete binding can register.
   */
  protected ActivityCreateCorpSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCreateCorpSuccessPresenter(
      @Nullable CreateCorpSuccessPresenter createCorpSuccessPresenter);

  @Nullable
  public CreateCorpSuccessPresenter getCreateCorpSuccessPresenter() {
    return mCreateCorpSuccessPresenter;
  }

  public abstract void setCreateCorpSuccessUIModel(
      @Nullable CreateCorpSuccessUIModel createCorpSuccessUIModel);

  @Nullable
  public CreateCorpSuccessUIModel getCreateCorpSuccessUIModel() {
    return mCreateCorpSuccessUIModel;
  }

  @NonNull
  public static ActivityCreateCorpSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateCorpSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityCreateCorpSuccessBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_create_corp_success, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateCorpSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateCorpSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return (ActivityCreateCorpSuccessBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_create_corp_success, null, false, component);
  }

  public static ActivityCreateCorpSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateCorpSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view by this layout id and casts the result to this type.
    return (ActivityCreateCorpSuccessBinding)bind(component, view, R.layout.activity_create_corp_success);
  }
}
