/*
 * Declares the binding for a grid cell layout. It exposes the root constraint layout and the icon
 * image view and holds one MenuInfo variable. Every static inflate and bind helper resolves to the
 * adapter_clientv2_grid_item layout; the overloads without a component supply the default binding
 * component. A concrete subclass supplies setMenuInfo and the view updates.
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

import com.wellatra.xcrm.common.view.image.CustomImageView;
import com.wellatra.xcrm.common.view.uiguide.view.UIGuideConstraintLayout;
import com.wellatra.xcrm.model.MenuInfo;
import com.wellatra.xcrm.modules.client.R;

public abstract class AdapterClientv2GridItemBinding extends ViewDataBinding {
  @NonNull
  public final UIGuideConstraintLayout guideConstraintLayout;

  @NonNull
  public final CustomImageView iconImgView;

  @Bindable
  protected MenuInfo mMenuInfo;

  protected AdapterClientv2GridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIGuideConstraintLayout guideConstraintLayout, CustomImageView iconImgView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideConstraintLayout = guideConstraintLayout;
    this.iconImgView = iconImgView;
  }

  /**
   * Implementations store the value and schedule a rebind rather than updating views at once.
   */
  public abstract void setMenuInfo(@Nullable MenuInfo menuInfo);

  @Nullable
  public MenuInfo getMenuInfo() {
    return mMenuInfo;
  }

  @NonNull
  public static AdapterClientv2GridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the parent's layout params apply but the view is not
    // added; the caller adds it later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterClientv2GridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterClientv2GridItemBinding>inflateInternal(inflater, R.layout.adapter_clientv2_grid_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterClientv2GridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterClientv2GridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout params from a container.
    return ViewDataBinding.<AdapterClientv2GridItemBinding>inflateInternal(inflater, R.layout.adapter_clientv2_grid_item, null, false, component);
  }

  public static AdapterClientv2GridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterClientv2GridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout.
    return (AdapterClientv2GridItemBinding)bind(component, view, R.layout.adapter_clientv2_grid_item);
  }
}
