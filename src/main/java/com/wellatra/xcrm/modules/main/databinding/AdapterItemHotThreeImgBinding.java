/*
 * Declares the typed view references and bindable variables for the three-picture hot-spot row
 * layout, plus static factories that inflate or bind that layout. The factories that take no
 * component pass DataBindingUtil's default component to the Object-typed variants. Those call
 * ViewDataBinding.inflateInternal or bind with R.layout.adapter_item_hot_three_img. A concrete
 * subclass supplies the views through the constructor and implements the two setters.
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

public abstract class AdapterItemHotThreeImgBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLinelay;

  @NonNull
  public final TextView forwardCountLabel;

  @NonNull
  public final TextView forwardLabel;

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
   * The subclass unboxes null as false, so leaving this unset hides the line view.
   */
  @Bindable
  protected Boolean mShowLine;

  /**
   * May be null; the subclass then binds null to every text and picture.
   */
  @Bindable
  protected HotSpotInfo mHotInfo;

  /**
   * The subclass passes views from its binding array in this exact parameter order.
   * _localFieldCount is the number of observable fields it tracks.
   */
  protected AdapterItemHotThreeImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLinelay, TextView forwardCountLabel, TextView forwardLabel,
      FrameLayout imgShareFrameLay, ImageView moreImgView, UITagView tagView, TextView titleSubTxt,
      TextView titleTxt, TextView txtRead, TextView txtReadCnt, TextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLinelay = bgLinelay;
    this.forwardCountLabel = forwardCountLabel;
    this.forwardLabel = forwardLabel;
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
   * Implementations record the change and schedule a rebind; views are not touched synchronously.
   */
  public abstract void setShowLine(@Nullable Boolean ShowLine);

  @Nullable
  public Boolean getShowLine() {
    return mShowLine;
  }

  public abstract void setHotInfo(@Nullable HotSpotInfo HotInfo);

  @Nullable
  public HotSpotInfo getHotInfo() {
    return mHotInfo;
  }

  /**
   * With attachToRoot true, the inflated row is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static AdapterItemHotThreeImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.adapter_item_hot_three_img, root,
   * attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AdapterItemHotThreeImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component stays typed as Object and is handed to inflateInternal, which inflates the
    // layout and returns its binding.
    return ViewDataBinding.<AdapterItemHotThreeImgBinding>inflateInternal(inflater, R.layout.adapter_item_hot_three_img, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row gets no layout parameters from a container.
   */
  @NonNull
  public static AdapterItemHotThreeImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.adapter_item_hot_three_img, null,
   * false, component)
   */
  @NonNull
  @Deprecated
  public static AdapterItemHotThreeImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemHotThreeImgBinding>inflateInternal(inflater, R.layout.adapter_item_hot_three_img, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static AdapterItemHotThreeImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AdapterItemHotThreeImgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from adapter_item_hot_three_img.
    return (AdapterItemHotThreeImgBinding)bind(component, view, R.layout.adapter_item_hot_three_img);
  }
}
