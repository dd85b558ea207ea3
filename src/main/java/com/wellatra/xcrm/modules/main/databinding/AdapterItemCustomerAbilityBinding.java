/*
 * Binding for a list item whose layout holds a single RecyclerView, exposed as a final field for
 * callers to configure. It has no bindable variables, so the constructor only stores the view.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with
 * adapter_item_customer_ability, and the bind overloads wrap a view already inflated from that
 * layout.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.xcrm.modules.main.R;

public abstract class AdapterItemCustomerAbilityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView customerAbilityRecyclerView;

  /**
   * The RecyclerView arrives already resolved from the inflated hierarchy; _localFieldCount tells
   * the base class how many observable objects the subclass may track.
   */
  protected AdapterItemCustomerAbilityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView customerAbilityRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customerAbilityRecyclerView = customerAbilityRecyclerView;
  }

  /**
   * Delegates with the default binding component to the deprecated four-argument overload.
   */
  @NonNull
  public static AdapterItemCustomerAbilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemCustomerAbilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemCustomerAbilityBinding>inflateInternal(inflater, R.layout.adapter_item_customer_ability, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root is returned unattached and without
   * layout params from a container.
   */
  @NonNull
  public static AdapterItemCustomerAbilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemCustomerAbilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemCustomerAbilityBinding>inflateInternal(inflater, R.layout.adapter_item_customer_ability, null, false, component);
  }

  /**
   * The view must come from adapter_item_customer_ability, since that layout id is what selects
   * this binding type.
   */
  public static AdapterItemCustomerAbilityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base result to this type; the component argument is passed through unchanged.
   */
  @Deprecated
  public static AdapterItemCustomerAbilityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterItemCustomerAbilityBinding)bind(component, view, R.layout.adapter_item_customer_ability);
  }
}
