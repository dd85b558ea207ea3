/*
 * Declares the binding type for the adapter_item_call_confirm_bo layout. It exposes the name
 * TextView, the labelArea container and the phone TextView as final fields, and it holds one
 * CallConfirmItem as its bound variable. Callers get an instance from inflate or bind, which go
 * through ViewDataBinding with this layout's id. They then pass an item to setVm, and the subclass
 * copies the item's data into the views on the next rebind.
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

public abstract class AdapterItemCallConfirmBoBinding extends ViewDataBinding {
  @NonNull
  public final TextView fieldOrContactName;

  @NonNull
  public final LinearLayout labelArea;

  @NonNull
  public final TextView phoneNumber;

  /**
   * Bound variable that getVm returns. Only the subclass's setVm assigns it, so it stays null
   * until an item is set.
   */
  @Bindable
  protected CallConfirmItem mVm;

  protected AdapterItemCallConfirmBoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView fieldOrContactName, LinearLayout labelArea,
      TextView phoneNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fieldOrContactName = fieldOrContactName;
    this.labelArea = labelArea;
    this.phoneNumber = phoneNumber;
  }

  /**
   * Implementations store the item, mark it dirty and request a rebind rather than updating the
   * views at once. A null item is accepted.
   */
  public abstract void setVm(@Nullable CallConfirmItem vm);

  @Nullable
  public CallConfirmItem getVm() {
    return mVm;
  }

  /**
   * Uses the default DataBindingComponent held by DataBindingUtil, which may be null if none was
   * registered. When attachToRoot is true, the inflated row is added to root as with
   * LayoutInflater.
   */
  @NonNull
  public static AdapterItemCallConfirmBoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterItemCallConfirmBoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemCallConfirmBoBinding>inflateInternal(inflater, R.layout.adapter_item_call_confirm_bo, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and never attaches, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static AdapterItemCallConfirmBoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterItemCallConfirmBoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemCallConfirmBoBinding>inflateInternal(inflater, R.layout.adapter_item_call_confirm_bo, null, false, component);
  }

  /**
   * Wraps a view that is already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static AdapterItemCallConfirmBoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterItemCallConfirmBoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must come from adapter_item_call_confirm_bo.
    return (AdapterItemCallConfirmBoBinding)bind(component, view, R.layout.adapter_item_call_confirm_bo);
  }
}
