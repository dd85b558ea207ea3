/*
 * Gives typed access to the four id-bearing views of the adapter_enterprise_apply_rcd row: a
 * LinearLayout, an ImageView and two TextViews. Callers get an instance in one of two ways: a
 * static inflate method builds the layout, or bind wraps a root that is already inflated. Both
 * routes end in a ViewDataBinding helper that builds the concrete subclass. That subclass's
 * constructor fills the final view fields once, and they never change afterwards.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.wellatra.xcrm.modules.enterprise.R;

public abstract class AdapterEnterpriseApplyRcdBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout clickLinlay;

  @NonNull
  public final android.widget.ImageView iconImg;

  @NonNull
  public final android.widget.TextView nameTxt;

  @NonNull
  public final android.widget.TextView statusTxt;

  /**
   * Subclasses pass the views in this fixed order. The two TextViews share a type, so swapping
   * nameTxt and statusTxt would compile and bind each field to the other widget. The local field
   * count goes to ViewDataBinding unchanged.
   */
  protected AdapterEnterpriseApplyRcdBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout clickLinlay, android.widget.ImageView iconImg, android.widget.TextView nameTxt, android.widget.TextView statusTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clickLinlay = clickLinlay;
    this.iconImg = iconImg;
    this.nameTxt = nameTxt;
    this.statusTxt = statusTxt;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the row is added to root or
   * whether root only supplies layout parameters.
   */
  @NonNull
  public static AdapterEnterpriseApplyRcdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterEnterpriseApplyRcdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterEnterpriseApplyRcdBinding>inflateInternal(inflater, R.layout.adapter_enterprise_apply_rcd, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterEnterpriseApplyRcdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and without attaching, so the row gets no layout parameters from a
   * container.
   */
  @NonNull
  @Deprecated
  public static AdapterEnterpriseApplyRcdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterEnterpriseApplyRcdBinding>inflateInternal(inflater, R.layout.adapter_enterprise_apply_rcd, null, false, component);
  }

  /**
   * Wraps a view that is already the inflated root of this layout instead of inflating a new one.
   */
  public static AdapterEnterpriseApplyRcdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterEnterpriseApplyRcdBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterEnterpriseApplyRcdBinding)bind(component, view, R.layout.adapter_enterprise_apply_rcd);
  }
}
