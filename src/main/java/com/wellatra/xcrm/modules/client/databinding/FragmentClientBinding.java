/*
 * Exposes the views of the fragment_client layout as final fields, holds the two bindable
 * variables (a ClientUIModel and a ClientPresenter), and offers static inflate and bind factories.
 * Each factory ends in a ViewDataBinding call with R.layout.fragment_client, which builds the
 * concrete subclass. That subclass assigns the view fields through the protected constructor and
 * implements the two abstract setters, which store a variable and schedule a rebind. The getters
 * only return what the setters last stored, so they return null before the first set.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.wellatra.xcrm.common.view.tab.UITabLayout;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.presenter.ClientPresenter;
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel;

public abstract class FragmentClientBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addOpIcon;

  @NonNull
  public final ImageView allDone;

  @NonNull
  public final TextView allIn;

  @NonNull
  public final FrameLayout drawerContent;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final FrameLayout listContent;

  @NonNull
  public final RelativeLayout more;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final View moreIconTip;

  @NonNull
  public final ImageView navBar;

  @NonNull
  public final TextView opCancel;

  @NonNull
  public final LinearLayout publicSeaIcon;

  @NonNull
  public final ImageView publicSeaIconImg;

  @NonNull
  public final EditText searchEditTxt;

  @NonNull
  public final View searchEmptyView;

  @NonNull
  public final FrameLayout searchFrameLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView selectTips;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView titleCenter;

  @NonNull
  public final UITabLayout uiTabLayout;

  @Bindable
  protected ClientUIModel mClientUIModel;

  @Bindable
  protected ClientPresenter mClientPresenter;

  /**
   * Receives each view already located in the inflated tree and stores it once. _localFieldCount
   * is the number of observable objects the binding tracks; the subclass passes 1, for the UI
   * model.
   */
  protected FragmentClientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addOpIcon, ImageView allDone, TextView allIn, FrameLayout drawerContent,
      DrawerLayout drawerLayout, ImageView filter, FrameLayout listContent, RelativeLayout more,
      ImageView moreIcon, View moreIconTip, ImageView navBar, TextView opCancel,
      LinearLayout publicSeaIcon, ImageView publicSeaIconImg, EditText searchEditTxt,
      View searchEmptyView, FrameLayout searchFrameLayout, LinearLayout searchLayout,
      TextView selectTips, TextView title, RelativeLayout titleBarLayout, TextView titleCenter,
      UITabLayout uiTabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addOpIcon = addOpIcon;
    this.allDone = allDone;
    this.allIn = allIn;
    this.drawerContent = drawerContent;
    this.drawerLayout = drawerLayout;
    this.filter = filter;
    this.listContent = listContent;
    this.more = more;
    this.moreIcon = moreIcon;
    this.moreIconTip = moreIconTip;
    this.navBar = navBar;
    this.opCancel = opCancel;
    this.publicSeaIcon = publicSeaIcon;
    this.publicSeaIconImg = publicSeaIconImg;
    this.searchEditTxt = searchEditTxt;
    this.searchEmptyView = searchEmptyView;
    this.searchFrameLayout = searchFrameLayout;
    this.searchLayout = searchLayout;
    this.selectTips = selectTips;
    this.title = title;
    this.titleBarLayout = titleBarLayout;
    this.titleCenter = titleCenter;
    this.uiTabLayout = uiTabLayout;
  }

  /**
   * Abstract so the subclass can register the model for change callbacks and mark it dirty; this
   * base class never writes mClientUIModel itself.
   */
  public abstract void setClientUIModel(@Nullable ClientUIModel clientUIModel);

  @Nullable
  public ClientUIModel getClientUIModel() {
    return mClientUIModel;
  }

  /**
   * Implemented by the subclass, which stores the presenter and rebinds the click listeners;
   * unlike the model, the presenter is not observed for changes.
   */
  public abstract void setClientPresenter(@Nullable ClientPresenter clientPresenter);

  @Nullable
  public ClientPresenter getClientPresenter() {
    return mClientPresenter;
  }

  @NonNull
  public static FragmentClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so callers without custom binding adapters do not
    // have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters, which is the standard LayoutInflater rule.
    return ViewDataBinding.<FragmentClientBinding>inflateInternal(inflater, R.layout.fragment_client, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no layout parameters from a
    // container until it is added somewhere.
    return ViewDataBinding.<FragmentClientBinding>inflateInternal(inflater, R.layout.fragment_client, null, false, component);
  }

  public static FragmentClientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentClientBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view, which must be the root of a fragment_client layout; the cast narrows
    // the generic binding returned for that layout id.
    return (FragmentClientBinding)bind(component, view, R.layout.fragment_client);
  }
}
