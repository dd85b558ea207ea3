/*
 * Holds the views for the phone-call window layout as ten fields: the answer, hang-up and speaker
 * buttons, the name, time and phone text views, two background views and two containers. A
 * presenter and a UI model are kept as bindable variables, with getters here and setters
 * implemented by a subclass. Every inflate and bind overload resolves to
 * R.layout.activity_call_phone_window. The ones without a component fall back to the default
 * DataBindingComponent.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.callcenter.R;
import com.wellatra.xcrm.modules.callcenter.activity.presenter.CallPhoneWindowPresenter;
import com.wellatra.xcrm.modules.callcenter.activity.uimodel.CallPhoneWindowUIModel;

public abstract class ActivityCallPhoneWindowBinding extends ViewDataBinding {
  @NonNull
  public final Button answerButton;

  @NonNull
  public final View bottomBgView;

  @NonNull
  public final Button hangUpButton;

  @NonNull
  public final LinearLayout llContent;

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
  public final TextView tvDisplayPhone;

  /**
   * Available to layout expressions; the getter returns the last value given to the subclass
   * setter, null until then.
   */
  @Bindable
  protected CallPhoneWindowPresenter mCallPhoneWindowPresenter;

  /**
   * Same lifecycle as the presenter: written by the subclass setter and null until first set.
   */
  @Bindable
  protected CallPhoneWindowUIModel mCallPhoneWindowUIModel;

  /**
   * Views arrive positionally, in alphabetical order of field name. Swapping two same-typed
   * arguments, such as the three buttons, would compile but bind the wrong widgets.
   */
  protected ActivityCallPhoneWindowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button answerButton, View bottomBgView, Button hangUpButton,
      LinearLayout llContent, View middleBgView, TextView nameTxtView, ConstraintLayout rootView,
      Button speakerButton, TextView timeTxtView, TextView tvDisplayPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerButton = answerButton;
    this.bottomBgView = bottomBgView;
    this.hangUpButton = hangUpButton;
    this.llContent = llContent;
    this.middleBgView = middleBgView;
    this.nameTxtView = nameTxtView;
    this.rootView = rootView;
    this.speakerButton = speakerButton;
    this.timeTxtView = timeTxtView;
    this.tvDisplayPhone = tvDisplayPhone;
  }

  /**
   * Abstract so the concrete binding decides how the new presenter is tracked and when views
   * refresh.
   */
  public abstract void setCallPhoneWindowPresenter(
      @Nullable CallPhoneWindowPresenter callPhoneWindowPresenter);

  @Nullable
  public CallPhoneWindowPresenter getCallPhoneWindowPresenter() {
    return mCallPhoneWindowPresenter;
  }

  /**
   * Abstract for the same reason; the concrete binding owns change registration for the model.
   */
  public abstract void setCallPhoneWindowUIModel(
      @Nullable CallPhoneWindowUIModel callPhoneWindowUIModel);

  @Nullable
  public CallPhoneWindowUIModel getCallPhoneWindowUIModel() {
    return mCallPhoneWindowUIModel;
  }

  @NonNull
  public static ActivityCallPhoneWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both overloads reach the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_call_phone_window, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCallPhoneWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<ActivityCallPhoneWindowBinding>inflateInternal(inflater, R.layout.activity_call_phone_window, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCallPhoneWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_call_phone_window, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCallPhoneWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root is detached and must be added to a hierarchy
    // by the caller.
    return ViewDataBinding.<ActivityCallPhoneWindowBinding>inflateInternal(inflater, R.layout.activity_call_phone_window, null, false, component);
  }

  public static ActivityCallPhoneWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCallPhoneWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_call_phone_window; the layout id picks the
    // binding class to build.
    return (ActivityCallPhoneWindowBinding)bind(component, view, R.layout.activity_call_phone_window);
  }
}
