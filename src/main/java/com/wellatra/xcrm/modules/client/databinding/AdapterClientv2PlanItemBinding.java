/*
 * Declares the binding for a plan row that shows an upcoming item. It exposes the count, title and
 * secondary title texts, the label frame and label text, the right arrow and a top time image. It
 * carries three variables: the ClientUpcomingInfo and two Boolean flags, one for the label and one
 * for the secondary title. A concrete subclass implements the three setters and the view updates.
 * The static inflate and bind helpers resolve to the adapter_clientv2_plan_item layout and pass
 * the default binding component when none is given.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.view.uiguide.view.UIGuideFrameLayout;
import com.wellatra.xcrm.model.ClientUpcomingInfo;
import com.wellatra.xcrm.modules.client.R;

/**
 * The view fields are final and set once in the constructor, so they point to the same views for
 * the binding's whole life.
 */
public abstract class AdapterClientv2PlanItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView countTxtView;

  @NonNull
  public final ImageView rightArrowImgView;

  @NonNull
  public final TextView secondaryTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final UIGuideFrameLayout titleLabelFrameLay;

  @NonNull
  public final TextView titleLabelTxtView;

  @NonNull
  public final ImageView topTimeImg;

  /**
   * Nullable, so a subclass reading it must handle null as well as true and false.
   */
  @Bindable
  protected Boolean mShowTitleLabel;

  /**
   * Flag for the secondary title; it is also nullable.
   */
  @Bindable
  protected Boolean mShowSecondaryTitle;

  /**
   * Holds the item whose data the row shows.
   */
  @Bindable
  protected ClientUpcomingInfo mClientUpcomingInfo;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register.
   */
  protected AdapterClientv2PlanItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView countTxtView, ImageView rightArrowImgView,
      TextView secondaryTitle, TextView title, UIGuideFrameLayout titleLabelFrameLay,
      TextView titleLabelTxtView, ImageView topTimeImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countTxtView = countTxtView;
    this.rightArrowImgView = rightArrowImgView;
    this.secondaryTitle = secondaryTitle;
    this.title = title;
    this.titleLabelFrameLay = titleLabelFrameLay;
    this.titleLabelTxtView = titleLabelTxtView;
    this.topTimeImg = topTimeImg;
  }

  /**
   * Implementations store the flag and schedule a rebind; the getter below returns the stored
   * value, not the state of the view.
   */
  public abstract void setShowTitleLabel(@Nullable Boolean showTitleLabel);

  @Nullable
  public Boolean getShowTitleLabel() {
    return mShowTitleLabel;
  }

  public abstract void setShowSecondaryTitle(@Nullable Boolean showSecondaryTitle);

  @Nullable
  public Boolean getShowSecondaryTitle() {
    return mShowSecondaryTitle;
  }

  public abstract void setClientUpcomingInfo(@Nullable ClientUpcomingInfo clientUpcomingInfo);

  @Nullable
  public ClientUpcomingInfo getClientUpcomingInfo() {
    return mClientUpcomingInfo;
  }

  @NonNull
  public static AdapterClientv2PlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component on each call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterClientv2PlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterClientv2PlanItemBinding>inflateInternal(inflater, R.layout.adapter_clientv2_plan_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterClientv2PlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterClientv2PlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row gets layout params only when a container adds it.
    return ViewDataBinding.<AdapterClientv2PlanItemBinding>inflateInternal(inflater, R.layout.adapter_clientv2_plan_item, null, false, component);
  }

  public static AdapterClientv2PlanItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterClientv2PlanItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from adapter_clientv2_plan_item.
    return (AdapterClientv2PlanItemBinding)bind(component, view, R.layout.adapter_clientv2_plan_item);
  }
}
