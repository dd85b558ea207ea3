/*
 * Abstract binding for the dialog_call_devices layout. It exposes five views as public final
 * fields and one DevicesDialogVM variable, vm. Its inflate and bind overloads all pass
 * R.layout.dialog_call_devices to ViewDataBinding, which picks the concrete subclass and maps the
 * views. The overloads without a component argument use DataBindingUtil's default component.
 * Subclasses implement setVm; getVm returns the last stored model.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.xcrm.modules.callcenter.R;
import com.wellatra.xcrm.modules.callcenter.adapter.vm.DevicesDialogVM;

public abstract class DialogCallDevicesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  @Bindable
  protected DevicesDialogVM mVm;

  /**
   * Takes views already found by the subclass; _localFieldCount sets how many observable fields
   * the base class tracks.
   */
  protected DialogCallDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, TextView cancel, RecyclerView contactList, ConstraintLayout rootLayout,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.cancel = cancel;
    this.contactList = contactList;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  /**
   * Implementations store the model and schedule a rebind; views change only on the next bindings
   * pass.
   */
  public abstract void setVm(@Nullable DevicesDialogVM vm);

  @Nullable
  public DevicesDialogVM getVm() {
    // Null until setVm is first called.
    return mVm;
  }

  @NonNull
  public static DialogCallDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCallDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogCallDevicesBinding>inflateInternal(inflater, R.layout.dialog_call_devices, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCallDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCallDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout's root layout parameters are ignored.
    return ViewDataBinding.<DialogCallDevicesBinding>inflateInternal(inflater, R.layout.dialog_call_devices, null, false, component);
  }

  public static DialogCallDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCallDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view; the cast is valid only for views inflated from dialog_call_devices.
    return (DialogCallDevicesBinding)bind(component, view, R.layout.dialog_call_devices);
  }
}
