/*
 * Declares the binding type for the adapter_item_call_confirm_describe layout. It exposes count
 * and desc TextViews and a labelArea LinearLayout as final fields, and it holds one
 * CallConfirmItem as the bound variable. The static inflate and bind methods obtain an instance
 * through ViewDataBinding for this layout id. setVm is how a caller hands over the item that the
 * concrete binding shows.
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

public abstract class AdapterItemCallConfirmDescribeBinding extends ViewDataBinding {
  @NonNull
  public final TextView count;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout labelArea;

  /**
   * Bound item that getVm returns. It remains null until an implementation of setVm stores one.
   */
  @Bindable
  protected CallConfirmItem mVm;

  protected AdapterItemCallConfirmDescribeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView count, TextView desc, LinearLayout labelArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.desc = desc;
    this.labelArea = labelArea;
  }

  /**
   * Abstract so that the concrete binding can record the change and schedule its own view updates.
   */
  public abstract void setVm(@Nullable CallConfirmItem vm);

  @Nullable
  public CallConfirmItem getVm() {
    return mVm;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless one was registered.
   * attachToRoot decides whether the row becomes a child of root.
   */
  @NonNull
  public static AdapterItemCallConfirmDescribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterItemCallConfirmDescribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemCallConfirmDescribeBinding>inflateInternal(inflater, R.layout.adapter_item_call_confirm_describe, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment, so the caller must add the root view to a container.
   */
  @NonNull
  public static AdapterItemCallConfirmDescribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterItemCallConfirmDescribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemCallConfirmDescribeBinding>inflateInternal(inflater, R.layout.adapter_item_call_confirm_describe, null, false, component);
  }

  /**
   * Creates a binding around an existing view from this layout rather than inflating.
   */
  @NonNull
  public static AdapterItemCallConfirmDescribeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterItemCallConfirmDescribeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The returned binding is cast to this type, so the view must be inflated from
    // adapter_item_call_confirm_describe.
    return (AdapterItemCallConfirmDescribeBinding)bind(component, view, R.layout.adapter_item_call_confirm_describe);
  }
}
