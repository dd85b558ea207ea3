/*
 * Declares the abstract binding for the create-enterprise layout. It exposes eight view fields and
 * two bindable variables, a presenter and a UI model, whose setters are left to a generated
 * subclass. Static inflate and bind helpers create or attach the binding. The overloads without a
 * component pass DataBindingUtil's default component to the Object-typed overloads, which call
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_create_enterprise.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.edit.UIEditText;
import com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding;
import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.presenter.CreateEnterprisePresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.CreateEnterpriseUIModel;

public abstract class ActivityCreateEnterpriseBinding extends ViewDataBinding {
  @NonNull
  public final UIEditText corpNameEditTxt;

  @NonNull
  public final TextView createCorp;

  @NonNull
  public final TextView logout;

  @NonNull
  public final LinearLayout logoutLinLay;

  @NonNull
  public final ScrollView scrollView;

  /**
   * This field is a nested binding for the included top bar, not a plain view, so its own
   * variables are set through it.
   */
  @NonNull
  public final CommonToplayoutBackWhiteBgBinding titleLayout;

  @NonNull
  public final TextView tvAddressSelect;

  @NonNull
  public final UIEditText userNameEditTxt;

  /**
   * These fields are protected so the subclass setters can assign them. The getters below return
   * them as-is, which is null until a setter runs.
   */
  @Bindable
  protected CreateEnterprisePresenter mCreateEnterprisePresenter;

  @Bindable
  protected CreateEnterpriseUIModel mCreateEnterpriseUIModel;

  /**
   * _localFieldCount is the number of observable fields the subclass registers. The view
   * references are resolved by the caller and only stored here.
   */
  protected ActivityCreateEnterpriseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIEditText corpNameEditTxt, TextView createCorp, TextView logout,
      LinearLayout logoutLinLay, ScrollView scrollView, CommonToplayoutBackWhiteBgBinding titleLayout,
      TextView tvAddressSelect, UIEditText userNameEditTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.corpNameEditTxt = corpNameEditTxt;
    this.createCorp = createCorp;
    this.logout = logout;
    this.logoutLinLay = logoutLinLay;
    this.scrollView = scrollView;
    this.titleLayout = titleLayout;
    this.tvAddressSelect = tvAddressSelect;
    this.userNameEditTxt = userNameEditTxt;
  }

  /**
   * This is implemented by the generated subclass, which records the value and schedules a rebind.
   */
  public abstract void setCreateEnterprisePresenter(CreateEnterprisePresenter createEnterprisePresenter);

  @Nullable
  public CreateEnterprisePresenter getCreateEnterprisePresenter() {
    return mCreateEnterprisePresenter;
  }

  public abstract void setCreateEnterpriseUIModel(CreateEnterpriseUIModel createEnterpriseUIModel);

  @Nullable
  public CreateEnterpriseUIModel getCreateEnterpriseUIModel() {
    return mCreateEnterpriseUIModel;
  }

  /**
   * Per LayoutInflater, root supplies layout parameters and attachToRoot decides whether the
   * inflated view is added to it.
   */
  @NonNull
  public static ActivityCreateEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use DataBindingUtil.inflate(inflater, R.layout.activity_create_enterprise, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCreateEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateEnterpriseBinding>inflateInternal(inflater, R.layout.activity_create_enterprise, root, attachToRoot, component);
  }

  /**
   * This inflates with no parent and no attachment, so the caller must add the returned binding's
   * root view itself.
   */
  @NonNull
  public static ActivityCreateEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use DataBindingUtil.inflate(inflater, R.layout.activity_create_enterprise, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCreateEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateEnterpriseBinding>inflateInternal(inflater, R.layout.activity_create_enterprise, null, false, component);
  }

  /**
   * This binds to a view that is already inflated, using the default component.
   */
  public static ActivityCreateEnterpriseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCreateEnterpriseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from R.layout.activity_create_enterprise,
    // the layout id passed to bind.
    return (ActivityCreateEnterpriseBinding)bind(component, view, R.layout.activity_create_enterprise);
  }
}
