/*
 * Exposes the five views of the adapter_item_call_dial row and one bindable CallDialItemInfo, with
 * static factories that inflate the layout or bind an existing view of it. The non-deprecated
 * inflate and bind overloads forward DataBindingUtil.getDefaultComponent() to the deprecated ones,
 * which hand R.layout.adapter_item_call_dial to ViewDataBinding. AdapterItemCallDialBindingImpl
 * implements the setter, stores the item in mCallDialItemInfo and refreshes the title and subtitle
 * views.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.model.CallDialItemInfo;
import com.wellatra.xcrm.modules.callcenter.R;

public abstract class AdapterItemCallDialBinding extends ViewDataBinding {
    /**
     * contentLayout, iconImgView and txtLayout are found by id with no bound value; they are
     * public only for direct access from callers.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView iconImgView;
    @NonNull
    public final TextView subTitleTxtView;
    @NonNull
    public final TextView titleTxtView;
    @NonNull
    public final LinearLayout txtLayout;
  /**
   * Null until setCallDialItemInfo is called; the getter returns it as stored.
   */
  @Bindable
  protected CallDialItemInfo mCallDialItemInfo;

  protected AdapterItemCallDialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, ImageView iconImgView, TextView subTitleTxtView,
      TextView titleTxtView, LinearLayout txtLayout) {
    // Passes the count of observed fields up to ViewDataBinding; AdapterItemCallDialBindingImpl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.iconImgView = iconImgView;
    this.subTitleTxtView = subTitleTxtView;
    this.titleTxtView = titleTxtView;
    this.txtLayout = txtLayout;
  }

  public abstract void setCallDialItemInfo(@Nullable CallDialItemInfo callDialItemInfo);

  @Nullable
  public CallDialItemInfo getCallDialItemInfo() {
    return mCallDialItemInfo;
  }

  @NonNull
  public static AdapterItemCallDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only adds the default component; the layout and attach behaviour come from the overload
    // below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemCallDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new row is not added to
    // it.
    return ViewDataBinding.<AdapterItemCallDialBinding>inflateInternal(inflater, R.layout.adapter_item_call_dial, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemCallDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemCallDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false: inflated detached, with no parent layout params.
    return ViewDataBinding.<AdapterItemCallDialBinding>inflateInternal(inflater, R.layout.adapter_item_call_dial, null, false, component);
  }

  @NonNull
  public static AdapterItemCallDialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemCallDialBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an adapter_item_call_dial layout for the cast to hold.
    return (AdapterItemCallDialBinding)bind(component, view, R.layout.adapter_item_call_dial);
  }
}
