/*
 * Declares the typed view handles and two bindable variables for the activity_message_first_list
 * layout, plus static factories that inflate or bind that layout. Subclasses supply the variable
 * setters and fill the view fields through the constructor. The getters return whatever the last
 * setter call stored.
 */
package com.wellatra.xcrm.modules.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.message.R;
import com.wellatra.xcrm.modules.message.activity.presenter.MessageFirstListPresenter;
import com.wellatra.xcrm.modules.message.activity.uimodel.MessageFirstListUIModel;

public abstract class ActivityMessageFirstListBinding extends ViewDataBinding {
  @NonNull
  public final Button backBtn;

  @NonNull
  public final ImageView clearUnreadMsg;

  @NonNull
  public final FrameLayout frameLay;

  @NonNull
  public final LinearLayout titleLinLay;

  @NonNull
  public final TextView titleTxtView;

  @NonNull
  public final RelativeLayout topReLay;

  /**
   * Written by the subclass's setter and returned by getMessageFirstListPresenter.
   */
  @Bindable
  protected MessageFirstListPresenter mMessageFirstListPresenter;

  @Bindable
  protected MessageFirstListUIModel mMessageFirstListUIModel;

  /**
   * The views arrive already resolved from the mapped layout, and the local field count is passed
   * unchanged to ViewDataBinding.
   */
  protected ActivityMessageFirstListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backBtn, ImageView clearUnreadMsg, FrameLayout frameLay,
      LinearLayout titleLinLay, TextView titleTxtView, RelativeLayout topReLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.clearUnreadMsg = clearUnreadMsg;
    this.frameLay = frameLay;
    this.titleLinLay = titleLinLay;
    this.titleTxtView = titleTxtView;
    this.topReLay = topReLay;
  }

  public abstract void setMessageFirstListPresenter(
      @Nullable MessageFirstListPresenter messageFirstListPresenter);

  @Nullable
  public MessageFirstListPresenter getMessageFirstListPresenter() {
    return mMessageFirstListPresenter;
  }

  public abstract void setMessageFirstListUIModel(
      @Nullable MessageFirstListUIModel messageFirstListUIModel);

  @Nullable
  public MessageFirstListUIModel getMessageFirstListUIModel() {
    return mMessageFirstListUIModel;
  }

  /**
   * Inflates with the default binding component; attachToRoot decides whether the new view is
   * added to root.
   */
  @NonNull
  public static ActivityMessageFirstListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageFirstListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageFirstListBinding>inflateInternal(inflater, R.layout.activity_message_first_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static ActivityMessageFirstListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageFirstListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageFirstListBinding>inflateInternal(inflater, R.layout.activity_message_first_list, null, false, component);
  }

  /**
   * Binds an existing view that was inflated from activity_message_first_list, using the default
   * component.
   */
  public static ActivityMessageFirstListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageFirstListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view belonging to activity_message_first_list, the layout id passed
    // here.
    return (ActivityMessageFirstListBinding)bind(component, view, R.layout.activity_message_first_list);
  }
}
