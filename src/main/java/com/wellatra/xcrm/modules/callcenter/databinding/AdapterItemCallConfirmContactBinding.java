/*
 * Declares the binding type for the adapter_item_call_confirm_contact layout. It gives typed
 * access to its name TextView, labelArea container and phone TextView, and it keeps one
 * CallConfirmItem as the bound variable. The static inflate and bind methods resolve the layout
 * through ViewDataBinding and return this type. Setting the item with setVm is what schedules the
 * copy of its data into the views.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.callcenter.R;
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallConfirmItem;

public abstract class AdapterItemCallConfirmContactBinding extends ViewDataBinding {
  @NonNull
  public final TextView fieldOrContactName;

  @NonNull
  public final LinearLayout labelArea;

  @NonNull
  public final TextView phoneNumber;

  /**
   * Bound item returned by getVm. It is null until setVm runs, and it is written only by the
   * subclass.
   */
  @Bindable
  protected CallConfirmItem mVm;

  protected AdapterItemCallConfirmContactBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView fieldOrContactName, LinearLayout labelArea,
      TextView phoneNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fieldOrContactName = fieldOrContactName;
    this.labelArea = labelArea;
    this.phoneNumber = phoneNumber;
  }

  /**
   * The concrete version assigns mVm, raises its dirty bit and requests a rebind, so the views
   * change later, not during this call.
   */
  public abstract void setVm(@Nullable CallConfirmItem vm);

  @Nullable
  public CallConfirmItem getVm() {
    return mVm;
  }

  /**
   * Passes the default component from DataBindingUtil. If attachToRoot is false, root only
   * supplies layout parameters and the row is not added to it.
   */
  @NonNull
  public static AdapterItemCallConfirmContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterItemCallConfirmContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemCallConfirmContactBinding>inflateInternal(inflater, R.layout.adapter_item_call_confirm_contact, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, so the returned root view has to be placed into a container by the
   * caller.
   */
  @NonNull
  public static AdapterItemCallConfirmContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterItemCallConfirmContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemCallConfirmContactBinding>inflateInternal(inflater, R.layout.adapter_item_call_confirm_contact, null, false, component);
  }

  /**
   * For a view already inflated from this layout. It does not inflate anything new.
   */
  @NonNull
  public static AdapterItemCallConfirmContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterItemCallConfirmContactBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casting requires that the view really comes from adapter_item_call_confirm_contact.
    return (AdapterItemCallConfirmContactBinding)bind(component, view, R.layout.adapter_item_call_confirm_contact);
  }
}
