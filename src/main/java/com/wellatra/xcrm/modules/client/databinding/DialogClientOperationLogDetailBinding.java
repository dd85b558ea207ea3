/*
 * Gives typed access to the three views of the dialog_client_operation_log_detail layout: a plain
 * View named line, an ExRecyclerView and a title TextView. The layout declares no bindable
 * variables, so the binding exposes views and never writes into them. Every inflate and bind
 * overload ends in the library's lookup keyed by this layout id. The overloads without a component
 * argument use DataBindingUtil's default component.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.modules.client.R;

public abstract class DialogClientOperationLogDetailBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only base View methods can be used without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ExRecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the references that the concrete subclass passes in, and they are final after
   * construction.
   */
  protected DialogClientOperationLogDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View line, ExRecyclerView recyclerView, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogClientOperationLogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static DialogClientOperationLogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding inflateInternal builds and returns.
    return ViewDataBinding.<DialogClientOperationLogDetailBinding>inflateInternal(inflater, R.layout.dialog_client_operation_log_detail, root, attachToRoot, component);
  }

  @NonNull
  public static DialogClientOperationLogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static DialogClientOperationLogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must place getRoot() in a container.
    return ViewDataBinding.<DialogClientOperationLogDetailBinding>inflateInternal(inflater, R.layout.dialog_client_operation_log_detail, null, false, component);
  }

  public static DialogClientOperationLogDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static DialogClientOperationLogDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root inflated from dialog_client_operation_log_detail, because the
    // layout id chooses the binding.
    return (DialogClientOperationLogDetailBinding)bind(component, view, R.layout.dialog_client_operation_log_detail);
  }
}
