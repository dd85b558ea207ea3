/*
 * Binding type for the second-level message screen. It exposes the layout's recyclerView, stores
 * the presenter and UI model variables, and offers inflate and bind factories. The setters are
 * abstract, so the concrete binding writes the fields and schedules the rebind. The getters just
 * return what was last set, which is null until then. Every factory ends in a ViewDataBinding
 * helper with R.layout.activity_message, so the view or inflation must come from that layout.
 */
package com.wellatra.xcrm.modules.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.modules.message.R;
import com.wellatra.xcrm.modules.message.presenter.MessagePresenter;
import com.wellatra.xcrm.modules.message.uimodel.MessageUIModel;

/**
 * Views and bindable variables for R.layout.activity_message.
 */
public abstract class ActivityMessageBinding extends ViewDataBinding {

  @NonNull
  public final ExRecyclerView recyclerView;

  @Bindable
  protected MessagePresenter mMessagePresenter;

  @Bindable
  protected MessageUIModel mMessageUIModel;

  protected ActivityMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExRecyclerView recyclerView) {
    // The concrete binding calls this with the view it found in the layout; _localFieldCount is
    // how many observable fields it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setMessagePresenter(@Nullable MessagePresenter messagePresenter);

  @Nullable
  public MessagePresenter getMessagePresenter() {
    return mMessagePresenter;
  }

  public abstract void setMessageUIModel(@Nullable MessageUIModel messageUIModel);

  @Nullable
  public MessageUIModel getMessageUIModel() {
    return mMessageUIModel;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated factories pass DataBindingUtil's default component on to the deprecated
    // overloads, which do the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageBinding>inflateInternal(inflater, R.layout.activity_message, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageBinding>inflateInternal(inflater, R.layout.activity_message, null, false, component);
  }

  public static ActivityMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_message.
    return (ActivityMessageBinding)bind(component, view, R.layout.activity_message);
  }
}
