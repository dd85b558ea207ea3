/*
 * Declares the data-binding contract for a top bar: a back button, a title text, a right-hand text
 * and a bottom line view, all held in one root relative layout. The views are handed in once
 * through the constructor and kept as final fields. The seven bindable fields hold the values that
 * the setters record. The static inflate and bind methods build or attach a binding for the
 * common_toplayout_back_white_bg layout, and the resulting object is always the generated subclass
 * that implements the setters.
 */
package com.wellatra.xcrm.common.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.base.R;

/**
 * Concrete behaviour comes from the subclass created by inflateInternal or bind; this type only
 * exposes the views and the bound values.
 */
public abstract class CommonToplayoutBackWhiteBgBinding extends ViewDataBinding {
  @NonNull
  public final Button backBtn;

  @NonNull
  public final LinearLayout titleLinLay;

  @NonNull
  public final TextView titleTxtView;

  @NonNull
  public final RelativeLayout topReLay;

  @NonNull
  public final TextView tvRtTxt;

  /**
   * Values last passed to the setters, read back by executeBindings; the boxed ones may be null,
   * which the implementation treats as visible for the three flags and as full opacity for the
   * alpha.
   */
  @Bindable
  protected Boolean mShowBottomLine;

  /**
   * A primitive, so it cannot be null; zero selects the layout's default grey and any other value
   * is applied as the text colour.
   */
  @Bindable
  protected int mRightTxtColorResId;

  @Bindable
  protected String mTitleTxt;

  @Bindable
  protected Boolean mShowRightBtn;

  @Bindable
  protected Float mRightTxtAlpha;

  @Bindable
  protected Boolean mShowBackBtn;

  @Bindable
  protected String mRightTxt;

  /**
   * The views arrive already located in the inflated tree, so these final fields are never
   * reassigned after construction.
   */
  protected CommonToplayoutBackWhiteBgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backBtn, LinearLayout titleLinLay, TextView titleTxtView,
      RelativeLayout topReLay, TextView tvRtTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.titleLinLay = titleLinLay;
    this.titleTxtView = titleTxtView;
    this.topReLay = topReLay;
    this.tvRtTxt = tvRtTxt;
  }

  /**
   * Each implementation stores the value, marks one dirty bit and schedules a rebind; views change
   * on the next binding pass, not inside the setter.
   */
  public abstract void setShowBottomLine(@Nullable Boolean showBottomLine);

  public abstract void setRightTxtColorResId(int rightTxtColorResId);

  public abstract void setTitleTxt(@Nullable String titleTxt);

  public abstract void setShowRightBtn(@Nullable Boolean showRightBtn);

  public abstract void setRightTxtAlpha(@Nullable Float rightTxtAlpha);

  public abstract void setShowBackBtn(@Nullable Boolean showBackBtn);

  public abstract void setRightTxt(@Nullable String rightTxt);

  /**
   * Returns the stored value without reading any view state.
   */
  @Nullable
  public Boolean getShowBackBtn() {
    return mShowBackBtn;
  }

  @Nullable
  public String getTitleTxt() {
    return mTitleTxt;
  }

  @Nullable
  public String getRightTxt() {
    return mRightTxt;
  }

  public int getRightTxtColorResId() {
    return mRightTxtColorResId;
  }

  @Nullable
  public Float getRightTxtAlpha() {
    return mRightTxtAlpha;
  }

  @Nullable
  public Boolean getShowRightBtn() {
    return mShowRightBtn;
  }

  @Nullable
  public Boolean getShowBottomLine() {
    return mShowBottomLine;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated bar is added to root.
   */
  @NonNull
  public static CommonToplayoutBackWhiteBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @UiThread
  public static CommonToplayoutBackWhiteBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding for it in one step.
    return ViewDataBinding.<CommonToplayoutBackWhiteBgBinding>inflateInternal(inflater, R.layout.common_toplayout_back_white_bg, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the bar is not attached anywhere until the caller adds
   * binding.getRoot().
   */
  @NonNull
  public static CommonToplayoutBackWhiteBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @UiThread
  public static CommonToplayoutBackWhiteBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommonToplayoutBackWhiteBgBinding>inflateInternal(inflater, R.layout.common_toplayout_back_white_bg, null, false, component);
  }

  /**
   * Attaches a binding to a view tree that was already inflated from this same layout.
   */
  public static CommonToplayoutBackWhiteBgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonToplayoutBackWhiteBgBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view came from common_toplayout_back_white_bg.
    return (CommonToplayoutBackWhiteBgBinding)bind(component, view, R.layout.common_toplayout_back_white_bg);
  }
}
