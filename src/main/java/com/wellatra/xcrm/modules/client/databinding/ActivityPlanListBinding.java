/*
 * Gives typed access to the close icon, plan list and title of the plan-list layout, which
 * declares no bindable variables. The static inflate and bind overloads build or attach the
 * concrete binding for that layout, optionally with an explicit binding component.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.modules.client.R;

/**
 * With no variables, the binding here only maps views; the caller fills the title and list and
 * handles the close icon itself.
 */
public abstract class ActivityPlanListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final ExRecyclerView planList;

  @NonNull
  public final TextView title;

  /**
   * The three views are assigned once here and never change for the life of the binding.
   */
  protected ActivityPlanListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, ExRecyclerView planList, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.planList = planList;
    this.title = title;
  }

  @NonNull
  public static ActivityPlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component-taking overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding class the library instantiates for this call.
    return ViewDataBinding.<ActivityPlanListBinding>inflateInternal(inflater, R.layout.activity_plan_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivityPlanListBinding>inflateInternal(inflater, R.layout.activity_plan_list, null, false, component);
  }

  public static ActivityPlanListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlanListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must have been inflated from the plan-list layout for the cast to
    // succeed.
    return (ActivityPlanListBinding)bind(component, view, R.layout.activity_plan_list);
  }
}
