/*
 * Declares the typed binding for the fragment_client_v2 layout: it holds final references to
 * twelve of that layout's views and two bindable variables, a ClientV2UIModel and a
 * ClientV2Presenter. Callers get an instance through one of the inflate or bind overloads. Each
 * overload resolves to ViewDataBinding with R.layout.fragment_client_v2, passing the default
 * DataBindingUtil component unless the caller gives one. The concrete subclass fills the view
 * fields through the constructor and implements the two setters, which mark what must be rebound.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.common.view.uiguide.view.UIGuideFrameLayout;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.presenter.ClientV2Presenter;
import com.wellatra.xcrm.modules.client.uimodel.ClientV2UIModel;

public abstract class FragmentClientV2Binding extends ViewDataBinding {
  /**
   * Backing field for the UI model variable; the subclass's setter writes it and
   * getClientV2UIModel returns it, null until a model is set.
   */
  @Bindable
  protected ClientV2UIModel mClientV2UIModel;

  @Bindable
  protected ClientV2Presenter mClientV2Presenter;

  public final ImageView activityClose;

  public final RelativeLayout activityEntryRl;

  public final RelativeLayout activityEntryRoot;

  public final TextView inviteBottomTips;

  public final UIGuideFrameLayout moreIconFrameLay;

  public final ImageView moreIconImgView;

  public final View moreIconTipView;

  public final RelativeLayout moreReLay;

  public final ExRecyclerView recyclerView;

  public final ImageView searchIconImgView;

  public final TextView titleTxtView;

  public final View tmpBgView;

  /**
   * Receives views the subclass has already looked up and stores each one unchanged.
   * _localFieldCount tells the base class how many observable objects the binding may register for
   * change callbacks.
   */
  protected FragmentClientV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activityClose, RelativeLayout activityEntryRl, RelativeLayout activityEntryRoot,
      TextView inviteBottomTips, UIGuideFrameLayout moreIconFrameLay, ImageView moreIconImgView,
      View moreIconTipView, RelativeLayout moreReLay, ExRecyclerView recyclerView,
      ImageView searchIconImgView, TextView titleTxtView, View tmpBgView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityClose = activityClose;
    this.activityEntryRl = activityEntryRl;
    this.activityEntryRoot = activityEntryRoot;
    this.inviteBottomTips = inviteBottomTips;
    this.moreIconFrameLay = moreIconFrameLay;
    this.moreIconImgView = moreIconImgView;
    this.moreIconTipView = moreIconTipView;
    this.moreReLay = moreReLay;
    this.recyclerView = recyclerView;
    this.searchIconImgView = searchIconImgView;
    this.titleTxtView = titleTxtView;
    this.tmpBgView = tmpBgView;
  }

  /**
   * Implemented by the layout-specific subclass, which registers for the model's change
   * notifications and sets the matching dirty bit; null is accepted.
   */
  public abstract void setClientV2UIModel(@Nullable ClientV2UIModel clientV2UIModel);

  @Nullable
  public ClientV2UIModel getClientV2UIModel() {
    return mClientV2UIModel;
  }

  public abstract void setClientV2Presenter(@Nullable ClientV2Presenter clientV2Presenter);

  @Nullable
  public ClientV2Presenter getClientV2Presenter() {
    return mClientV2Presenter;
  }

  /**
   * Inflates fragment_client_v2 with the default binding component; attachToRoot follows
   * LayoutInflater rules, so with true the layout is added to root at once.
   */
  @NonNull
  public static FragmentClientV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClientV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentClientV2Binding>inflateInternal(inflater, R.layout.fragment_client_v2, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent: nothing is attached and no container supplies layout params for the
   * root view.
   */
  @NonNull
  public static FragmentClientV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClientV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentClientV2Binding>inflateInternal(inflater, R.layout.fragment_client_v2, null, false, component);
  }

  /**
   * Wraps an existing view, which must be the root of a fragment_client_v2 hierarchy, using the
   * default component.
   */
  public static FragmentClientV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClientV2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentClientV2Binding)bind(component, view, R.layout.fragment_client_v2);
  }
}
