/*
 * Declares the typed views and the msgInfo variable of assistant_msg_item plus the static ways to
 * get an instance: inflate builds a new view tree through inflateInternal and bind wraps a view
 * already inflated. The subclass supplies setMsgInfo and the text binding; the shorter overloads
 * pass DataBindingUtil's default component on to the deprecated forms that take one.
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
 * Binding for assistant_msg_item: one assistant message (its text from msgInfo) in the init list.
 */
public abstract class AssistantMsgItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView msgContent;

  /**
   * The top view of the layout, so the same view getRoot returns.
   */
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  /**
   * Set through setMsgInfo; getMsgInfo returns null before the first set.
   */
  @Bindable
  protected com.wellatra.xcrm.model.AssistantMsgInfo mMsgInfo;

  protected AssistantMsgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView msgContent,
      android.widget.LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.msgContent = msgContent;
    this.rootLayout = rootLayout;
  }

  public abstract void setMsgInfo(@Nullable com.wellatra.xcrm.model.AssistantMsgInfo msgInfo);

  @Nullable
  public com.wellatra.xcrm.model.AssistantMsgInfo getMsgInfo() {
    return mMsgInfo;
  }

  @NonNull
  public static AssistantMsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AssistantMsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; with true, the new view is added
    // to it.
    return ViewDataBinding.<AssistantMsgItemBinding>inflateInternal(inflater, R.layout.assistant_msg_item, root, attachToRoot, component);
  }

  @NonNull
  public static AssistantMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AssistantMsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the view gets no container layout params and stays unattached.
    return ViewDataBinding.<AssistantMsgItemBinding>inflateInternal(inflater, R.layout.assistant_msg_item, null, false, component);
  }

  public static AssistantMsgItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssistantMsgItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated assistant_msg_item tree; the result is cast to this
    // type.
    return (AssistantMsgItemBinding)bind(component, view, R.layout.assistant_msg_item);
  }
}
