/*
 * Declares the typed binding for the activity_bind_phone layout. A subclass constructor hands in
 * eleven view references, which stay fixed for the binding's life. The binding also exposes two
 * bindable values, a BindPhonePresenter and a BindPhoneUIModel, whose setters the subclass
 * implements. The static inflate and bind methods pass R.layout.activity_bind_phone to
 * ViewDataBinding, and the module's DataBinderMapperImpl then checks the root tag and builds
 * ActivityBindPhoneBindingImpl.
 */
package com.wellatra.xcrm.modules.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.view.edit.PhoneEditText;
import com.wellatra.xcrm.modules.login.R;
import com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter;
import com.wellatra.xcrm.modules.login.uimodel.BindPhoneUIModel;

public abstract class ActivityBindPhoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView areaCodeTxtView;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final View line1View;

  @NonNull
  public final View line2View;

  @NonNull
  public final View lineView5;

  @NonNull
  public final TextView nextTxtView;

  @NonNull
  public final PhoneEditText phoneEditText;

  @NonNull
  public final CheckBox policyCheckbox;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final LinearLayout verificationLayout;

  @NonNull
  public final EditText verifyCodeEditText;

  /**
   * The getter returns whatever the subclass setter last stored here. The field is protected so
   * that subclass can assign it.
   */
  @Bindable
  protected BindPhonePresenter mBindPhonePresenter;

  @Bindable
  protected BindPhoneUIModel mBindPhoneUIModel;

  protected ActivityBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView areaCodeTxtView, Button backBtn, View line1View, View line2View, View lineView5,
      TextView nextTxtView, PhoneEditText phoneEditText, CheckBox policyCheckbox,
      TextView privacyTv, LinearLayout verificationLayout, EditText verifyCodeEditText) {
    // _localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
    // observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.areaCodeTxtView = areaCodeTxtView;
    this.backBtn = backBtn;
    this.line1View = line1View;
    this.line2View = line2View;
    this.lineView5 = lineView5;
    this.nextTxtView = nextTxtView;
    this.phoneEditText = phoneEditText;
    this.policyCheckbox = policyCheckbox;
    this.privacyTv = privacyTv;
    this.verificationLayout = verificationLayout;
    this.verifyCodeEditText = verifyCodeEditText;
  }

  /**
   * Implemented by the subclass, which stores the value in mBindPhonePresenter; a null argument is
   * allowed.
   */
  public abstract void setBindPhonePresenter(@Nullable BindPhonePresenter bindPhonePresenter);

  @Nullable
  public BindPhonePresenter getBindPhonePresenter() {
    return mBindPhonePresenter;
  }

  public abstract void setBindPhoneUIModel(@Nullable BindPhoneUIModel bindPhoneUIModel);

  @Nullable
  public BindPhoneUIModel getBindPhoneUIModel() {
    return mBindPhoneUIModel;
  }

  /**
   * Passes the default component from DataBindingUtil to the four-argument form, which does the
   * actual inflation.
   */
  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the root only supplies layout parameters and
    // the view is not added to it.
    return ViewDataBinding.<ActivityBindPhoneBinding>inflateInternal(inflater, R.layout.activity_bind_phone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<ActivityBindPhoneBinding>inflateInternal(inflater, R.layout.activity_bind_phone, null, false, component);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBindPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because the module mapper returns ActivityBindPhoneBindingImpl for this
    // layout id. A root whose tag is not "layout/activity_bind_phone_0" makes the mapper throw
    // IllegalArgumentException instead.
    return (ActivityBindPhoneBinding)bind(component, view, R.layout.activity_bind_phone);
  }
}
