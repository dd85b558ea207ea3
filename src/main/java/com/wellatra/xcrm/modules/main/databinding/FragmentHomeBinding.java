/*
 * Declares the typed view handle for the fragment_home layout. Each view with an id on the home
 * screen, including the app bar, header, tab layout, view pager, title bars and tip views, is
 * exposed as a final non-null field, and a HomePresenter and a HomeUIModel are held as bindable
 * variables. The protected constructor receives the views already located by the concrete subclass
 * and stores them, so its parameter order is the contract that subclass must follow. Every static
 * inflate and bind overload resolves to R.layout.fragment_home, with the shorter forms supplying
 * DataBindingUtil's default component. The abstract setters leave any rebinding behaviour to the
 * subclass.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarWrapperLayout;
import com.wellatra.xcrm.common.view.tab.UITabLayout;
import com.wellatra.xcrm.modules.home.presenter.HomePresenter;
import com.wellatra.xcrm.modules.home.uimodel.HomeUIModel;
import com.wellatra.xcrm.modules.main.R;
import com.wellatra.xcrm.modules.view.HomeAiView;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarWrapperLayout appBarLayout;

  @NonNull
  public final LinearLayout cardLinLay;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout headerLinLay;

  @NonNull
  public final RelativeLayout headerReLay;

  @NonNull
  public final LinearLayout headerRefreshLinLay;

  @NonNull
  public final HomeAiView homeAiView;

  @NonNull
  public final TextView homeLabelTxtView;

  @NonNull
  public final TextView inviteBottomTips;

  @NonNull
  public final LinearLayout moreLinLay;

  @NonNull
  public final LinearLayout moreWhiteLinLay;

  @NonNull
  public final ConstraintLayout newsCloseSubTipLayout;

  @NonNull
  public final TextView newsCloseSubTipTxtView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView settingTxtView;

  @NonNull
  public final FrameLayout statusBarFrameLay;

  @NonNull
  public final UITabLayout tabLayout;

  @NonNull
  public final RelativeLayout tabReLay;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ConstraintLayout titleNewsLayout;

  @NonNull
  public final ConstraintLayout titleWhiteLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * FragmentHomeBindingImpl reads this presenter when it builds click listeners; getHomePresenter
   * returns null until one is set.
   */
  @Bindable
  protected HomePresenter mHomePresenter;

  /**
   * Returned unchanged by getHomeUIModel, so it is null until setHomeUIModel receives a value.
   */
  @Bindable
  protected HomeUIModel mHomeUIModel;

  /**
   * The parameters arrive in alphabetical order of field name, and several share a type
   * (LinearLayout, ConstraintLayout, TextView). A mis-ordered argument in the subclass would
   * therefore compile yet attach a field to the wrong view.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarWrapperLayout appBarLayout, LinearLayout cardLinLay, CoordinatorLayout coordinatorLayout,
      LinearLayout headerLinLay, RelativeLayout headerReLay, LinearLayout headerRefreshLinLay,
      HomeAiView homeAiView, TextView homeLabelTxtView, TextView inviteBottomTips,
      LinearLayout moreLinLay, LinearLayout moreWhiteLinLay, ConstraintLayout newsCloseSubTipLayout,
      TextView newsCloseSubTipTxtView, ConstraintLayout rootLayout, TextView settingTxtView,
      FrameLayout statusBarFrameLay, UITabLayout tabLayout, RelativeLayout tabReLay,
      ConstraintLayout titleLayout, ConstraintLayout titleNewsLayout,
      ConstraintLayout titleWhiteLayout, ViewPager viewPager) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields; FragmentHomeBindingImpl
    // passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.cardLinLay = cardLinLay;
    this.coordinatorLayout = coordinatorLayout;
    this.headerLinLay = headerLinLay;
    this.headerReLay = headerReLay;
    this.headerRefreshLinLay = headerRefreshLinLay;
    this.homeAiView = homeAiView;
    this.homeLabelTxtView = homeLabelTxtView;
    this.inviteBottomTips = inviteBottomTips;
    this.moreLinLay = moreLinLay;
    this.moreWhiteLinLay = moreWhiteLinLay;
    this.newsCloseSubTipLayout = newsCloseSubTipLayout;
    this.newsCloseSubTipTxtView = newsCloseSubTipTxtView;
    this.rootLayout = rootLayout;
    this.settingTxtView = settingTxtView;
    this.statusBarFrameLay = statusBarFrameLay;
    this.tabLayout = tabLayout;
    this.tabReLay = tabReLay;
    this.titleLayout = titleLayout;
    this.titleNewsLayout = titleNewsLayout;
    this.titleWhiteLayout = titleWhiteLayout;
    this.viewPager = viewPager;
  }

  public abstract void setHomePresenter(@Nullable HomePresenter homePresenter);

  @Nullable
  public HomePresenter getHomePresenter() {
    return mHomePresenter;
  }

  public abstract void setHomeUIModel(@Nullable HomeUIModel homeUIModel);

  @Nullable
  public HomeUIModel getHomeUIModel() {
    return mHomeUIModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds getRoot()
    // to the hierarchy.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller must place getRoot() in a container itself.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an inflated fragment_home layout.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
