/*
 * Declares the binding for an upcoming-item row. It exposes the count text, the pointer view, the
 * right arrow, and the label frame and label text. It carries two variables: a ClientUpcomingInfo
 * and a Boolean that controls the label. The concrete subclass implements both setters and decides
 * which views each variable updates. The static inflate and bind helpers resolve to the
 * adapter_clientv2_item layout and fall back to the default binding component when none is given.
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

public abstract class AdapterClientv2ItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView countTxtView;

  @NonNull
  public final View pointerView;

  @NonNull
  public final ImageView rightArrowImgView;

  @NonNull
  public final UIGuideFrameLayout titleLabelFrameLay;

  @NonNull
  public final TextView titleLabelTxtView;

  /**
   * Nullable Boolean; the implementation unboxes a null value to false.
   */
  @Bindable
  protected Boolean mShowTitleLabel;

  /**
   * Supplies the title and count text shown in the row.
   */
  @Bindable
  protected ClientUpcomingInfo mClientUpcomingInfo;

  protected AdapterClientv2ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countTxtView, View pointerView, ImageView rightArrowImgView,
      UIGuideFrameLayout titleLabelFrameLay, TextView titleLabelTxtView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countTxtView = countTxtView;
    this.pointerView = pointerView;
    this.rightArrowImgView = rightArrowImgView;
    this.titleLabelFrameLay = titleLabelFrameLay;
    this.titleLabelTxtView = titleLabelTxtView;
  }

  /**
   * Implementations set their own dirty bit and request a rebind, so views change on the next
   * binding pass and not during the call.
   */
  public abstract void setShowTitleLabel(@Nullable Boolean showTitleLabel);

  @Nullable
  public Boolean getShowTitleLabel() {
    return mShowTitleLabel;
  }

  public abstract void setClientUpcomingInfo(@Nullable ClientUpcomingInfo clientUpcomingInfo);

  @Nullable
  public ClientUpcomingInfo getClientUpcomingInfo() {
    return mClientUpcomingInfo;
  }

  @NonNull
  public static AdapterClientv2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is taken from DataBindingUtil on each call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterClientv2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterClientv2ItemBinding>inflateInternal(inflater, R.layout.adapter_clientv2_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterClientv2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterClientv2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row has no layout params until it is added to one.
    return ViewDataBinding.<AdapterClientv2ItemBinding>inflateInternal(inflater, R.layout.adapter_clientv2_item, null, false, component);
  }

  public static AdapterClientv2ItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterClientv2ItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from adapter_clientv2_item for the cast to hold.
    return (AdapterClientv2ItemBinding)bind(component, view, R.layout.adapter_clientv2_item);
  }
}
