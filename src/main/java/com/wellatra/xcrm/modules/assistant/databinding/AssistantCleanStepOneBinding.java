/*
 * Holds typed references to the three TextViews of the assistant_clean_step_one layout and offers
 * static ways to inflate that layout or bind an already inflated view to it. The overloads without
 * a component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that take
 * one, and those call inflateInternal or bind with the layout id.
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

public abstract class AssistantCleanStepOneBinding extends ViewDataBinding {
  @NonNull
  public final TextView stepOneActionBtn;

  @NonNull
  public final TextView stepOneHint;

  @NonNull
  public final TextView stepOneTitle;

  /**
   * Subclasses pass in the mapped views and their count of observed fields. The three view fields
   * are final and are set only here.
   */
  protected AssistantCleanStepOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView stepOneActionBtn, TextView stepOneHint, TextView stepOneTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stepOneActionBtn = stepOneActionBtn;
    this.stepOneHint = stepOneHint;
    this.stepOneTitle = stepOneTitle;
  }

  @NonNull
  public static AssistantCleanStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated root is added to root. root may be null when not
    // attaching.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AssistantCleanStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AssistantCleanStepOneBinding>inflateInternal(inflater, R.layout.assistant_clean_step_one, root, attachToRoot, component);
  }

  @NonNull
  public static AssistantCleanStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AssistantCleanStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<AssistantCleanStepOneBinding>inflateInternal(inflater, R.layout.assistant_clean_step_one, null, false, component);
  }

  public static AssistantCleanStepOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssistantCleanStepOneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view having been inflated from assistant_clean_step_one.
    return (AssistantCleanStepOneBinding)bind(component, view, R.layout.assistant_clean_step_one);
  }
}
