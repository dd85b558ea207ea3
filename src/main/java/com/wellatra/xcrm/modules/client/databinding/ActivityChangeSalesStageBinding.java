/*
 * Binds the activity_change_sales_stage layout and exposes its button container, save button and
 * ExRecyclerView as final fields, next to one bindable ChangeSalesStageUIModel variable. Setting
 * the model is left abstract, so the subclass decides how a new model reaches the views; the
 * getter only returns the last stored value. The inflate and bind overloads follow one pattern:
 * each default-component version forwards to a component-taking version. That version calls
 * inflateInternal or bind with R.layout.activity_change_sales_stage.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.acitvity.changesalesstage.uimodel.ChangeSalesStageUIModel;

public abstract class ActivityChangeSalesStageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout changeButtonLayout;

  @NonNull
  public final Button changeButtonSave;

  /**
   * Protected so the subclass setter can assign it; it is null until a model is set, and
   * getChangeSalesStageUIModel returns it as is.
   */
  @Bindable
  protected ChangeSalesStageUIModel mChangeSalesStageUIModel;

  @NonNull
  public final ExRecyclerView recyclerView;

  /**
   * The three views arrive already resolved from the layout, and the subclass passes them in from
   * its mapped bindings array; storing them as final keeps them fixed for the binding's lifetime.
   */
  protected ActivityChangeSalesStageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout changeButtonLayout, Button changeButtonSave,
      ExRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeButtonLayout = changeButtonLayout;
    this.changeButtonSave = changeButtonSave;
    this.recyclerView = recyclerView;
  }

  /**
   * In ActivityChangeSalesStageBindingImpl, this registers the model for change callbacks, stores
   * it, marks it dirty and requests a rebind, so the title bar updates on the next binding pass.
   */
  public abstract void setChangeSalesStageUIModel(@Nullable ChangeSalesStageUIModel model);

  @Nullable
  public ChangeSalesStageUIModel getChangeSalesStageUIModel() {
    return mChangeSalesStageUIModel;
  }

  @NonNull
  public static ActivityChangeSalesStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and keeps the caller's parent and attach choice; with
    // attachToRoot true and a non-null root, the layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityChangeSalesStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChangeSalesStageBinding>inflateInternal(inflater, R.layout.activity_change_sales_stage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangeSalesStageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root view is detached until the caller adds it
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityChangeSalesStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the layout's root layout params are not resolved
    // against any container.
    return ViewDataBinding.<ActivityChangeSalesStageBinding>inflateInternal(inflater, R.layout.activity_change_sales_stage, null, false, component);
  }

  public static ActivityChangeSalesStageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityChangeSalesStageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when view came from activity_change_sales_stage, because the base
    // bind returns a plain ViewDataBinding.
    return (ActivityChangeSalesStageBinding)bind(component, view, R.layout.activity_change_sales_stage);
  }
}
