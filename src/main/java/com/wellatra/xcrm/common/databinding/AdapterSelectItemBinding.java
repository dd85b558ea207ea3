/*
 * Binds the adapter_select_item layout, exposing its bottom line view and right image as fields
 * and holding a LabelInfo for a subclass to render. Callers get an instance through the static
 * inflate or bind methods, which add the layout id and default component before delegating to
 * ViewDataBinding. The concrete subclass implements setLabelInfo to store the value and schedule a
 * rebind.
 */
package com.wellatra.xcrm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.model.LabelInfo;

public abstract class AdapterSelectItemBinding extends ViewDataBinding {
  @NonNull
  public final View selectBottomLine;

  @NonNull
  public final ImageView selectRightImg;

  @Bindable
  protected LabelInfo mLabelInfo;

  /**
   * The subclass passes in views it has already located, and _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected AdapterSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View selectBottomLine, ImageView selectRightImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectBottomLine = selectBottomLine;
    this.selectRightImg = selectRightImg;
  }

  public abstract void setLabelInfo(@Nullable LabelInfo labelInfo);

  @Nullable
  public LabelInfo getLabelInfo() {
    return mLabelInfo;
  }

  @NonNull
  public static AdapterSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated hierarchy is
    // returned unattached.
    return ViewDataBinding.<AdapterSelectItemBinding>inflateInternal(inflater, R.layout.adapter_select_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root gets no layout parameters from a container.
    return ViewDataBinding.<AdapterSelectItemBinding>inflateInternal(inflater, R.layout.adapter_select_item, null, false, component);
  }

  @NonNull
  public static AdapterSelectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSelectItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding that matches view, and the result is then
    // cast to this type.
    return (AdapterSelectItemBinding)bind(component, view, R.layout.adapter_select_item);
  }
}
