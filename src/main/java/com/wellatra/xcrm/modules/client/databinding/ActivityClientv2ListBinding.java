/*
 * Defines the typed binding for the activity_clientv2_list layout: it holds every view that has an
 * id in that layout and three bindable variables, namely a client UI model, a list UI model and a
 * list presenter. A generated subclass supplies the setters, which store the variable and schedule
 * a rebind, while the getters here just return the stored field. The static inflate and bind
 * methods create an instance from a LayoutInflater or from an existing view. The overloads without
 * a component pass DataBindingUtil's default component to the deprecated overloads, which call the
 * ViewDataBinding helpers with this layout's resource id.
 */
package com.wellatra.xcrm.modules.client.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.presenter.BaseClientV2ListPresenter;
import com.wellatra.xcrm.modules.client.uimodel.BaseClientV2ListUIModel;
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel;

/**
 * The views are exposed as public final fields and assigned once in the constructor, so callers
 * can reach them without findViewById.
 */
public abstract class ActivityClientv2ListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView activityClose;
    @NonNull
    public final RelativeLayout activityEntryRl;
    @NonNull
    public final RelativeLayout activityEntryRoot;
    @NonNull
    public final FrameLayout addFrameLay;
    @NonNull
    public final TextView allIn;
    @NonNull
    public final Button backBtn;
    @NonNull
    public final LinearLayout conditionLinLay;
    @NonNull
    public final ImageView emptyIcon;
    @NonNull
    public final FrameLayout frameLay;
    @NonNull
    public final View line2View;
    @NonNull
    public final View line3View;
    @NonNull
    public final View lineView;
    @NonNull
    public final RelativeLayout multiReLay;
    @NonNull
    public final TextView opCancel;
    @NonNull
    public final LinearLayout pageEmpty;
    @NonNull
    public final TextView selectTipTxtView;
    @NonNull
    public final TextView titleStageTxtView;
    @NonNull
    public final TextView titleTxtView;
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final RelativeLayout topReLay;
  /**
   * These fields are protected so that the generated subclass's setters can write them; the
   * getters below return whatever value was last set, which may be null.
   */
  @Bindable
  protected ClientUIModel mClientUIModel;
  @Bindable
  protected BaseClientV2ListUIModel mClientV2ListUIModel;
  @Bindable
  protected BaseClientV2ListPresenter mClientV2ListPresenter;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register;
   * the view arguments come from the subclass, in the order it maps them.
   */
  protected ActivityClientv2ListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView activityClose, RelativeLayout activityEntryRl,
      RelativeLayout activityEntryRoot, FrameLayout addFrameLay, TextView allIn,
      Button backBtn, LinearLayout conditionLinLay, ImageView emptyIcon,
      FrameLayout frameLay, View line2View, View line3View, View lineView,
      RelativeLayout multiReLay, TextView opCancel, LinearLayout pageEmpty,
      TextView selectTipTxtView, TextView titleStageTxtView, TextView titleTxtView,
      ConstraintLayout topLayout, RelativeLayout topReLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityClose = activityClose;
    this.activityEntryRl = activityEntryRl;
    this.activityEntryRoot = activityEntryRoot;
    this.addFrameLay = addFrameLay;
    this.allIn = allIn;
    this.backBtn = backBtn;
    this.conditionLinLay = conditionLinLay;
    this.emptyIcon = emptyIcon;
    this.frameLay = frameLay;
    this.line2View = line2View;
    this.line3View = line3View;
    this.lineView = lineView;
    this.multiReLay = multiReLay;
    this.opCancel = opCancel;
    this.pageEmpty = pageEmpty;
    this.selectTipTxtView = selectTipTxtView;
    this.titleStageTxtView = titleStageTxtView;
    this.titleTxtView = titleTxtView;
    this.topLayout = topLayout;
    this.topReLay = topReLay;
  }

  /**
   * Each setter is implemented by the generated subclass, which stores the value and requests a
   * rebind of the views that depend on it.
   */
  public abstract void setClientUIModel(ClientUIModel clientUIModel);

  public abstract void setClientV2ListUIModel(BaseClientV2ListUIModel clientV2ListUIModel);

  public abstract void setClientV2ListPresenter(BaseClientV2ListPresenter clientV2ListPresenter);

  public ClientUIModel getClientUIModel() {
    return mClientUIModel;
  }

  public BaseClientV2ListUIModel getClientV2ListUIModel() {
    return mClientV2ListUIModel;
  }

  public BaseClientV2ListPresenter getClientV2ListPresenter() {
    return mClientV2ListPresenter;
  }

  /**
   * Inflates activity_clientv2_list under the given parent; attachToRoot has the usual
   * LayoutInflater meaning.
   */
  @NonNull
  public static ActivityClientv2ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClientv2ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding that data binding
    // creates for it.
    return ViewDataBinding.<ActivityClientv2ListBinding>inflateInternal(inflater, R.layout.activity_clientv2_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClientv2ListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClientv2ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view gets no layout params from a
    // parent.
    return ViewDataBinding.<ActivityClientv2ListBinding>inflateInternal(inflater, R.layout.activity_clientv2_list, null, false, component);
  }

  /**
   * Wraps a view that already exists instead of inflating a new one.
   */
  public static ActivityClientv2ListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClientv2ListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds using this layout's resource id; the result is cast to this type.
    return (ActivityClientv2ListBinding)bind(component, view, R.layout.activity_clientv2_list);
  }
}
