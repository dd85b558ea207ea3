/*
 * Gives typed access to the title TextView and the two action TextViews of the
 * assistant_clean_step_three layout, through factory methods that either inflate the layout or
 * attach to an existing view. The component-free overloads forward
 * DataBindingUtil.getDefaultComponent() to the deprecated component overloads, which call
 * inflateInternal or bind with R.layout.assistant_clean_step_three.
 */
package com.wellatra.xcrm.modules.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.assistant.R;

public abstract class AssistantCleanStepThreeBinding extends ViewDataBinding {
  @NonNull
  public final TextView seeAllBtn;

  @NonNull
  public final TextView sendSMSBtn;

  @NonNull
  public final TextView stepThreeTitle;

  /**
   * Subclasses supply the mapped views and their count of observed fields. Each view field is
   * final and is assigned only here.
   */
  protected AssistantCleanStepThreeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView seeAllBtn, TextView sendSMSBtn, TextView stepThreeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seeAllBtn = seeAllBtn;
    this.sendSMSBtn = sendSMSBtn;
    this.stepThreeTitle = stepThreeTitle;
  }

  @NonNull
  public static AssistantCleanStepThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null if attachToRoot is false. When attachToRoot is true, the new root view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AssistantCleanStepThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AssistantCleanStepThreeBinding>inflateInternal(inflater, R.layout.assistant_clean_step_three, root, attachToRoot, component);
  }

  @NonNull
  public static AssistantCleanStepThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AssistantCleanStepThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the returned root still has to be placed into
    // a view hierarchy by the caller.
    return ViewDataBinding.<AssistantCleanStepThreeBinding>inflateInternal(inflater, R.layout.assistant_clean_step_three, null, false, component);
  }

  public static AssistantCleanStepThreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssistantCleanStepThreeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view is expected to come from assistant_clean_step_three, since the result is cast to this
    // type.
    return (AssistantCleanStepThreeBinding)bind(component, view, R.layout.assistant_clean_step_three);
  }
}
