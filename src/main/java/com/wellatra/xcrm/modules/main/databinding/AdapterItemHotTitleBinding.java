/*
 * Declares the view references and the hotInfo variable for the hot-spot section title row, with
 * static factories that inflate adapter_item_hot_title or bind an existing view. The no-component
 * factories pass DataBindingUtil's default component to the Object-typed variants, which call
 * ViewDataBinding.inflateInternal or bind. A concrete subclass fills the view fields through the
 * constructor.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.model.HotSpotInfo;
import com.wellatra.xcrm.modules.main.R;

public abstract class AdapterItemHotTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImgView;

  @NonNull
  public final LinearLayout moreLinLay;

  @NonNull
  public final LinearLayout tipLinLay;

  @NonNull
  public final TextView titleHotTxtView;

  /**
   * Holds the last value passed to setHotInfo; getHotInfo returns it as is.
   */
  @Bindable
  protected HotSpotInfo mHotInfo;

  /**
   * Views arrive in this parameter order from the subclass's binding array; _localFieldCount
   * counts the observable fields it tracks.
   */
  protected AdapterItemHotTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeImgView, LinearLayout moreLinLay,
      LinearLayout tipLinLay, TextView titleHotTxtView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImgView = closeImgView;
    this.moreLinLay = moreLinLay;
    this.tipLinLay = tipLinLay;
    this.titleHotTxtView = titleHotTxtView;
  }

  /**
   * Only the subclass decides whether setting this changes any view.
   */
  public abstract void setHotInfo(@Nullable HotSpotInfo HotInfo);

  @Nullable
  public HotSpotInfo getHotInfo() {
    return mHotInfo;
  }

  /**
   * Passing attachToRoot true adds the title row to root.
   */
  @NonNull
  public static AdapterItemHotTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.adapter_item_hot_title, root,
   * attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AdapterItemHotTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the title layout and returns the binding attached to it.
    return ViewDataBinding.<AdapterItemHotTitleBinding>inflateInternal(inflater, R.layout.adapter_item_hot_title, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent container and the default component.
   */
  @NonNull
  public static AdapterItemHotTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.adapter_item_hot_title, null, false,
   * component)
   */
  @NonNull
  @Deprecated
  public static AdapterItemHotTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemHotTitleBinding>inflateInternal(inflater, R.layout.adapter_item_hot_title, null, false, component);
  }

  /**
   * Wraps an already inflated title view using the default component.
   */
  @NonNull
  public static AdapterItemHotTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AdapterItemHotTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from adapter_item_hot_title.
    return (AdapterItemHotTitleBinding)bind(component, view, R.layout.adapter_item_hot_title);
  }
}
