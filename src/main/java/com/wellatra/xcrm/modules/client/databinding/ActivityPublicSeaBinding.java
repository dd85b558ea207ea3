/*
 * Declares typed handles for the views of the activity_public_sea layout and two bindable
 * variables: a PublicSeaPresenter and a ClientUIModel. It also offers static factories that
 * inflate or bind that layout. Each factory passes the layout resource to ViewDataBinding and
 * returns the concrete subclass. That subclass implements the abstract setters. The getters here
 * only read the protected fields those setters write.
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
import com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter;
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel;

public abstract class ActivityPublicSeaBinding extends ViewDataBinding {
  /**
   * Each public view field is final and assigned once in the constructor, so callers can keep a
   * reference for the life of the binding.
   */
  @NonNull
  public final ImageView addOpIcon;

  @NonNull
  public final ImageView allDone;

  @NonNull
  public final TextView allIn;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final FrameLayout drawerContent;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final FrameLayout listContent;

  @NonNull
  public final TextView opCancel;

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
  public final UITabLayout uiTabLayout;

  /**
   * Backing fields for the two layout variables. The subclass setters write them and also schedule
   * a rebind. The getters below only read them back, so assigning a field directly skips that
   * rebind.
   */
  @Bindable
  protected PublicSeaPresenter mPublicSeaPresenter;

  @Bindable
  protected ClientUIModel mClientUIModel;

  protected ActivityPublicSeaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addOpIcon, ImageView allDone, TextView allIn, LinearLayout back, ImageView backIcon,
      FrameLayout drawerContent, DrawerLayout drawerLayout, ImageView filter,
      FrameLayout listContent, TextView opCancel, EditText searchEditTxt, View searchEmptyView,
      FrameLayout searchFrameLayout, LinearLayout searchLayout, TextView selectTips, TextView title,
      RelativeLayout titleBarLayout, UITabLayout uiTabLayout) {
    // _localFieldCount tells the base class how many observable slots to track. The subclass
    // passes 1, for the client UI model.
    super(_bindingComponent, _root, _localFieldCount);
    this.addOpIcon = addOpIcon;
    this.allDone = allDone;
    this.allIn = allIn;
    this.back = back;
    this.backIcon = backIcon;
    this.drawerContent = drawerContent;
    this.drawerLayout = drawerLayout;
    this.filter = filter;
    this.listContent = listContent;
    this.opCancel = opCancel;
    this.searchEditTxt = searchEditTxt;
    this.searchEmptyView = searchEmptyView;
    this.searchFrameLayout = searchFrameLayout;
    this.searchLayout = searchLayout;
    this.selectTips = selectTips;
    this.title = title;
    this.titleBarLayout = titleBarLayout;
    this.uiTabLayout = uiTabLayout;
  }

  /**
   * Implemented by the concrete binding, which also marks the presenter as changed and requests a
   * rebind. A null presenter is accepted.
   */
  public abstract void setPublicSeaPresenter(@Nullable PublicSeaPresenter publicSeaPresenter);

  @Nullable
  public PublicSeaPresenter getPublicSeaPresenter() {
    return mPublicSeaPresenter;
  }

  /**
   * Implemented by the concrete binding, which also starts observing the new model. A null model
   * is accepted.
   */
  public abstract void setClientUIModel(@Nullable ClientUIModel clientUIModel);

  @Nullable
  public ClientUIModel getClientUIModel() {
    return mClientUIModel;
  }

  /**
   * Uses the default binding component. root and attachToRoot keep their LayoutInflater meaning,
   * so passing true adds the inflated tree to root.
   */
  @NonNull
  public static ActivityPublicSeaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPublicSeaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPublicSeaBinding>inflateInternal(inflater, R.layout.activity_public_sea, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPublicSeaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPublicSeaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is inflated detached and the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityPublicSeaBinding>inflateInternal(inflater, R.layout.activity_public_sea, null, false, component);
  }

  public static ActivityPublicSeaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPublicSeaBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast assumes the view came from
    // activity_public_sea.
    return (ActivityPublicSeaBinding)bind(component, view, R.layout.activity_public_sea);
  }
}
