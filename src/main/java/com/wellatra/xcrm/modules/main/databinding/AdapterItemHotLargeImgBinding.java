/*
 * Declares the typed handle for the large-image hot-spot item layout. It exposes twelve public
 * view fields, two bindable slots (a Boolean showLine and a HotSpotInfo) with abstract setters a
 * subclass implements, and static factories. The inflate overloads without a component argument
 * pass the default binding component to the overloads that take one. Those overloads inflate
 * R.layout.adapter_item_hot_large_img through inflateInternal, and bind wraps a view already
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

public abstract class AdapterItemHotLargeImgBinding extends ViewDataBinding {

  /**
   * Root container of the row; the implementation takes it from slot 0 of the mapped views.
   */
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
   * Nullable. The implementation unboxes null as false, which hides the view tied to this flag.
   */
  @Bindable
  protected Boolean mShowLine;

  /**
   * The row's data source; the implementation reads its texts, counts and first image URL from it.
   */
  @Bindable
  protected HotSpotInfo mHotInfo;

  /**
   * The parameter order must match the subclass's casts. Several arguments are TextViews, so
   * swapping two of them would compile but bind the wrong views.
   */
  protected AdapterItemHotLargeImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
       LinearLayout bgLinelay, TextView forwardCountLabel, TextView forwardLabel,
       ImageView imgPic, FrameLayout imgShareFrameLay, ImageView moreImgView, UITagView tagView,
       TextView titleSubTxt, TextView titleTxt, TextView txtRead, TextView txtReadCnt,
       TextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLinelay = bgLinelay;
    this.forwardCountLabel = forwardCountLabel;
    this.forwardLabel = forwardLabel;
    this.imgPic = imgPic;
    this.imgShareFrameLay = imgShareFrameLay;
    this.moreImgView = moreImgView;
    this.tagView = tagView;
    this.titleSubTxt = titleSubTxt;
    this.titleTxt = titleTxt;
    this.txtRead = txtRead;
    this.txtReadCnt = txtReadCnt;
    this.txtTime = txtTime;
  }

  /**
   * Implementations store the value and schedule a rebind of the views that depend on it.
   */
  public abstract void setShowLine(@Nullable Boolean showLine);

  public Boolean getShowLine() {
    return mShowLine;
  }

  /**
   * Implementations store the value and schedule a rebind of the texts and image.
   */
  public abstract void setHotInfo(@Nullable HotSpotInfo hotInfo);

  public HotSpotInfo getHotInfo() {
    return mHotInfo;
  }

  @NonNull
  public static AdapterItemHotLargeImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemHotLargeImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding typed as this class.
    return ViewDataBinding.<AdapterItemHotLargeImgBinding>inflateInternal(inflater, R.layout.adapter_item_hot_large_img, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemHotLargeImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemHotLargeImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add the returned root to a hierarchy
    // itself.
    return ViewDataBinding.<AdapterItemHotLargeImgBinding>inflateInternal(inflater, R.layout.adapter_item_hot_large_img, null, false, component);
  }

  public static AdapterItemHotLargeImgBinding bind(@NonNull View view) {
    // Wraps an existing view using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemHotLargeImgBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from adapter_item_hot_large_img.
    return (AdapterItemHotLargeImgBinding)bind(component, view, R.layout.adapter_item_hot_large_img);
  }
}
