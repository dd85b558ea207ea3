/*
 * Binds the adapter_message_main layout to typed view references: nine final fields hold the
 * title, time, short content, badge and icon views, the click row, the shield and delete text
 * views, and the swipe-menu root. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, while bind wraps a view that has already been inflated.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). A concrete
 * subclass resolves the views and hands them to the protected constructor, which stores them once.
 */
package com.wellatra.xcrm.modules.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.view.swipemenu.UISwipeMenuLayout;
import com.wellatra.xcrm.modules.message.R;

public abstract class AdapterMessageMainBinding extends ViewDataBinding {

  @NonNull
  public final TextView badgeTxt;

  @NonNull
  public final LinearLayout clickLinLay;

  @NonNull
  public final TextView delTxtView;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView shieldTxtView;

  @NonNull
  public final TextView shortContentTxt;

  @NonNull
  public final TextView timeTxt;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final UISwipeMenuLayout uiSwipeMenuLayout;

  /**
   * Stores views the subclass has already resolved; nothing here checks them against the NonNull
   * annotations, so the caller must pass them in exactly this parameter order.
   */
  protected AdapterMessageMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badgeTxt, LinearLayout clickLinLay, TextView delTxtView, ImageView iconImg,
      TextView shieldTxtView, TextView shortContentTxt, TextView timeTxt, TextView titleTxt,
      UISwipeMenuLayout uiSwipeMenuLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeTxt = badgeTxt;
    this.clickLinLay = clickLinLay;
    this.delTxtView = delTxtView;
    this.iconImg = iconImg;
    this.shieldTxtView = shieldTxtView;
    this.shortContentTxt = shortContentTxt;
    this.timeTxt = timeTxt;
    this.titleTxt = titleTxt;
    this.uiSwipeMenuLayout = uiSwipeMenuLayout;
  }

  /**
   * With a non-null root, attachToRoot true adds the inflated tree to root, while false uses root
   * only to build layout parameters for the item.
   */
  @NonNull
  public static AdapterMessageMainBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterMessageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterMessageMainBinding>inflateInternal(inflater, R.layout.adapter_message_main, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root has no parent layout
   * parameters until it is added to a container.
   */
  @NonNull
  public static AdapterMessageMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterMessageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterMessageMainBinding>inflateInternal(inflater, R.layout.adapter_message_main, null, false, component);
  }

  /**
   * The view must be the root of an adapter_message_main inflation, because bind looks the binding
   * up by that layout id.
   */
  public static AdapterMessageMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterMessageMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterMessageMainBinding)bind(component, view, R.layout.adapter_message_main);
  }
}
