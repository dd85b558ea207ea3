/*
 * Declares the typed binding for the activity_be_invited_join layout. It exposes the layout's
 * RecyclerView and holds two bindable variables, a UI model and a presenter, whose setters a
 * concrete subclass must supply. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with that layout id, and the bind overloads attach to a view already inflated from it. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(). The getters return
 * whatever the last setter stored, so both are null until a setter runs.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.presenter.BeInvitedJoinPresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.BeInvitedJoinUIModel;

public abstract class ActivityBeInvitedJoinBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor; the concrete subclass fills it with the view mapped to slot
   * 3 of its bindings array.
   */
  @NonNull
  public final RecyclerView corpRecyclerView;

  @Bindable
  protected BeInvitedJoinUIModel mBeInvitedJoinUIModel;

  @Bindable
  protected BeInvitedJoinPresenter mBeInvitedJoinPresenter;

  /**
   * _localFieldCount is the number of observable slots the base class tracks; the subclass passes
   * 1 because only the UI model is observed.
   */
  protected ActivityBeInvitedJoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView corpRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.corpRecyclerView = corpRecyclerView;
  }

  /**
   * An override must do more than store the value: it registers the model for change callbacks,
   * marks the model-dependent views dirty and requests a rebind.
   */
  public abstract void setBeInvitedJoinUIModel(@Nullable BeInvitedJoinUIModel beInvitedJoinUIModel);

  @Nullable
  public BeInvitedJoinPresenter getBeInvitedJoinPresenter() {
    return mBeInvitedJoinPresenter;
  }

  public abstract void setBeInvitedJoinPresenter(
      @Nullable BeInvitedJoinPresenter beInvitedJoinPresenter);

  @Nullable
  public BeInvitedJoinUIModel getBeInvitedJoinUIModel() {
    return mBeInvitedJoinUIModel;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityBeInvitedJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_be_invited_join, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityBeInvitedJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBeInvitedJoinBinding>inflateInternal(inflater, R.layout.activity_be_invited_join, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, through the Object-component overload with root null and attachToRoot
   * false.
   */
  @NonNull
  public static ActivityBeInvitedJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_be_invited_join, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityBeInvitedJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBeInvitedJoinBinding>inflateInternal(inflater, R.layout.activity_be_invited_join, null, false, component);
  }

  /**
   * The view must have been inflated from activity_be_invited_join, since that layout id is what
   * the lookup is keyed on.
   */
  public static ActivityBeInvitedJoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityBeInvitedJoinBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for the view; the cast narrows its
    // ViewDataBinding result to this type.
    return (ActivityBeInvitedJoinBinding)bind(component, view, R.layout.activity_be_invited_join);
  }
}
