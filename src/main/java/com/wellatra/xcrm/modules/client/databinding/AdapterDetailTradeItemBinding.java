/*
 * Gives callers a typed handle on the adapter_detail_trade_item layout. The static inflate and
 * bind methods pass the layout id to ViewDataBinding, which creates the concrete subclass. The
 * holder variable, set through setHolder, decides what the row's texts show. contentArea is a
 * plain field, so the caller fills it directly. The base class keeps mHolder, and the subclass
 * decides when the texts are rebound.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.adapter.delegate.ReturnItemDelegate;

/**
 * Binding for one payment row of the detail page: the code and status come from the holder
 * variable, the text rows are added to contentArea by the holder.
 */
public abstract class AdapterDetailTradeItemBinding extends ViewDataBinding {
  /**
   * Non-null once built. The constructor assigns it from the view tree, and no variable is bound
   * to it.
   */
  @NonNull
  public final LinearLayout contentArea;

  /**
   * getHolder reads this back. setHolder in the subclass writes it and also schedules a rebind.
   */
  @Bindable
  protected ReturnItemDelegate.ReturnItemViewHolder mHolder;

  protected AdapterDetailTradeItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentArea = contentArea;
  }

  /**
   * Implementations store the holder and queue a rebind instead of updating views at once. Null is
   * accepted and makes both texts receive null on the next pass.
   */
  public abstract void setHolder(@Nullable ReturnItemDelegate.ReturnItemViewHolder holder);

  @Nullable
  public ReturnItemDelegate.ReturnItemViewHolder getHolder() {
    return mHolder;
  }

  @NonNull
  public static AdapterDetailTradeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterDetailTradeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterDetailTradeItemBinding>inflateInternal(inflater, R.layout.adapter_detail_trade_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterDetailTradeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and no parent layout params are
    // resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterDetailTradeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterDetailTradeItemBinding>inflateInternal(inflater, R.layout.adapter_detail_trade_item, null, false, component);
  }

  public static AdapterDetailTradeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterDetailTradeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Picks the binding by the layout id, so view must be the root of adapter_detail_trade_item.
    return (AdapterDetailTradeItemBinding)bind(component, view, R.layout.adapter_detail_trade_item);
  }
}
