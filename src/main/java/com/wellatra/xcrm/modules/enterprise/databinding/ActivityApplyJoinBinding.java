/*
 * Holds typed references to the views of the activity_apply_join layout: a user name field, a
 * reason field, an inviter name label and an included title bar. It also holds two bindable
 * variables, an ApplyJoinPresenter and an ApplyJoinUIModel. Callers get an instance through
 * inflate or bind, then set the presenter and the model. The setters are abstract, so a concrete
 * subclass decides how new values are stored and applied to the views. The getters just return the
 * protected fields, which stay null until they are set.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding;
import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.presenter.ApplyJoinPresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinUIModel;

public abstract class ActivityApplyJoinBinding extends ViewDataBinding {
  @NonNull
  public final TextView iniviteUserNameTv;

  @NonNull
  public final EditText reasonEditTxt;

  @NonNull
  public final CommonToplayoutBackWhiteBgBinding titleLayout;

  @NonNull
  public final EditText userNameEditTxt;

  @Bindable
  protected ApplyJoinPresenter mApplyJoinPresenter;

  @Bindable
  protected ApplyJoinUIModel mApplyJoinUIModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
   * observable fields. The view references are final and assigned only here.
   */
  protected ActivityApplyJoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView iniviteUserNameTv, EditText reasonEditTxt, CommonToplayoutBackWhiteBgBinding titleLayout,
      EditText userNameEditTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iniviteUserNameTv = iniviteUserNameTv;
    this.reasonEditTxt = reasonEditTxt;
    this.titleLayout = titleLayout;
    this.userNameEditTxt = userNameEditTxt;
  }

  public abstract void setApplyJoinPresenter(@Nullable ApplyJoinPresenter applyJoinPresenter);

  @Nullable
  public ApplyJoinPresenter getApplyJoinPresenter() {
    return mApplyJoinPresenter;
  }

  public abstract void setApplyJoinUIModel(@Nullable ApplyJoinUIModel applyJoinUIModel);

  @Nullable
  public ApplyJoinUIModel getApplyJoinUIModel() {
    return mApplyJoinUIModel;
  }

  /**
   * The non-deprecated overloads delegate with DataBindingUtil.getDefaultComponent(). The
   * deprecated ones take an explicit component and pass the layout id to
   * ViewDataBinding.inflateInternal, casting the result to this type.
   */
  @NonNull
  public static ActivityApplyJoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplyJoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ActivityApplyJoinBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_apply_join, root,
        attachToRoot, component);
  }

  @NonNull
  public static ActivityApplyJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplyJoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityApplyJoinBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_apply_join, null,
        false, component);
  }

  @NonNull
  public static ActivityApplyJoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that is already inflated; the cast assumes the view came from
   * activity_apply_join.
   */
  @Deprecated
  public static ActivityApplyJoinBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityApplyJoinBinding) bind(component, view, R.layout.activity_apply_join);
  }
}
