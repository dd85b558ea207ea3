/*
 * Declares the typed binding for the activity_verification_code layout, which exposes only a back
 * button and a VerifyCodeEditText. A VerificationCodePresenter and VerificationCodeUIModel are
 * bindable values whose setters the subclass implements. The static factories hand
 * R.layout.activity_verification_code to ViewDataBinding, and DataBinderMapperImpl checks the root
 * tag and returns ActivityVerificationCodeBindingImpl.
 */
package com.wellatra.xcrm.modules.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.view.edit.VerifyCodeEditText;
import com.wellatra.xcrm.modules.login.R;
import com.wellatra.xcrm.modules.login.presenter.VerificationCodePresenter;
import com.wellatra.xcrm.modules.login.uimodel.VerificationCodeUIModel;

public abstract class ActivityVerificationCodeBinding extends ViewDataBinding {
  @NonNull
  public final Button backBtn;

  @NonNull
  public final VerifyCodeEditText verifyCodeEditText;

  /**
   * Holds the value stored by the subclass's setVerificationCodePresenter and returned unchanged
   * by its getter.
   */
  @Bindable
  protected VerificationCodePresenter mVerificationCodePresenter;

  @Bindable
  protected VerificationCodeUIModel mVerificationCodeUIModel;

  protected ActivityVerificationCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backBtn, VerifyCodeEditText verifyCodeEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.verifyCodeEditText = verifyCodeEditText;
  }

  /**
   * Implemented by the subclass, which stores the value in mVerificationCodePresenter; null is
   * accepted.
   */
  public abstract void setVerificationCodePresenter(
      @Nullable VerificationCodePresenter verificationCodePresenter);

  @Nullable
  public VerificationCodePresenter getVerificationCodePresenter() {
    return mVerificationCodePresenter;
  }

  public abstract void setVerificationCodeUIModel(
      @Nullable VerificationCodeUIModel verificationCodeUIModel);

  @Nullable
  public VerificationCodeUIModel getVerificationCodeUIModel() {
    return mVerificationCodeUIModel;
  }

  @NonNull
  public static ActivityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and reaches the binding through the mapper, so the root must carry the
    // tag "layout/activity_verification_code_0".
    return ViewDataBinding.<ActivityVerificationCodeBinding>inflateInternal(inflater, R.layout.activity_verification_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned root view is not in any hierarchy yet.
    return ViewDataBinding.<ActivityVerificationCodeBinding>inflateInternal(inflater, R.layout.activity_verification_code, null, false, component);
  }

  @NonNull
  public static ActivityVerificationCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerificationCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Correct only while the mapper maps this id to ActivityVerificationCodeBindingImpl; a wrong
    // root tag makes the mapper throw IllegalArgumentException before the cast.
    return (ActivityVerificationCodeBinding)bind(component, view, R.layout.activity_verification_code);
  }
}
