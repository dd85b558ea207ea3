/*
 * Declares the typed binding for the activity_login layout. Twenty final view references come in
 * through the constructor, and a LoginPresenter and LoginUIModel are exposed as bindable values
 * with subclass-implemented setters. The inflate and bind factories route R.layout.activity_login
 * through ViewDataBinding to DataBinderMapperImpl. That mapper accepts only a root tagged
 * "layout/activity_login_0" and returns ActivityLoginBindingImpl.
 */
package com.wellatra.xcrm.modules.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.view.edit.PhoneEditText;
import com.wellatra.xcrm.modules.login.R;
import com.wellatra.xcrm.modules.login.presenter.LoginPresenter;
import com.wellatra.xcrm.modules.login.uimodel.LoginUIModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView areaCodeTxtView;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final TextView changeLoginType;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final View lineView1;

  @NonNull
  public final View lineView2;

  @NonNull
  public final View lineView3;

  @NonNull
  public final View lineView4;

  @NonNull
  public final TextView nextTxtView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final PhoneEditText phoneEditText;

  @NonNull
  public final CheckBox policyCheckbox;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final TextView tipTxtView;

  /**
   * Declared as RelativeLayout even though the name suggests otherwise; code using this field must
   * rely on the declared type.
   */
  @NonNull
  public final RelativeLayout titleLinLay;

  /**
   * Declared as LinearLayout; as with titleLinLay, the declared type is the one that counts.
   */
  @NonNull
  public final LinearLayout topReLay;

  @NonNull
  public final LinearLayout verificationLayout;

  @NonNull
  public final EditText verifyCodeEditText;

  @NonNull
  public final ImageView wechatImgView;

  /**
   * Set only through the subclass's setLoginPresenter, and returned unchanged by
   * getLoginPresenter.
   */
  @Bindable
  protected LoginPresenter mLoginPresenter;

  @Bindable
  protected LoginUIModel mLoginUIModel;

  /**
   * Parameters are matched by position to fields of distinct types. Reordering them in one place
   * without the other would mismatch or fail to compile.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView areaCodeTxtView, Button backBtn, TextView changeLoginType, Button closeBtn,
      TextView forgetPassword, View lineView1, View lineView2, View lineView3, View lineView4,
      TextView nextTxtView, EditText passwordEditText, PhoneEditText phoneEditText,
      CheckBox policyCheckbox, TextView privacyTv, TextView tipTxtView,
      RelativeLayout titleLinLay, LinearLayout topReLay, LinearLayout verificationLayout,
      EditText verifyCodeEditText, ImageView wechatImgView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaCodeTxtView = areaCodeTxtView;
    this.backBtn = backBtn;
    this.changeLoginType = changeLoginType;
    this.closeBtn = closeBtn;
    this.forgetPassword = forgetPassword;
    this.lineView1 = lineView1;
    this.lineView2 = lineView2;
    this.lineView3 = lineView3;
    this.lineView4 = lineView4;
    this.nextTxtView = nextTxtView;
    this.passwordEditText = passwordEditText;
    this.phoneEditText = phoneEditText;
    this.policyCheckbox = policyCheckbox;
    this.privacyTv = privacyTv;
    this.tipTxtView = tipTxtView;
    this.titleLinLay = titleLinLay;
    this.topReLay = topReLay;
    this.verificationLayout = verificationLayout;
    this.verifyCodeEditText = verifyCodeEditText;
    this.wechatImgView = wechatImgView;
  }

  /**
   * Implemented by the subclass, which stores the value in mLoginPresenter; null is accepted.
   */
  public abstract void setLoginPresenter(@Nullable LoginPresenter loginPresenter);

  @Nullable
  public LoginPresenter getLoginPresenter() {
    return mLoginPresenter;
  }

  public abstract void setLoginUIModel(@Nullable LoginUIModel loginUIModel);

  @Nullable
  public LoginUIModel getLoginUIModel() {
    return mLoginUIModel;
  }

  /**
   * Chains to the four-argument overload with DataBindingUtil's default component.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the view tree for R.layout.activity_login and obtains the binding
    // through the mapper, including its tag check.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root is left detached.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper building ActivityLoginBindingImpl for this id. A root whose
    // tag differs from "layout/activity_login_0" raises IllegalArgumentException in the mapper.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
