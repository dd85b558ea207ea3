/*
 * Declares the binding for the call screen layout. It holds final references to its eleven views
 * and the two bindable variables, the presenter and the UI model. Subclasses must supply the
 * setters for those variables. Static inflate and bind factories load or attach
 * R.layout.call_activity. The overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.callcenter.R;
import com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallPresenter;
import com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallUIModel;

public abstract class CallActivityBinding extends ViewDataBinding {

  @NonNull
  public final Button addDialButton;

  @NonNull
  public final Button answerButton;

  @NonNull
  public final View bottomBgView;

  @NonNull
  public final Button hangUpButton;

  @NonNull
  public final View middleBgView;

  @NonNull
  public final TextView nameTxtView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button speakerButton;

  @NonNull
  public final TextView timeTxtView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDisplayPhone;

  /**
   * Written only through the abstract setter. The getter returns it as is, so it stays null until
   * a presenter is set.
   */
  @Bindable
  protected SipCallPresenter mCallPresenter;

  @Bindable
  protected SipCallUIModel mCallUIModel;

  protected CallActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addDialButton, Button answerButton, View bottomBgView, Button hangUpButton,
      View middleBgView, TextView nameTxtView, ConstraintLayout rootView, Button speakerButton,
      TextView timeTxtView, TextView tvAddress, TextView tvDisplayPhone) {
    // The view references are assigned once here and never change for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.addDialButton = addDialButton;
    this.answerButton = answerButton;
    this.bottomBgView = bottomBgView;
    this.hangUpButton = hangUpButton;
    this.middleBgView = middleBgView;
    this.nameTxtView = nameTxtView;
    this.rootView = rootView;
    this.speakerButton = speakerButton;
    this.timeTxtView = timeTxtView;
    this.tvAddress = tvAddress;
    this.tvDisplayPhone = tvDisplayPhone;
  }

  public abstract void setCallPresenter(@Nullable SipCallPresenter callPresenter);

  @Nullable
  public SipCallPresenter getCallPresenter() {
    return mCallPresenter;
  }

  public abstract void setCallUIModel(@Nullable SipCallUIModel callUIModel);

  @Nullable
  public SipCallUIModel getCallUIModel() {
    return mCallUIModel;
  }

  @NonNull
  public static CallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the view is not
    // added to it.
    return ViewDataBinding.<CallActivityBinding>inflateInternal(inflater, R.layout.call_activity, root, attachToRoot, component);
  }

  @NonNull
  public static CallActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CallActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the root view gets no layout parameters from a container.
    return ViewDataBinding.<CallActivityBinding>inflateInternal(inflater, R.layout.call_activity, null, false, component);
  }

  /**
   * Binds a view that was already inflated from call_activity, using the default component.
   */
  public static CallActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CallActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from call_activity. The layout id is passed so the matching
    // binding type is built.
    return (CallActivityBinding)bind(component, view, R.layout.call_activity);
  }
}
