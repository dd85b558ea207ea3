/*
 * Gives typed access to the views of the visit check-in screen layout and holds the presenter that
 * supplies their click handling. An instance comes from one of the inflate overloads or from
 * binding an already inflated view, and every path ends in a data binding library call keyed by
 * R.layout.activity_visit_checkin. The concrete subclass fills the view fields through the
 * protected constructor and implements the presenter setter.
 */
package com.wellatra.xcrm.modules.visit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.wellatra.xcrm.modules.visit.R;
import com.wellatra.xcrm.modules.visit.presenter.VisitCheckInPresenter;

public abstract class ActivityVisitCheckinBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView checkIn;

  @NonNull
  public final TextView checkInAddress;

  @NonNull
  public final TextView companyAddress;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView lastTxt;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView navigationBtn;

  @NonNull
  public final TextView pre;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final LinearLayout top;

  @Bindable
  protected VisitCheckInPresenter mVisitCheckInPresenter;

  /**
   * The base class records the binding component, root view and count of watched local fields,
   * then each located view goes into its final field; callers must keep this exact parameter
   * order, since many parameters share a type and a swap would still compile.
   */
  protected ActivityVisitCheckinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout back, ImageView backIcon, CardView cardView, TextView checkIn,
      TextView checkInAddress, TextView companyAddress, TextView companyName, ImageView icon,
      TextView lastTxt, MapView mapView, TextView navigationBtn, TextView pre,
      RelativeLayout rootLayout, TextView title, RelativeLayout titleBarLayout, LinearLayout top) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.backIcon = backIcon;
    this.cardView = cardView;
    this.checkIn = checkIn;
    this.checkInAddress = checkInAddress;
    this.companyAddress = companyAddress;
    this.companyName = companyName;
    this.icon = icon;
    this.lastTxt = lastTxt;
    this.mapView = mapView;
    this.navigationBtn = navigationBtn;
    this.pre = pre;
    this.rootLayout = rootLayout;
    this.title = title;
    this.titleBarLayout = titleBarLayout;
    this.top = top;
  }

  /**
   * The concrete binding stores the value and schedules a rebind; null is accepted and leaves the
   * views without click listeners after the next rebind.
   */
  public abstract void setVisitCheckInPresenter(@Nullable VisitCheckInPresenter visitCheckInPresenter);

  @Nullable
  public VisitCheckInPresenter getVisitCheckInPresenter() {
    return mVisitCheckInPresenter;
  }

  @NonNull
  public static ActivityVisitCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so the deprecated overload below does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVisitCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the check-in layout, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityVisitCheckinBinding>inflateInternal(inflater, R.layout.activity_visit_checkin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVisitCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVisitCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false give a detached view tree that the caller must place
    // itself.
    return ViewDataBinding.<ActivityVisitCheckinBinding>inflateInternal(inflater, R.layout.activity_visit_checkin, null, false, component);
  }

  public static ActivityVisitCheckinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVisitCheckinBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the check-in layout, because the base bind result is cast to this
    // type.
    return (ActivityVisitCheckinBinding)bind(component, view, R.layout.activity_visit_checkin);
  }
}
