/*
 * Typed handle for the adapter_item_other layout. Its static factories either inflate that layout
 * or wrap a view that already exists, and each path ends in the ViewDataBinding base, which builds
 * the concrete binding for the layout id. The overloads without a component argument pass
 * DataBindingUtil's default component, so callers normally use those rather than the deprecated
 * component forms.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.main.R;

public abstract class AdapterItemOtherBinding extends ViewDataBinding {
  protected AdapterItemOtherBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterItemOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component overload. With attachToRoot false, the root only supplies layout
    // parameters and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemOtherBinding>inflateInternal(inflater, R.layout.adapter_item_other, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root has no parent layout
    // parameters until it is added to a container.
    return ViewDataBinding.<AdapterItemOtherBinding>inflateInternal(inflater, R.layout.adapter_item_other, null, false, component);
  }

  public static AdapterItemOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemOtherBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the adapter_item_other layout for the cast to this type to hold.
    return (AdapterItemOtherBinding)bind(component, view, R.layout.adapter_item_other);
  }
}
