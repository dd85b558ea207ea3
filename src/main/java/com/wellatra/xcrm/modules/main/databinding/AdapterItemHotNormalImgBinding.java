/*
 * Declares the typed handle for the normal-image hot-spot item layout. It exposes thirteen public
 * view fields, including a titleLinLay container that the large-image variant lacks. It also holds
 * two bindable slots, a Boolean showLine and a HotSpotInfo, whose abstract setters a subclass
 * implements. The inflate overloads without a component argument pass the default binding
 * component on to the overloads that take one. Those overloads inflate
 * R.layout.adapter_item_hot_normal_img through inflateInternal, and bind wraps a view already
 * inflated from that layout.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.view.UITagView;
import com.wellatra.xcrm.model.HotSpotInfo;
import com.wellatra.xcrm.modules.main.R;

public abstract class AdapterItemHotNormalImgBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout bgLinelay;


  @NonNull
  public final TextView forwardCountLabel;


  @NonNull
  public final TextView forwardLabel;


  @NonNull
  public final ImageView imgPic;


  @NonNull
  public final FrameLayout imgShareFrameLay;


  @NonNull
  public final ImageView moreImgView;


  @NonNull
  public final UITagView tagView;


  /**
   * Container for the title views; it appears only in this normal-image variant of the hot-spot
   * row.
   */
  @NonNull
  public final LinearLayout titleLinLay;


  @NonNull
  public final TextView titleSubTxt;


  @NonNull
  public final TextView titleTxt;


  @NonNull
  public final TextView txtRead;


  @NonNull
  public final TextView txtReadCnt;


  @NonNull
  public final TextView txtTime;


  /**
   * Nullable flag; getShowLine returns the last value a subclass stored, possibly null.
   */
  @Bindable
  protected Boolean mShowLine;

  /**
   * The row's data model, readable through getHotInfo after a subclass setter stores it.
   */
  @Bindable
  protected HotSpotInfo mHotInfo;

  /**
   * The thirteen view parameters must arrive in the order the subclass casts them. Swapping two of
   * the several TextViews would compile but bind the wrong views.
   */
  protected AdapterItemHotNormalImgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bgLinelay, TextView forwardCountLabel,
      TextView forwardLabel, ImageView imgPic, FrameLayout imgShareFrameLay,
      ImageView moreImgView, UITagView tagView, LinearLayout titleLinLay, TextView titleSubTxt,
      TextView titleTxt, TextView txtRead, TextView txtReadCnt, TextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLinelay = bgLinelay;
    this.forwardCountLabel = forwardCountLabel;
    this.forwardLabel = forwardLabel;
    this.imgPic = imgPic;
    this.imgShareFrameLay = imgShareFrameLay;
    this.moreImgView = moreImgView;
    this.tagView = tagView;
    this.titleLinLay = titleLinLay;
    this.titleSubTxt = titleSubTxt;
    this.titleTxt = titleTxt;
    this.txtRead = txtRead;
    this.txtReadCnt = txtReadCnt;
    this.txtTime = txtTime;
  }

  /**
   * Subclasses supply the storage and any rebind this value triggers.
   */
  public abstract void setShowLine(@Nullable Boolean showLine);

  public Boolean getShowLine() {
    return mShowLine;
  }

  /**
   * Subclasses supply the storage and any rebind this model triggers.
   */
  public abstract void setHotInfo(@Nullable HotSpotInfo hotInfo);

  public HotSpotInfo getHotInfo() {
    return mHotInfo;
  }

  @NonNull
  public static AdapterItemHotNormalImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemHotNormalImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding typed as this class.
    return ViewDataBinding.<AdapterItemHotNormalImgBinding>inflateInternal(inflater, R.layout.adapter_item_hot_normal_img, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemHotNormalImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemHotNormalImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must attach the returned root itself.
    return ViewDataBinding.<AdapterItemHotNormalImgBinding>inflateInternal(inflater, R.layout.adapter_item_hot_normal_img, null, false, component);
  }

  public static AdapterItemHotNormalImgBinding bind(@NonNull View view) {
    // Wraps an existing view using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemHotNormalImgBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from adapter_item_hot_normal_img.
    return (AdapterItemHotNormalImgBinding)bind(component, view, R.layout.adapter_item_hot_normal_img);
  }
}
