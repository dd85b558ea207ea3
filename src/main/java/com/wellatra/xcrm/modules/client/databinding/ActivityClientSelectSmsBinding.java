/*
 * Declares the binding type for the SMS client-selection layout: it holds seven view references
 * and three bindable variables, while a subclass supplies the setters. The static inflate and bind
 * methods pass the layout id to ViewDataBinding's helpers and cast the result, and each overload
 * without a component argument fills in DataBindingUtil's default component.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.presenter.ClientSelectSMSPresenter;
import com.wellatra.xcrm.modules.client.uimodel.ClientSelectSMSUIModel;
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel;

public abstract class ActivityClientSelectSmsBinding extends ViewDataBinding {
  @NonNull
  public final TextView allIn;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final FrameLayout frameLay;

  @NonNull
  public final LinearLayout searchLinLay;

  @NonNull
  public final TextView selectTipTxtView;

  @NonNull
  public final TextView titleTxtView;

  @NonNull
  public final RelativeLayout topReLay;

  /**
   * Protected so the subclass setters can write the three variables; each getter below returns
   * null until its setter has been called.
   */
  @Bindable
  protected ClientSelectSMSPresenter mClientSelectSMSPresenter;

  @Bindable
  protected ClientUIModel mClientUIModel;

  @Bindable
  protected ClientSelectSMSUIModel mClientSelectSMSUIModel;

  protected ActivityClientSelectSmsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView allIn, Button backBtn, FrameLayout frameLay,
      LinearLayout searchLinLay, TextView selectTipTxtView, TextView titleTxtView,
      RelativeLayout topReLay) {
    // The local field count is the subclass's number of observed fields, passed straight through
    // to the base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.allIn = allIn;
    this.backBtn = backBtn;
    this.frameLay = frameLay;
    this.searchLinLay = searchLinLay;
    this.selectTipTxtView = selectTipTxtView;
    this.titleTxtView = titleTxtView;
    this.topReLay = topReLay;
  }

  public abstract void setClientSelectSMSPresenter(@Nullable ClientSelectSMSPresenter presenter);

  public abstract void setClientUIModel(@Nullable ClientUIModel clientUIModel);

  public abstract void setClientSelectSMSUIModel(@Nullable ClientSelectSMSUIModel uiModel);

  @Nullable
  public ClientSelectSMSPresenter getClientSelectSMSPresenter() {
    return mClientSelectSMSPresenter;
  }

  @Nullable
  public ClientUIModel getClientUIModel() {
    return mClientUIModel;
  }

  @Nullable
  public ClientSelectSMSUIModel getClientSelectSMSUIModel() {
    return mClientSelectSMSUIModel;
  }

  @NonNull
  public static ActivityClientSelectSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull

  @Deprecated
  public static ActivityClientSelectSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the activity_client_select_sms layout into root, attaching it only when
    // attachToRoot is true, and returns the binding created for it.
    return ViewDataBinding.<ActivityClientSelectSmsBinding>inflateInternal(inflater, R.layout.activity_client_select_sms, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClientSelectSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull

  @Deprecated
  public static ActivityClientSelectSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must place the root view itself.
    return ViewDataBinding.<ActivityClientSelectSmsBinding>inflateInternal(inflater, R.layout.activity_client_select_sms, null, false, component);
  }

  @Nullable
  public static ActivityClientSelectSmsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable

  @Deprecated
  public static ActivityClientSelectSmsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from activity_client_select_sms; the result may be null, as
    // the Nullable return type allows.
    return (ActivityClientSelectSmsBinding)bind(component, view, R.layout.activity_client_select_sms);
  }
}
