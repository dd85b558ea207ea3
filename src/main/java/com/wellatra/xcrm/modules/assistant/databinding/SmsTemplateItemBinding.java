/*
 * Exposes the text view and divider of sms_template_item and one bindable variable, an
 * SMSTemplateInfo. The concrete subclass implements setTemplateInfo, and getTemplateInfo returns
 * whatever that setter last stored, or null before it runs. Instances come from the static inflate
 * and bind factories, each passing R.layout.sms_template_item to ViewDataBinding with the default
 * component unless one is given.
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
 * Binding for sms_template_item: one template or sent message; SMSTemplateAdapter writes the text and the divider itself.
 */
public abstract class SmsTemplateItemBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View line;

  @NonNull
  public final android.widget.TextView templateTitle;

  /**
   * Null at construction; only the subclass setter assigns it.
   */
  @Bindable
  protected com.wellatra.xcrm.model.SMSTemplateInfo mTemplateInfo;

  protected SmsTemplateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View line,
      android.widget.TextView templateTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.templateTitle = templateTitle;
  }

  /**
   * SmsTemplateItemBindingImpl also reaches this through setVariable with BR.templateInfo.
   */
  public abstract void setTemplateInfo(@Nullable com.wellatra.xcrm.model.SMSTemplateInfo templateInfo);

  @Nullable
  public com.wellatra.xcrm.model.SMSTemplateInfo getTemplateInfo() {
    return mTemplateInfo;
  }

  /**
   * For list rows, pass the parent with attachToRoot false, so the row gets the parent's layout
   * params without being added to it.
   */
  @NonNull
  public static SmsTemplateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmsTemplateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmsTemplateItemBinding>inflateInternal(inflater, R.layout.sms_template_item, root, attachToRoot, component);
  }

  @NonNull
  public static SmsTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmsTemplateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SmsTemplateItemBinding>inflateInternal(inflater, R.layout.sms_template_item, null, false, component);
  }

  /**
   * Wraps an already inflated row, and the view must come from sms_template_item.
   */
  public static SmsTemplateItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmsTemplateItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SmsTemplateItemBinding)bind(component, view, R.layout.sms_template_item);
  }
}
