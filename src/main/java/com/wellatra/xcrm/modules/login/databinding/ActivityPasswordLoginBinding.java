/*
 * Declares the typed binding for the activity_password_login layout. It holds eleven final view
 * references from the constructor and two bindable values, a PasswordLoginPresenter and a
 * PasswordLoginUIModel, whose setters the subclass implements. The factories send
 * R.layout.activity_password_login through ViewDataBinding, and DataBinderMapperImpl checks the
 * root tag and creates ActivityPasswordLoginBindingImpl.
 */
package com.wellatra.xcrm.modules.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.view.edit.PhoneEditText;
import com.wellatra.xcrm.modules.login.R;
import com.wellatra.xcrm.modules.login.presenter.PasswordLoginPresenter;
import com.wellatra.xcrm.modules.login.uimodel.PasswordLoginUIModel;

public abstract class ActivityPasswordLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView areaCodeTxtView;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final TextView codeLogin;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final View line1View;

  @NonNull
  public final View line2View;

  @NonNull
  public final View line3View;

  @NonNull
  public final TextView nextTxtView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final PhoneEditText phoneEditText;

  @NonNull
  public final ImageView wechatImgView;

  /**
   * Shares the property name loginPresenter with ActivityLoginBinding but is typed
   * PasswordLoginPresenter, so a LoginPresenter cannot be passed to this binding's setter.
   */
  @Bindable
  protected PasswordLoginPresenter mLoginPresenter;

  /**
   * Likewise named loginUIModel, but it accepts only a PasswordLoginUIModel.
   */
  @Bindable
  protected PasswordLoginUIModel mLoginUIModel;

  protected ActivityPasswordLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView areaCodeTxtView, Button backBtn, TextView codeLogin,
      TextView forgetPassword, View line1View, View line2View, View line3View,
      TextView nextTxtView, EditText passwordEditText, PhoneEditText phoneEditText,
      ImageView wechatImgView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaCodeTxtView = areaCodeTxtView;
    this.backBtn = backBtn;
    this.codeLogin = codeLogin;
    this.forgetPassword = forgetPassword;
    this.line1View = line1View;
    this.line2View = line2View;
    this.line3View = line3View;
    this.nextTxtView = nextTxtView;
    this.passwordEditText = passwordEditText;
    this.phoneEditText = phoneEditText;
    this.wechatImgView = wechatImgView;
  }

  /**
   * Implemented by the subclass, which stores the argument in mLoginPresenter; null is allowed.
   */
  public abstract void setLoginPresenter(@Nullable PasswordLoginPresenter loginPresenter);

  @Nullable
  public PasswordLoginPresenter getLoginPresenter() {
    return mLoginPresenter;
  }

  public abstract void setLoginUIModel(@Nullable PasswordLoginUIModel loginUIModel);

  @Nullable
  public PasswordLoginUIModel getLoginUIModel() {
    return mLoginUIModel;
  }

  @NonNull
  public static ActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_password_login; the binding is then obtained through the mapper,
    // whose tag check applies here too.
    return ViewDataBinding.<ActivityPasswordLoginBinding>inflateInternal(inflater, R.layout.activity_password_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so attaching the returned root is up to the caller.
    return ViewDataBinding.<ActivityPasswordLoginBinding>inflateInternal(inflater, R.layout.activity_password_login, null, false, component);
  }

  @NonNull
  public static ActivityPasswordLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the mapper returning ActivityPasswordLoginBindingImpl for this id. A
    // root not tagged "layout/activity_password_login_0" throws IllegalArgumentException.
    return (ActivityPasswordLoginBinding)bind(component, view, R.layout.activity_password_login);
  }
}
