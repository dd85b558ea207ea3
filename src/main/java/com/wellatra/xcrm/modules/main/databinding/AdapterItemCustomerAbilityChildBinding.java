/*
 * Binding for one child cell of the customer ability list: it exposes two text views, a
 * UIGuideConstraintLayout container and a horizontal Guideline, and carries a CustomerAbilityInfo
 * variable. The abstract setter leaves to the concrete subclass how a new value reaches the views,
 * while the getter returns the stored field. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with adapter_item_customer_ability_child, and the bind overloads
 * wrap a view already inflated from that layout.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.view.uiguide.view.UIGuideConstraintLayout;
import com.wellatra.xcrm.model.CustomerAbilityInfo;
import com.wellatra.xcrm.modules.main.R;

public abstract class AdapterItemCustomerAbilityChildBinding extends ViewDataBinding {
  @NonNull
  public final TextView countTxtView;

  @NonNull
  public final TextView customerAbilityNameTxtView;

  @NonNull
  public final UIGuideConstraintLayout guideConstraintLayout;

  /**
   * A Guideline is a ConstraintLayout helper that positions sibling views and draws nothing
   * itself.
   */
  @NonNull
  public final Guideline horizontalGuideline;

  /**
   * Set only through the subclass's setCustomerAbilityInfo; null until then.
   */
  @Bindable
  protected CustomerAbilityInfo mCustomerAbilityInfo;

  /**
   * The four views arrive already resolved from the inflated hierarchy; _localFieldCount tells the
   * base class how many observable objects the subclass may track.
   */
  protected AdapterItemCustomerAbilityChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView countTxtView, TextView customerAbilityNameTxtView,
      UIGuideConstraintLayout guideConstraintLayout, Guideline horizontalGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countTxtView = countTxtView;
    this.customerAbilityNameTxtView = customerAbilityNameTxtView;
    this.guideConstraintLayout = guideConstraintLayout;
    this.horizontalGuideline = horizontalGuideline;
  }

  public abstract void setCustomerAbilityInfo(@Nullable CustomerAbilityInfo customerAbilityInfo);

  @Nullable
  public CustomerAbilityInfo getCustomerAbilityInfo() {
    return mCustomerAbilityInfo;
  }

  /**
   * Delegates with the default binding component, which the deprecated overload otherwise receives
   * explicitly.
   */
  @NonNull
  public static AdapterItemCustomerAbilityChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemCustomerAbilityChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemCustomerAbilityChildBinding>inflateInternal(inflater, R.layout.adapter_item_customer_ability_child, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemCustomerAbilityChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root comes back unattached.
   */
  @NonNull
  @Deprecated
  public static AdapterItemCustomerAbilityChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemCustomerAbilityChildBinding>inflateInternal(inflater, R.layout.adapter_item_customer_ability_child, null, false, component);
  }

  /**
   * The view must come from adapter_item_customer_ability_child, since that layout id is what
   * selects this binding type.
   */
  public static AdapterItemCustomerAbilityChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemCustomerAbilityChildBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterItemCustomerAbilityChildBinding)bind(component, view, R.layout.adapter_item_customer_ability_child);
  }
}
