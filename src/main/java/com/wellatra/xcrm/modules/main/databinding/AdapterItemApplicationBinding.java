/*
 * Binding for the application list item layout: it exposes the name text view and a
 * GridViewNoScrollV2, and carries a MenuInfo variable. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with adapter_item_application, and the bind overloads wrap a
 * view already inflated from that layout. The abstract setter leaves to the concrete subclass what
 * storing a MenuInfo does, while the getter returns the stored field.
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

import com.wellatra.library.groups.uis.pullrefresh.GridViewNoScrollV2;
import com.wellatra.xcrm.model.MenuInfo;
import com.wellatra.xcrm.modules.main.R;

public abstract class AdapterItemApplicationBinding extends ViewDataBinding {
  @NonNull
  public final TextView functionName;

  @NonNull
  public final GridViewNoScrollV2 gridView;

  /**
   * Holds the value given to setMenuInfo; getMenuInfo reads it back unchanged.
   */
  @Bindable
  protected MenuInfo mMenuInfo;

  /**
   * Both views arrive already resolved from the inflated hierarchy; _localFieldCount tells the
   * base class how many observable objects the subclass may track.
   */
  protected AdapterItemApplicationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView functionName, GridViewNoScrollV2 gridView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.functionName = functionName;
    this.gridView = gridView;
  }

  public abstract void setMenuInfo(@Nullable MenuInfo menuInfo);

  @Nullable
  public MenuInfo getMenuInfo() {
    return mMenuInfo;
  }

  /**
   * Delegates with the default binding component, which the deprecated overload otherwise receives
   * explicitly.
   */
  @NonNull
  public static AdapterItemApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemApplicationBinding>inflateInternal(inflater, R.layout.adapter_item_application, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root comes back unattached and without
   * layout params from a container.
   */
  @NonNull
  @Deprecated
  public static AdapterItemApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemApplicationBinding>inflateInternal(inflater, R.layout.adapter_item_application, null, false, component);
  }

  /**
   * The view must come from adapter_item_application, since that layout id is what selects this
   * binding type.
   */
  public static AdapterItemApplicationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemApplicationBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterItemApplicationBinding)bind(component, view, R.layout.adapter_item_application);
  }
}
