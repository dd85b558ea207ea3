/*
 * Declares the typed binding for the enterprise join-apply screen layout. It holds final
 * references to five views that carry ids, the presenter and UI model variables, and static entry
 * points that inflate or bind that layout. Concrete subclasses supply the two setters, which store
 * the variables and schedule a rebind, while the getters here just return the stored fields.
 * Callers create an instance through inflate or bind, then set both variables so the views show
 * the model and clicks reach the presenter.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.view.tab.UITabLayout;
import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.presenter.EnterpriseJoinApplyPresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.EnterpriseJoinApplyUIModel;

/**
 * Abstract so the layout-specific binding logic lives in a subclass; ViewDataBinding supplies the
 * dirty tracking and rebind scheduling that the subclass relies on.
 */
public abstract class ActivityEnterpriseJoinApplyBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreeTxtView;

  @NonNull
  public final TextView allCheckTxtView;

  @NonNull
  public final RelativeLayout bottomReLay;

  @NonNull
  public final FrameLayout frameLay;

  @NonNull
  public final UITabLayout tabLayout;

  /**
   * Null until set; the subclass setter stores it and requests a rebind, and that rebind attaches
   * the click listeners.
   */
  @Bindable
  protected EnterpriseJoinApplyPresenter mEnterpriseJoinApplyPresenter;

  @Bindable
  protected EnterpriseJoinApplyUIModel mEnterpriseJoinApplyUIModel;

  /**
   * The view arguments come from the layout's mapped views; _localFieldCount is the number of
   * observable slots the base class reserves for watching variables.
   */
  protected ActivityEnterpriseJoinApplyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView agreeTxtView, TextView allCheckTxtView,
      RelativeLayout bottomReLay, FrameLayout frameLay, UITabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeTxtView = agreeTxtView;
    this.allCheckTxtView = allCheckTxtView;
    this.bottomReLay = bottomReLay;
    this.frameLay = frameLay;
    this.tabLayout = tabLayout;
  }

  public abstract void setEnterpriseJoinApplyPresenter(
      @Nullable EnterpriseJoinApplyPresenter enterpriseJoinApplyPresenter);

  public abstract void setEnterpriseJoinApplyUIModel(
      @Nullable EnterpriseJoinApplyUIModel enterpriseJoinApplyUIModel);

  @Nullable
  public EnterpriseJoinApplyPresenter getEnterpriseJoinApplyPresenter() {
    return mEnterpriseJoinApplyPresenter;
  }

  @Nullable
  public EnterpriseJoinApplyUIModel getEnterpriseJoinApplyUIModel() {
    return mEnterpriseJoinApplyUIModel;
  }

  @NonNull
  public static ActivityEnterpriseJoinApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so this overload behaves like the four-argument one
    // called with DataBindingUtil's current default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterpriseJoinApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource; when attachToRoot is false the root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityEnterpriseJoinApplyBinding>inflateInternal(inflater, R.layout.activity_enterprise_join_apply, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEnterpriseJoinApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterpriseJoinApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<ActivityEnterpriseJoinApplyBinding>inflateInternal(inflater, R.layout.activity_enterprise_join_apply, null, false, component);
  }

  public static ActivityEnterpriseJoinApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnterpriseJoinApplyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the lookup which binding to build for the given view, and the result is
    // cast to this type.
    return (ActivityEnterpriseJoinApplyBinding)bind(component, view, R.layout.activity_enterprise_join_apply);
  }
}
