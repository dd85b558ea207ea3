/*
 * Typed handle for the adapter_item_sales_brief layout. It exposes four of the layout's views as
 * final public fields, so callers reach them without looking them up. The fields are filled once,
 * through the protected constructor, which the Impl subclass calls with views taken from the
 * mapped layout. The static inflate and bind factories go through ViewDataBinding to produce that
 * subclass for the layout id. No bindable variables are declared, so the item's content comes from
 * code that works on these views directly.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.main.R;

public abstract class AdapterItemSalesBriefBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView dashBoardLabelTxtView;

  @NonNull
  public final LinearLayout gridLinLay;

  @NonNull
  public final TextView salesBriefLabelTxtView;

  protected AdapterItemSalesBriefBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, TextView dashBoardLabelTxtView, LinearLayout gridLinLay,
      TextView salesBriefLabelTxtView) {
    // The base constructor runs first, so the ViewDataBinding state exists before the view
    // references are stored. The fields are final and stay fixed for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.dashBoardLabelTxtView = dashBoardLabelTxtView;
    this.gridLinLay = gridLinLay;
    this.salesBriefLabelTxtView = salesBriefLabelTxtView;
  }

  @NonNull
  public static AdapterItemSalesBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which is the usual entry point for list adapters
    // inflating a row into a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemSalesBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemSalesBriefBinding>inflateInternal(inflater, R.layout.adapter_item_sales_brief, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemSalesBriefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemSalesBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is created detached and without parent layout parameters.
    return ViewDataBinding.<AdapterItemSalesBriefBinding>inflateInternal(inflater, R.layout.adapter_item_sales_brief, null, false, component);
  }

  public static AdapterItemSalesBriefBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemSalesBriefBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view. The view has to come from adapter_item_sales_brief for the
    // cast to succeed.
    return (AdapterItemSalesBriefBinding)bind(component, view, R.layout.adapter_item_sales_brief);
  }
}
