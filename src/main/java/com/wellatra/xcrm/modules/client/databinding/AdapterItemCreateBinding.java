/*
 * Gives a typed handle on the adapter_item_create layout, which has two bindable values: a
 * CreateInfo whose name fills the row and a boolean that controls the bottom divider. The static
 * inflate and bind methods pass the layout id to ViewDataBinding, which creates the concrete
 * subclass. The setters are abstract, so each implementation can mark its own dirty bit and queue
 * a rebind.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.model.CreateInfo;
import com.wellatra.xcrm.modules.client.R;

/**
 * Binding for one row of the create dialog: the row's name from createInfo and a bottom divider
 * shown while showBottomLine is true.
 */
public abstract class AdapterItemCreateBinding extends ViewDataBinding {
  /**
   * Null is accepted; the name text then receives null.
   */
  @Bindable
  protected CreateInfo mCreateInfo;

  /**
   * Starts false as the Java default. The first binding pass still reads it, so a row that never
   * gets a value has its divider hidden.
   */
  @Bindable
  protected boolean mShowBottomLine;

  protected AdapterItemCreateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCreateInfo(@Nullable CreateInfo createInfo);

  @Nullable
  public CreateInfo getCreateInfo() {
    return mCreateInfo;
  }

  /**
   * Takes a primitive, so a value coming through setVariable must be a non-null Boolean.
   */
  public abstract void setShowBottomLine(boolean showBottomLine);

  public boolean getShowBottomLine() {
    return mShowBottomLine;
  }

  @NonNull
  public static AdapterItemCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding chooses the binding class by this layout id, so the layout and the cast type
    // must stay paired.
    return ViewDataBinding.<AdapterItemCreateBinding>inflateInternal(inflater, R.layout.adapter_item_create, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemCreateBinding>inflateInternal(inflater, R.layout.adapter_item_create, null, false, component);
  }

  public static AdapterItemCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemCreateBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterItemCreateBinding)bind(component, view, R.layout.adapter_item_create);
  }
}
