/*
 * Declares the typed handle for the grid-application item layout. It exposes public fields for the
 * label, container and icon views, a bindable MenuInfo slot whose setter a subclass supplies, and
 * static factories. The inflate overloads without a component argument pass the default binding
 * component on to the overloads that take one. Those overloads inflate
 * R.layout.adapter_item_grid_application through inflateInternal, while bind attaches to a view
 * already inflated from that layout.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.model.MenuInfo;
import com.wellatra.xcrm.modules.main.R;

public abstract class AdapterItemGridApplicationBinding extends ViewDataBinding {

  @NonNull
  public final TextView functionName;


  @NonNull
  public final LinearLayout guideLinLay;


  @NonNull
  public final ImageView iconImgView;


  /**
   * Written by the subclass's setter; getMenuInfo returns whatever was last stored there, possibly
   * null.
   */
  @Bindable
  protected MenuInfo mMenuInfo;

  /**
   * The subclass passes the views after mapping the layout, and _localFieldCount is the number of
   * observable fields it tracks.
   */
  protected AdapterItemGridApplicationBinding(Object _bindingComponent, View _root, int _localFieldCount,
       TextView functionName, LinearLayout guideLinLay, ImageView iconImgView
       ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.functionName = functionName;
    this.guideLinLay = guideLinLay;
    this.iconImgView = iconImgView;

  }

  public abstract void setMenuInfo(@Nullable MenuInfo menuInfo);

  public MenuInfo getMenuInfo() {
    return mMenuInfo;
  }

  @NonNull
  public static AdapterItemGridApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemGridApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemGridApplicationBinding>inflateInternal(inflater, R.layout.adapter_item_grid_application, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemGridApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemGridApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached, and the caller must
    // add it to a view hierarchy itself.
    return ViewDataBinding.<AdapterItemGridApplicationBinding>inflateInternal(inflater, R.layout.adapter_item_grid_application, null, false, component);
  }

  public static AdapterItemGridApplicationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemGridApplicationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from adapter_item_grid_application.
    return (AdapterItemGridApplicationBinding)bind(component, view, R.layout.adapter_item_grid_application);
  }
}
