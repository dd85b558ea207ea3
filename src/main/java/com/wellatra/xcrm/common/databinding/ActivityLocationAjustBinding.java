/*
 * Abstract binding for a location-adjust screen that holds direct references to the back row, its
 * icon, the confirm text, a map view, a recycler list, the title and the title bar, plus a
 * presenter variable. Subclasses implement setLocationAjustPresenter. The static inflate and bind
 * helpers create or attach a binding for the activity_location_ajust layout and return it typed as
 * this class.
 */
package com.wellatra.xcrm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.activity.locationajust.presenter.LocationTrifleAjustPresenter;

public abstract class ActivityLocationAjustBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final MapView map;

  @NonNull
  public final ExRecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBarLayout;

  /**
   * The subclass setter writes this field and schedules the rebind; getLocationAjustPresenter
   * reads it back.
   */
  @Bindable
  protected LocationTrifleAjustPresenter mLocationAjustPresenter;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the view arguments
   * arrive already resolved from the inflated tree.
   */
  protected ActivityLocationAjustBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout back, ImageView backIcon, TextView confirm, MapView map,
      ExRecyclerView recyclerView, TextView title, RelativeLayout titleBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.backIcon = backIcon;
    this.confirm = confirm;
    this.map = map;
    this.recyclerView = recyclerView;
    this.title = title;
    this.titleBarLayout = titleBarLayout;
  }

  public abstract void setLocationAjustPresenter(
      @Nullable LocationTrifleAjustPresenter locationAjustPresenter);

  @Nullable
  public LocationTrifleAjustPresenter getLocationAjustPresenter() {
    return mLocationAjustPresenter;
  }

  @NonNull
  public static ActivityLocationAjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component argument use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLocationAjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater's meaning: when it is true, the inflated layout is added
    // to root.
    return ViewDataBinding.<ActivityLocationAjustBinding>inflateInternal(inflater, R.layout.activity_location_ajust, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLocationAjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLocationAjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLocationAjustBinding>inflateInternal(inflater, R.layout.activity_location_ajust, null, false, component);
  }

  public static ActivityLocationAjustBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLocationAjustBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from activity_location_ajust instead of inflating a new
    // one, and casts the result to this type.
    return (ActivityLocationAjustBinding)bind(component, view, R.layout.activity_location_ajust);
  }
}
