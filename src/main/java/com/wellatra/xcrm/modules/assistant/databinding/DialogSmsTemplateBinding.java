/*
 * Gives typed access to the three views of dialog_sms_template that carry ids: the bar at the top,
 * the tab strip and the pager. The protected constructor stores views that a subclass has already
 * found. The static factories inflate or bind R.layout.dialog_sms_template through
 * ViewDataBinding, using DataBindingUtil's default component unless the deprecated overloads are
 * given one.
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
 * Binding for dialog_sms_template: the template/history chooser sheet.
 */
public abstract class DialogSmsTemplateBinding extends ViewDataBinding {
  /**
   * The TabLayout and ViewPager are held as separate fields, and nothing in this binding links the
   * tabs to the pager's pages.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final android.widget.LinearLayout topView;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  protected DialogSmsTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.tabs.TabLayout tabLayout,
      android.widget.LinearLayout topView,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.topView = topView;
    this.viewPager = viewPager;
  }

  /**
   * root may be null. attachToRoot then has no parent to attach to, and the view is returned on
   * its own.
   */
  @NonNull
  public static DialogSmsTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSmsTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSmsTemplateBinding>inflateInternal(inflater, R.layout.dialog_sms_template, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container.
   */
  @NonNull
  public static DialogSmsTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSmsTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogSmsTemplateBinding>inflateInternal(inflater, R.layout.dialog_sms_template, null, false, component);
  }

  /**
   * Expects a view inflated from dialog_sms_template, and the binding found for it is cast to this
   * type.
   */
  public static DialogSmsTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSmsTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSmsTemplateBinding)bind(component, view, R.layout.dialog_sms_template);
  }
}
