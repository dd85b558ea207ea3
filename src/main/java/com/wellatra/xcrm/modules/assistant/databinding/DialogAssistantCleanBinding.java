/*
 * Exposes the dialog_assistant_clean layout as typed fields: the two included step bindings and
 * the ViewFlipper that holds them. The protected constructor only stores views and bindings that a
 * subclass has already located. The static inflate and bind factories all route through
 * ViewDataBinding with R.layout.dialog_assistant_clean, so callers receive the concrete binding
 * the library maps to that layout. Overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.wellatra.xcrm.modules.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.assistant.R;

/**
 * Binding for dialog_assistant_clean: the clue-cleaning page, check step and result step.
 */
public abstract class DialogAssistantCleanBinding extends ViewDataBinding {
  /**
   * Binding of the first included step. DialogAssistantCleanBindingImpl places its include inside
   * slot 1, the viewFlipper.
   */
  @NonNull
  public final com.wellatra.xcrm.modules.assistant.databinding.AssistantCleanStepOneBinding one;

  /**
   * Binding of the second included step, also placed inside viewFlipper.
   */
  @NonNull
  public final com.wellatra.xcrm.modules.assistant.databinding.AssistantCleanStepThreeBinding three;

  @NonNull
  public final android.widget.ViewFlipper viewFlipper;

  protected DialogAssistantCleanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.wellatra.xcrm.modules.assistant.databinding.AssistantCleanStepOneBinding one,
      com.wellatra.xcrm.modules.assistant.databinding.AssistantCleanStepThreeBinding three,
      android.widget.ViewFlipper viewFlipper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.one = one;
    this.three = three;
    this.viewFlipper = viewFlipper;
  }

  /**
   * The view is added to root only when attachToRoot is true. root may be null, and then no parent
   * layout params are applied.
   */
  @NonNull
  public static DialogAssistantCleanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAssistantCleanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAssistantCleanBinding>inflateInternal(inflater, R.layout.dialog_assistant_clean, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the returned view is detached and the caller must add it
   * somewhere.
   */
  @NonNull
  public static DialogAssistantCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAssistantCleanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogAssistantCleanBinding>inflateInternal(inflater, R.layout.dialog_assistant_clean, null, false, component);
  }

  /**
   * Wraps a view already inflated from dialog_assistant_clean. The cast assumes the binding found
   * for the view belongs to that layout.
   */
  public static DialogAssistantCleanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAssistantCleanBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAssistantCleanBinding)bind(component, view, R.layout.dialog_assistant_clean);
  }
}
