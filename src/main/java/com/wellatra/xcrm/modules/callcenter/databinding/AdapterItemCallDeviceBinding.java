/*
 * Declares the typed view handles and the single bindable CallDevicesItem for the
 * adapter_item_call_device row, together with static factories that inflate that layout or attach
 * to an existing view of it. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those call ViewDataBinding's
 * inflateInternal or bind with R.layout.adapter_item_call_device. AdapterItemCallDeviceBindingImpl
 * supplies setVm and the view updates.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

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

import com.wellatra.xcrm.modules.callcenter.R;
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallDevicesItem;

public abstract class AdapterItemCallDeviceBinding extends ViewDataBinding {
    @NonNull
    public final TextView desc;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView name;
  /**
   * Written only by the subclass's setVm; getVm returns the last value set, or null before any
   * set.
   */
  @Bindable
  protected CallDevicesItem mVm;

  protected AdapterItemCallDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView desc, ImageView icon, TextView label, TextView name) {
    // _localFieldCount is the number of observable fields that the base class tracks;
    // AdapterItemCallDeviceBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.desc = desc;
    this.icon = icon;
    this.label = label;
    this.name = name;
  }

  public abstract void setVm(@Nullable CallDevicesItem vm);

  @Nullable
  public CallDevicesItem getVm() {
    return mVm;
  }

  @NonNull
  public static AdapterItemCallDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the deprecated overload only to supply the default component; the layout id
    // stays fixed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemCallDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater: with attachToRoot false, the root only supplies
    // layout params and the row is not added to it.
    return ViewDataBinding.<AdapterItemCallDeviceBinding>inflateInternal(inflater, R.layout.adapter_item_call_device, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemCallDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemCallDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the row is inflated without parent layout params and stays
    // detached.
    return ViewDataBinding.<AdapterItemCallDeviceBinding>inflateInternal(inflater, R.layout.adapter_item_call_device, null, false, component);
  }

  @NonNull
  public static AdapterItemCallDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemCallDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the library returns for this layout id, so the view must be the root
    // of an adapter_item_call_device layout.
    return (AdapterItemCallDeviceBinding)bind(component, view, R.layout.adapter_item_call_device);
  }
}
