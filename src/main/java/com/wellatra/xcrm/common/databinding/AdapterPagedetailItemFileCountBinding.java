/*
 * Gives typed access to the two TextViews, input and title, of the
 * adapter_pagedetail_item_file_count layout, with no bindable variables. The inflate overloads
 * route to ViewDataBinding.inflateInternal with that layout id. The bind overloads wrap a view
 * already inflated from it.
 */
package com.wellatra.xcrm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.R;

public abstract class AdapterPagedetailItemFileCountBinding extends ViewDataBinding {
  @NonNull
  public final TextView input;

  @NonNull
  public final TextView title;

  /**
   * Both views are TextViews, so passing input and title in the wrong order would compile but swap
   * them. The order must be input, then title.
   */
  protected AdapterPagedetailItemFileCountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView input, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.title = title;
  }

  @NonNull
  public static AdapterPagedetailItemFileCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, then goes through the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the {@link DataBindingUtil} class to access components instead.
   */
  @NonNull
  @Deprecated
  public static AdapterPagedetailItemFileCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null parent only lends layout parameters, and the root is
    // returned detached.
    return ViewDataBinding.<AdapterPagedetailItemFileCountBinding>inflateInternal(inflater, R.layout.adapter_pagedetail_item_file_count, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterPagedetailItemFileCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the {@link DataBindingUtil} class to access components instead.
   */
  @NonNull
  @Deprecated
  public static AdapterPagedetailItemFileCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attachment, so the root stands alone.
    return ViewDataBinding.<AdapterPagedetailItemFileCountBinding>inflateInternal(inflater, R.layout.adapter_pagedetail_item_file_count, null, false, component);
  }

  public static AdapterPagedetailItemFileCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the {@link DataBindingUtil} class to access components instead.
   */
  @Deprecated
  public static AdapterPagedetailItemFileCountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from adapter_pagedetail_item_file_count.
    return (AdapterPagedetailItemFileCountBinding)bind(component, view, R.layout.adapter_pagedetail_item_file_count);
  }
}
