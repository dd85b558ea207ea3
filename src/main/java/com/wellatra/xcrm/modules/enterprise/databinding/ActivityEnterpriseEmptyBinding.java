/*
 * Holds typed references to the views of the activity_enterprise_empty layout: the center button,
 * the main image, the included title bar binding and two texts. It also holds two bindable
 * variables, an EmptyPresenter for actions and an EmptyUIModel for displayed values, whose setters
 * a subclass supplies. The static inflate and bind methods create or attach an instance through
 * ViewDataBinding, and the data binding library picks the concrete class for this layout.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding;
import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.presenter.EmptyPresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.EmptyUIModel;

public abstract class ActivityEnterpriseEmptyBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCenter;

  @NonNull
  public final ImageView mainImg;

  @NonNull
  public final CommonToplayoutBackWhiteBgBinding titleLayout;

  @NonNull
  public final TextView tvTextMain;

  @NonNull
  public final TextView tvTextSub;

  /**
   * Receiver of the center button's clicks; null until setEmptyPresenter is called.
   */
  @Bindable
  protected EmptyPresenter mEmptyPresenter;

  /**
   * Source of the texts, button visibility and title-bar settings; null until setEmptyUIModel is
   * called.
   */
  @Bindable
  protected EmptyUIModel mEmptyUIModel;

  /**
   * Receives views the subclass has already located; _localFieldCount tells the base class how
   * many observed slots it keeps for change tracking.
   */
  protected ActivityEnterpriseEmptyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCenter, ImageView mainImg,
      CommonToplayoutBackWhiteBgBinding titleLayout, TextView tvTextMain, TextView tvTextSub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCenter = btnCenter;
    this.mainImg = mainImg;
    this.titleLayout = titleLayout;
    this.tvTextMain = tvTextMain;
    this.tvTextSub = tvTextSub;
  }

  /**
   * Implementations store the presenter and schedule a rebind; a null presenter leaves the button
   * without a click handler after the next pass.
   */
  public abstract void setEmptyPresenter(@Nullable EmptyPresenter emptyPresenter);

  @Nullable
  public EmptyPresenter getEmptyPresenter() {
    return mEmptyPresenter;
  }

  /**
   * Implementations store and observe the model and schedule a rebind; null resets the bound texts
   * to null at the next pass.
   */
  public abstract void setEmptyUIModel(@Nullable EmptyUIModel emptyUIModel);

  @Nullable
  public EmptyUIModel getEmptyUIModel() {
    return mEmptyUIModel;
  }

  @NonNull
  public static ActivityEnterpriseEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component registered through DataBindingUtil as the default, if one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterpriseEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEnterpriseEmptyBinding>inflateInternal(inflater, R.layout.activity_enterprise_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEnterpriseEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterpriseEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the root view
    // itself.
    return ViewDataBinding.<ActivityEnterpriseEmptyBinding>inflateInternal(inflater, R.layout.activity_enterprise_empty, null, false, component);
  }

  public static ActivityEnterpriseEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnterpriseEmptyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated activity_enterprise_empty layout, otherwise no
    // binding for this layout can be found.
    return (ActivityEnterpriseEmptyBinding)bind(component, view, R.layout.activity_enterprise_empty);
  }
}
