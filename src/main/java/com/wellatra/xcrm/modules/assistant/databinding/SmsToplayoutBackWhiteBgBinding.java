/*
 * Describes the top bar of sms_toplayout_back_white_bg as five typed views plus eight bindable
 * values: a title-image click listener, three Boolean switches, the title and right-hand text, and
 * the right text's colour and alpha. Each value has an abstract setter implemented by the concrete
 * subclass, which decides how the value reaches the views. Each getter returns the field as last
 * stored. Callers obtain an instance through the static inflate and bind factories, which pass
 * R.layout.sms_toplayout_back_white_bg to ViewDataBinding.
 */
package com.wellatra.xcrm.modules.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.assistant.R;

/**
 * Binding for the sms_toplayout_back_white_bg top bar of the SMS page: back button, title with its
 * image, right text and bottom line, driven by eight bindable variables.
 */
public abstract class SmsToplayoutBackWhiteBgBinding extends ViewDataBinding {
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
   * Null until setTitleImgClick runs, and getTitleImgClick then returns null.
   */
  @Bindable
  protected View.OnClickListener mTitleImgClick;

  /**
   * Null keeps the bottom line visible.
   */
  @Bindable
  protected Boolean mShowBottomLine;

  /**
   * Read by the Impl as a colour value; 0 selects grey14.
   */
  @Bindable
  protected int mRightTxtColorResId;

  /**
   * Null until setTitleTxt runs.
   */
  @Bindable
  protected String mTitleTxt;

  /**
   * A boxed Boolean, so it can be true, false, or null before any set.
   */
  @Bindable
  protected Boolean mShowRightBtn;

  /**
   * Null means fully opaque.
   */
  @Bindable
  protected Float mRightTxtAlpha;

  /**
   * Like mShowRightBtn it can be null, so a caller unboxing getShowBackBtn must check for null
   * first.
   */
  @Bindable
  protected Boolean mShowBackBtn;

  /**
   * Null until setRightTxt runs.
   */
  @Bindable
  protected String mRightTxt;

  /**
   * Stores the five views a subclass has already located. localFieldCount is passed to
   * ViewDataBinding unchanged.
   */
  protected SmsToplayoutBackWhiteBgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backBtn, LinearLayout titleLinLay, TextView titleTxtView,
      RelativeLayout topReLay, TextView tvRtTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.titleLinLay = titleLinLay;
    this.titleTxtView = titleTxtView;
    this.topReLay = topReLay;
    this.tvRtTxt = tvRtTxt;
  }

  public abstract void setTitleImgClick(@Nullable View.OnClickListener titleImgClick);

  public abstract void setShowBottomLine(@Nullable Boolean showBottomLine);

  /**
   * Takes a primitive int, so an explicit 0 is indistinguishable from never having set a colour.
   */
  public abstract void setRightTxtColorResId(int rightTxtColorResId);

  public abstract void setTitleTxt(@Nullable String titleTxt);

  public abstract void setShowRightBtn(@Nullable Boolean showRightBtn);

  /**
   * Accepts null, which is also the field's starting value.
   */
  public abstract void setRightTxtAlpha(@Nullable Float rightTxtAlpha);

  public abstract void setShowBackBtn(@Nullable Boolean showBackBtn);

  public abstract void setRightTxt(@Nullable String rightTxt);

  @Nullable
  public View.OnClickListener getTitleImgClick() {
    return mTitleImgClick;
  }

  @Nullable
  public Boolean getShowBottomLine() {
    return mShowBottomLine;
  }

  /**
   * Returns 0 until a value is set, because the field is a primitive int.
   */
  public int getRightTxtColorResId() {
    return mRightTxtColorResId;
  }

  @Nullable
  public String getTitleTxt() {
    return mTitleTxt;
  }

  @Nullable
  public Boolean getShowRightBtn() {
    return mShowRightBtn;
  }

  @Nullable
  public Float getRightTxtAlpha() {
    return mRightTxtAlpha;
  }

  @Nullable
  public Boolean getShowBackBtn() {
    return mShowBackBtn;
  }

  @Nullable
  public String getRightTxt() {
    return mRightTxt;
  }

  /**
   * root may be null. With a parent and attachToRoot false, the bar gets that parent's layout
   * params without being added to it.
   */
  @NonNull
  public static SmsToplayoutBackWhiteBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmsToplayoutBackWhiteBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmsToplayoutBackWhiteBgBinding>inflateInternal(inflater, R.layout.sms_toplayout_back_white_bg, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add the returned root itself.
   */
  @NonNull
  public static SmsToplayoutBackWhiteBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmsToplayoutBackWhiteBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmsToplayoutBackWhiteBgBinding>inflateInternal(inflater, R.layout.sms_toplayout_back_white_bg, null, false, component);
  }

  /**
   * The view must be the root of an sms_toplayout_back_white_bg inflation for the cast to hold.
   */
  public static SmsToplayoutBackWhiteBgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmsToplayoutBackWhiteBgBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SmsToplayoutBackWhiteBgBinding)bind(component, view, R.layout.sms_toplayout_back_white_bg);
  }
}
