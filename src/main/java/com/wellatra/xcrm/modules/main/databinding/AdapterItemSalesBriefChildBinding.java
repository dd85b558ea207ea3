/*
 * Typed handle for one child row of the sales brief. It exposes the name text view and holds two
 * bindable inputs: a BriefingInfo and a showLine flag. The setters are abstract so the Impl
 * subclass can store each value and schedule a refresh, while the getters here only read the
 * stored fields back. Static inflate and bind factories produce the concrete binding for the
 * adapter_item_sales_brief_child layout.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.model.BriefingInfo;
import com.wellatra.xcrm.modules.main.R;

public abstract class AdapterItemSalesBriefChildBinding extends ViewDataBinding {
  @Bindable
  protected BriefingInfo mBriefingInfo;

  @Bindable
  protected boolean mShowLine;

  @NonNull
  public final TextView salesBriefNameTxtView;

  protected AdapterItemSalesBriefChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView salesBriefNameTxtView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.salesBriefNameTxtView = salesBriefNameTxtView;
  }

  /**
   * Implemented in the subclass, which also marks the value dirty and requests a rebind. Writing
   * the field directly would skip that refresh.
   */
  public abstract void setBriefingInfo(@Nullable BriefingInfo briefingInfo);

  @Nullable
  public BriefingInfo getBriefingInfo() {
    // Returns the stored value as is. If a rebind is still pending, it may differ from what the
    // views show.
    return mBriefingInfo;
  }

  public abstract void setShowLine(boolean showLine);

  public boolean getShowLine() {
    return mShowLine;
  }

  @NonNull
  public static AdapterItemSalesBriefChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemSalesBriefChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates adapter_item_sales_brief_child, optionally attaching it to root, through the base
    // class's internal inflater.
    return ViewDataBinding.<AdapterItemSalesBriefChildBinding>inflateInternal(inflater, R.layout.adapter_item_sales_brief_child, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemSalesBriefChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemSalesBriefChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemSalesBriefChildBinding>inflateInternal(inflater, R.layout.adapter_item_sales_brief_child, null, false, component);
  }

  public static AdapterItemSalesBriefChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemSalesBriefChildBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an adapter_item_sales_brief_child layout for the cast to hold.
    return (AdapterItemSalesBriefChildBinding)bind(component, view, R.layout.adapter_item_sales_brief_child);
  }
}
