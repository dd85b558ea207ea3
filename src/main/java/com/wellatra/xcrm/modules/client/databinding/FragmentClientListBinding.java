/*
 * Holds typed references to the views of the fragment_client_list layout and two bindable
 * variables, a ClientListUIModel and a ClientListPresenter. Every static inflate and bind factory
 * reaches ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The shorter
 * overloads fill in DataBindingUtil.getDefaultComponent(). The subclass that comes back hands the
 * nine views to the protected constructor and implements the two abstract setters, which decide
 * when a new value marks the binding dirty. The getters only return the last stored value.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.contentlist.presenter.ClientListPresenter;
import com.wellatra.xcrm.modules.client.contentlist.uimodel.ClientListUIModel;

/**
 * The class is abstract, so callers get instances from the static factories, which return the
 * subclass that maps the inflated layout to these fields.
 */
public abstract class FragmentClientListBinding extends ViewDataBinding {
  /**
   * All nine view fields are final and assigned once in the constructor.
   */
  @NonNull
  public final TextView clear;

  @NonNull
  public final ExRecyclerView clientListRecyclerView;

  @NonNull
  public final TextView multipeOpConfirm;

  @NonNull
  public final LinearLayout opBootomLayout;

  @NonNull
  public final LinearLayout privateSeaOpLayout;

  @NonNull
  public final HorizontalScrollView privateSeaOpScollView;

  /**
   * rootView receives the first entry of the subclass's bindings array.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout selectSmsBtOpLayout;

  @NonNull
  public final TextView smsConfirmBtn;

  /**
   * The view parameters are positional, and the subclass's casts must follow this exact order.
   * Swapping two parameters of the same type, such as the LinearLayouts, would compile but bind
   * the wrong views.
   */
  protected FragmentClientListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView clear, ExRecyclerView clientListRecyclerView, TextView multipeOpConfirm,
      LinearLayout opBootomLayout, LinearLayout privateSeaOpLayout,
      HorizontalScrollView privateSeaOpScollView, LinearLayout rootView,
      RelativeLayout selectSmsBtOpLayout, TextView smsConfirmBtn) {
    // The subclass passes 1 here, giving the parent one observed slot, used for the UI model.
    super(_bindingComponent, _root, _localFieldCount);
    this.clear = clear;
    this.clientListRecyclerView = clientListRecyclerView;
    this.multipeOpConfirm = multipeOpConfirm;
    this.opBootomLayout = opBootomLayout;
    this.privateSeaOpLayout = privateSeaOpLayout;
    this.privateSeaOpScollView = privateSeaOpScollView;
    this.rootView = rootView;
    this.selectSmsBtOpLayout = selectSmsBtOpLayout;
    this.smsConfirmBtn = smsConfirmBtn;
  }

  /**
   * The variables are protected so the subclass setters assign them directly; both are null until
   * set.
   */
  @Bindable
  protected ClientListUIModel mClientListUIModel;

  @Bindable
  protected ClientListPresenter mClientListPresenter;

  /**
   * The subclass setter registers the model for change notifications as well as storing it.
   */
  public abstract void setClientListUIModel(@Nullable ClientListUIModel ClientListUIModel);

  @Nullable
  public ClientListUIModel getClientListUIModel() {
    return mClientListUIModel;
  }

  /**
   * The subclass setter stores the presenter and flags the listeners for rebinding.
   */
  public abstract void setClientListPresenter(@Nullable ClientListPresenter ClientListPresenter);

  @Nullable
  public ClientListPresenter getClientListPresenter() {
    return mClientListPresenter;
  }

  @NonNull
  public static FragmentClientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload fills in the default component and otherwise matches the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentClientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, as with LayoutInflater.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_client_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentClientListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentClientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and not attached, so the caller must add the root to a
    // container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_client_list, null, false, component);
  }

  @NonNull
  public static FragmentClientListBinding bind(@NonNull View view) {
    // This overload binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentClientListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view came from fragment_client_list, the layout id passed to bind.
    return (FragmentClientListBinding)bind(component, view, R.layout.fragment_client_list);
  }
}
