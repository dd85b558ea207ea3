/*
 * Declares the binding type for the adapter_item_call_confirm_contact_name layout. Its final
 * fields are two TextViews, count and desc, plus a plain View called line. It holds one
 * CallConfirmItem as the bound variable. Instances come from the static inflate or bind methods,
 * and setVm supplies the item whose data the subclass later pushes into these views.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.callcenter.R;
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallConfirmItem;

public abstract class AdapterItemCallConfirmContactNameBinding extends ViewDataBinding {
  @NonNull
  public final TextView count;

  @NonNull
  public final TextView desc;

  @NonNull
  public final View line;

  /**
   * Bound item read by getVm. It is null until setVm assigns it in the subclass.
   */
  @Bindable
  protected CallConfirmItem mVm;

  protected AdapterItemCallConfirmContactNameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView count, TextView desc, View line) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.desc = desc;
    this.line = line;
  }

  /**
   * Implementations mark the item dirty and request a rebind. Any view changes happen in a later
   * binding pass.
   */
  public abstract void setVm(@Nullable CallConfirmItem vm);

  @Nullable
  public CallConfirmItem getVm() {
    return mVm;
  }

  /**
   * Relies on the default DataBindingComponent from DataBindingUtil. root may be null, and
   * attachToRoot controls whether the row is added to it.
   */
  @NonNull
  public static AdapterItemCallConfirmContactNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterItemCallConfirmContactNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemCallConfirmContactNameBinding>inflateInternal(inflater, R.layout.adapter_item_call_confirm_contact_name, root, attachToRoot, component);
  }

  /**
   * Inflates detached and without a parent, leaving placement of getRoot() to the caller.
   */
  @NonNull
  public static AdapterItemCallConfirmContactNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterItemCallConfirmContactNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemCallConfirmContactNameBinding>inflateInternal(inflater, R.layout.adapter_item_call_confirm_contact_name, null, false, component);
  }

  /**
   * Binds a view that already holds this layout, without inflating a new one.
   */
  @NonNull
  public static AdapterItemCallConfirmContactNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterItemCallConfirmContactNameBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view's layout is adapter_item_call_confirm_contact_name.
    return (AdapterItemCallConfirmContactNameBinding)bind(component, view, R.layout.adapter_item_call_confirm_contact_name);
  }
}
