/*
 * Binds the main activity layout to a presenter and a UI model, and holds direct references to six
 * of its views so callers can reach them without lookups. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the activity_crm_main layout, while the bind overloads
 * attach to a view already inflated from that layout. The two variables live in protected fields
 * so the concrete subclass can store them in its setters and schedule a rebind, while the getters
 * here only read them back.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.view.tab.TabLayout;
import com.wellatra.xcrm.modules.main.R;
import com.wellatra.xcrm.modules.main.presenter.MainPresenter;
import com.wellatra.xcrm.modules.main.uimodel.MainUIModel;
import com.wellatra.xcrm.modules.view.MainBottomView;

public abstract class ActivityCrmMainBinding extends ViewDataBinding {
  @NonNull
  public final MainBottomView bottomView;

  @NonNull
  public final FrameLayout frameLay;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout tabTip;

  @NonNull
  public final View tips;

  /**
   * Holds whatever setCrmMainPresenter last stored; null until a presenter is supplied.
   */
  @Bindable
  protected MainPresenter mCrmMainPresenter;

  @Bindable
  protected MainUIModel mMainUIModel;

  /**
   * The view arguments arrive already resolved from the inflated hierarchy; _localFieldCount tells
   * the base class how many observable objects the subclass may track.
   */
  protected ActivityCrmMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MainBottomView bottomView, FrameLayout frameLay, LinearLayout rootLayout,
      TabLayout tabLayout, FrameLayout tabTip, View tips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.frameLay = frameLay;
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.tabTip = tabTip;
    this.tips = tips;
  }

  public abstract void setCrmMainPresenter(@Nullable MainPresenter crmMainPresenter);

  @Nullable
  public MainPresenter getCrmMainPresenter() {
    return mCrmMainPresenter;
  }

  public abstract void setMainUIModel(@Nullable MainUIModel mainUIModel);

  @Nullable
  public MainUIModel getMainUIModel() {
    return mMainUIModel;
  }

  /**
   * Delegates with the default binding component, which the deprecated overload otherwise receives
   * explicitly.
   */
  @NonNull
  public static ActivityCrmMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCrmMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCrmMainBinding>inflateInternal(inflater, R.layout.activity_crm_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCrmMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root comes back unattached and without
   * layout params from a container.
   */
  @NonNull
  @Deprecated
  public static ActivityCrmMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCrmMainBinding>inflateInternal(inflater, R.layout.activity_crm_main, null, false, component);
  }

  /**
   * The view must come from activity_crm_main, since that layout id is what selects this binding
   * type.
   */
  public static ActivityCrmMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCrmMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCrmMainBinding)bind(component, view, R.layout.activity_crm_main);
  }
}
