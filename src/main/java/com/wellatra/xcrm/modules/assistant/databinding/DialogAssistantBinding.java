/*
 * Holds typed references to ten views of the dialog_assistant layout and the static ways to obtain
 * them: inflate builds a fresh tree through inflateInternal and bind wraps a view already
 * inflated. This class declares no variable, so there is no setter or @Bindable field; every view
 * field is final and filled once, in parameter order, by the constructor.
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
 * Binding for dialog_assistant: the assistant panel (head, state overlay and the page flipper).
 */
public abstract class DialogAssistantBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout assistantLayout;

  @NonNull
  public final android.widget.ImageView close;

  /**
   * A ViewFlipper shows one child at a time, switched with showNext, showPrevious or
   * setDisplayedChild.
   */
  @NonNull
  public final android.widget.ViewFlipper contentView;

  @NonNull
  public final android.widget.ImageView iconBack;

  @NonNull
  public final android.widget.ImageView imgIcon;

  @NonNull
  public final android.widget.ImageView loadingWare;

  /**
   * A FrameLayout, so its children can stack on top of one another.
   */
  @NonNull
  public final android.widget.FrameLayout rootLayout;

  @NonNull
  public final android.widget.LinearLayout stateView;

  @NonNull
  public final android.widget.TextView stateViewContent;

  @NonNull
  public final android.widget.TextView textView;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the views follow in field
   * declaration order.
   */
  protected DialogAssistantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout assistantLayout,
      android.widget.ImageView close,
      android.widget.ViewFlipper contentView,
      android.widget.ImageView iconBack,
      android.widget.ImageView imgIcon,
      android.widget.ImageView loadingWare,
      android.widget.FrameLayout rootLayout,
      android.widget.LinearLayout stateView,
      android.widget.TextView stateViewContent,
      android.widget.TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assistantLayout = assistantLayout;
    this.close = close;
    this.contentView = contentView;
    this.iconBack = iconBack;
    this.imgIcon = imgIcon;
    this.loadingWare = loadingWare;
    this.rootLayout = rootLayout;
    this.stateView = stateView;
    this.stateViewContent = stateViewContent;
    this.textView = textView;
  }

  @NonNull
  public static DialogAssistantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAssistantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params; with true, the new tree is added to
    // it.
    return ViewDataBinding.<DialogAssistantBinding>inflateInternal(inflater, R.layout.dialog_assistant, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAssistantBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: no container layout params, and the tree is not attached.
    return ViewDataBinding.<DialogAssistantBinding>inflateInternal(inflater, R.layout.dialog_assistant, null, false, component);
  }

  public static DialogAssistantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAssistantBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated dialog_assistant tree; the result is cast to this type.
    return (DialogAssistantBinding)bind(component, view, R.layout.dialog_assistant);
  }
}
