/*
 * Binding base class for the activity_corp_pwd_tip layout. It holds a UI model and a presenter as
 * bindable variables, and a subclass implements the setters that store them and schedule a rebind.
 * The static inflate and bind factories either pass a caller-supplied component or fall back to
 * DataBindingUtil's default component, and all of them finish in ViewDataBinding using this
 * layout's resource id.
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
import com.wellatra.xcrm.modules.enterprise.presenter.CorpPwdTipPresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.CorpPwdTipUIModel;

public abstract class ActivityCorpPwdTipBinding extends ViewDataBinding {
  /**
   * Read back by getCorpPwdTipUIModel; only the subclass setter writes it, so it stays null until
   * a model is bound.
   */
  @Bindable
  protected CorpPwdTipUIModel mCorpPwdTipUIModel;

  @Bindable
  protected CorpPwdTipPresenter mCorpPwdTipPresenter;

  protected ActivityCorpPwdTipBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation also records a dirty bit and requests a rebind, so a plain field write
   * would not refresh the views.
   */
  public abstract void setCorpPwdTipUIModel(@Nullable CorpPwdTipUIModel corpPwdTipUIModel);

  public CorpPwdTipUIModel getCorpPwdTipUIModel() {
    return mCorpPwdTipUIModel;
  }

  public abstract void setCorpPwdTipPresenter(@Nullable CorpPwdTipPresenter corpPwdTipPresenter);

  public CorpPwdTipPresenter getCorpPwdTipPresenter() {
    return mCorpPwdTipPresenter;
  }

  /**
   * Adds the default component and forwards to the four-argument overload, which does the work.
   */
  @NonNull
  public static ActivityCorpPwdTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCorpPwdTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id is fixed here, so every inflate overload produces a binding for the
    // same layout.
    return ViewDataBinding.<ActivityCorpPwdTipBinding>inflateInternal(inflater, R.layout.activity_corp_pwd_tip, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCorpPwdTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCorpPwdTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view tree for the caller to place.
    return ViewDataBinding.<ActivityCorpPwdTipBinding>inflateInternal(inflater, R.layout.activity_corp_pwd_tip, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating, using the default component.
   */
  public static ActivityCorpPwdTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCorpPwdTipBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCorpPwdTipBinding)bind(component, view, R.layout.activity_corp_pwd_tip);
  }
}
