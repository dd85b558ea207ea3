/*
 * Gives typed access to the views of the adapter_item_file_select layout: a divider view, a Group,
 * a title TextView and a FieldUploadAllComponent. It declares no bindable variables. Every inflate
 * overload goes through ViewDataBinding.inflateInternal with R.layout.adapter_item_file_select,
 * and every bind overload wraps an existing view from that layout.
 */
package com.wellatra.xcrm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.FieldUploadAllComponent;

public abstract class AdapterItemFileSelectBinding extends ViewDataBinding {
  @NonNull
  public final View bottomLine;

  @NonNull
  public final Group layout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FieldUploadAllComponent upLoadView;

  /**
   * Assignment is positional. bottomLine is typed as a plain View, so any view passed there is
   * accepted. The argument order must match the field meanings.
   */
  protected AdapterItemFileSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomLine, Group layout, TextView titleText, FieldUploadAllComponent upLoadView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.layout = layout;
    this.titleText = titleText;
    this.upLoadView = upLoadView;
  }

  @NonNull
  public static AdapterItemFileSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the {@link DataBindingUtil} class to access components instead.
   */
  @NonNull
  @Deprecated
  public static AdapterItemFileSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the parent with attachToRoot false gives the root the parent's layout parameters
    // without adding it to the parent.
    return ViewDataBinding.<AdapterItemFileSelectBinding>inflateInternal(inflater, R.layout.adapter_item_file_select, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemFileSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the {@link DataBindingUtil} class to access components instead.
   */
  @NonNull
  @Deprecated
  public static AdapterItemFileSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root has no parent-derived layout parameters.
    return ViewDataBinding.<AdapterItemFileSelectBinding>inflateInternal(inflater, R.layout.adapter_item_file_select, null, false, component);
  }

  public static AdapterItemFileSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the {@link DataBindingUtil} class to access components instead.
   */
  @Deprecated
  public static AdapterItemFileSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from adapter_item_file_select.
    return (AdapterItemFileSelectBinding)bind(component, view, R.layout.adapter_item_file_select);
  }
}
