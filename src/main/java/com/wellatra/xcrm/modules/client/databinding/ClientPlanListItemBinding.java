/*
 * Gives typed access to the views of the client_plan_list_item layout and holds its two bindable
 * inputs: a PlanListDelegate.State and a TScrmPlanBo. Callers get an instance through inflate or
 * bind, and all of these end in the data binding library's lookup keyed by this layout id. The
 * overloads without a component argument pass DataBindingUtil's default component. A concrete
 * subclass implements setState and setVm, and it writes the inputs into the views.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.model.client.TScrmPlanBo;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.delegate.PlanListDelegate;

public abstract class ClientPlanListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView customPlanContent;

  @NonNull
  public final TextView customPlanCreater;

  @NonNull
  public final TextView customPlanDateButton;

  @NonNull
  public final TextView customPlanDateInfo;

  @NonNull
  public final TextView customPlanDateTime;

  @NonNull
  public final LinearLayout customPlanLayout;

  @NonNull
  public final TextView customPlanParticipant;

  /**
   * Backing value for getState, assigned by the subclass's setState, which also schedules a
   * rebind. Null is a valid value.
   */
  @Bindable
  protected PlanListDelegate.State mState;

  /**
   * Backing value for getVm, assigned by the subclass's setVm. A null value makes the views show
   * empty text on the next rebind.
   */
  @Bindable
  protected TScrmPlanBo mVm;

  /**
   * Stores the view references exactly as the subclass passes them. The fields are final, so the
   * references stay fixed for the life of the binding.
   */
  protected ClientPlanListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView customPlanContent, TextView customPlanCreater, TextView customPlanDateButton,
      TextView customPlanDateInfo, TextView customPlanDateTime, LinearLayout customPlanLayout,
      TextView customPlanParticipant) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customPlanContent = customPlanContent;
    this.customPlanCreater = customPlanCreater;
    this.customPlanDateButton = customPlanDateButton;
    this.customPlanDateInfo = customPlanDateInfo;
    this.customPlanDateTime = customPlanDateTime;
    this.customPlanLayout = customPlanLayout;
    this.customPlanParticipant = customPlanParticipant;
  }

  /**
   * The implementation in this package stores the value, marks state as changed and requests a
   * rebind. The views are not updated inside this call.
   */
  public abstract void setState(@Nullable PlanListDelegate.State state);

  @Nullable
  public PlanListDelegate.State getState() {
    return mState;
  }

  public abstract void setVm(@Nullable TScrmPlanBo vm);

  @Nullable
  public TScrmPlanBo getVm() {
    return mVm;
  }

  @NonNull
  public static ClientPlanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static ClientPlanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding object for it. The layout id is
    // what fixes the returned type.
    return ViewDataBinding.<ClientPlanListItemBinding>inflateInternal(inflater, R.layout.client_plan_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ClientPlanListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static ClientPlanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the view is neither attached nor given
    // parent layout parameters. The caller must add getRoot() to a container.
    return ViewDataBinding.<ClientPlanListItemBinding>inflateInternal(inflater, R.layout.client_plan_list_item, null, false, component);
  }

  /**
   * The view should be the root inflated from client_plan_list_item, because the library chooses
   * which binding to build by that layout id.
   */
  public static ClientPlanListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static ClientPlanListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ClientPlanListItemBinding)bind(component, view, R.layout.client_plan_list_item);
  }
}
