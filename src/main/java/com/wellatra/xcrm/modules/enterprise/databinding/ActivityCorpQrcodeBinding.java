/*
 * Binding base class for the activity_corp_qrcode layout. It exposes thirteen view references as
 * public final fields, and a bindable UI model and presenter sit alongside them. A subclass passes
 * the views into the protected constructor, which assigns them once, and implements the two
 * setters. The static inflate and bind factories mirror each other: the short forms add
 * DataBindingUtil's default component, and the long forms pass this layout's resource id to
 * ViewDataBinding.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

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

import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.presenter.CorpQRCodePresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.CorpQRCodeUIModel;

public abstract class ActivityCorpQrcodeBinding extends ViewDataBinding {
  /**
   * Each view field is final and set only in the constructor, so callers can reach views directly
   * without looking them up by id.
   */
  @NonNull
  public final ConstraintLayout bgBottomLayout;

  @NonNull
  public final View bottomMiddleLineView;

  @NonNull
  public final TextView cpNoTxt;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final TextView inventorTxt;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView qrCodeLogoImgView;

  @NonNull
  public final ConstraintLayout qrCodeRelay;

  @NonNull
  public final TextView subTxt;

  @NonNull
  public final ConstraintLayout topBgLayout;

  @NonNull
  public final TextView tvCodeCpName;

  @NonNull
  public final ImageView wechatImg;

  @NonNull
  public final LinearLayout wechatLinLay;

  /**
   * The UI model and presenter have read-only getters here; changing them goes through the
   * abstract setters so a subclass can schedule a rebind.
   */
  @Bindable
  protected CorpQRCodeUIModel mCorpQRCodeUIModel;

  @Bindable
  protected CorpQRCodePresenter mCorpQRCodePresenter;

  /**
   * Parameters map one to one onto the view fields in this order, so a subclass must pass views in
   * exactly this sequence.
   */
  protected ActivityCorpQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgBottomLayout, View bottomMiddleLineView, TextView cpNoTxt,
      ImageView headImg, TextView inventorTxt, ImageView ivCode, ImageView qrCodeLogoImgView,
      ConstraintLayout qrCodeRelay, TextView subTxt, ConstraintLayout topBgLayout,
      TextView tvCodeCpName, ImageView wechatImg, LinearLayout wechatLinLay) {
    // The superclass receives the component, the root view and the number of observable slots the
    // subclass uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBottomLayout = bgBottomLayout;
    this.bottomMiddleLineView = bottomMiddleLineView;
    this.cpNoTxt = cpNoTxt;
    this.headImg = headImg;
    this.inventorTxt = inventorTxt;
    this.ivCode = ivCode;
    this.qrCodeLogoImgView = qrCodeLogoImgView;
    this.qrCodeRelay = qrCodeRelay;
    this.subTxt = subTxt;
    this.topBgLayout = topBgLayout;
    this.tvCodeCpName = tvCodeCpName;
    this.wechatImg = wechatImg;
    this.wechatLinLay = wechatLinLay;
  }

  /**
   * Declared abstract so the subclass can register observation and mark its own dirty state when
   * the model changes.
   */
  public abstract void setCorpQRCodeUIModel(@Nullable CorpQRCodeUIModel corpQRCodeUIModel);

  public CorpQRCodeUIModel getCorpQRCodeUIModel() {
    return mCorpQRCodeUIModel;
  }

  public abstract void setCorpQRCodePresenter(@Nullable CorpQRCodePresenter corpQRCodePresenter);

  public CorpQRCodePresenter getCorpQRCodePresenter() {
    return mCorpQRCodePresenter;
  }

  /**
   * Convenience overload that supplies the default component and delegates to the four-argument
   * version.
   */
  @NonNull
  public static ActivityCorpQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCorpQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed resource id guarantees the inflated tree is this QR-code layout whatever the
    // caller passes.
    return ViewDataBinding.<ActivityCorpQrcodeBinding>inflateInternal(inflater, R.layout.activity_corp_qrcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCorpQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCorpQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller gets a detached tree that it must attach
    // itself.
    return ViewDataBinding.<ActivityCorpQrcodeBinding>inflateInternal(inflater, R.layout.activity_corp_qrcode, null, false, component);
  }

  /**
   * Binds a view tree that already exists instead of inflating a new one.
   */
  public static ActivityCorpQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCorpQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the layout id to yield this binding type for the given view.
    return (ActivityCorpQrcodeBinding)bind(component, view, R.layout.activity_corp_qrcode);
  }
}
