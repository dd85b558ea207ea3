/*
 * Holds the five id-bearing views of fragment_sms_template: a search EditText with its clear icon,
 * an ExRecyclerView for the list, and an empty-state LinearLayout with its text. The binding links
 * none of them, so showing the empty state, clearing the search field or filling the list is done
 * by whoever holds the binding. Callers get instances from the static inflate and bind factories,
 * which hand R.layout.fragment_sms_template to ViewDataBinding. A subclass can also build one by
 * calling the protected constructor with views it has found.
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
 * Binding for fragment_sms_template: one page of templates or sent messages with its search box.
 */
public abstract class FragmentSmsTemplateBinding extends ViewDataBinding {
  /**
   * Separate from recyclerViewTemplate, and nothing in the binding switches visibility between the
   * two.
   */
  @NonNull
  public final android.widget.LinearLayout emptyView;

  @NonNull
  public final android.widget.TextView emptyViewContent;

  /**
   * Only the view is exposed; no click handling is attached here.
   */
  @NonNull
  public final android.widget.ImageView ivClear;

  @NonNull
  public final com.wellatra.library.groups.uis.recyclerview.ExRecyclerView recyclerViewTemplate;

  /**
   * The binding does not observe text changes, so any listener must be added by the holder.
   */
  @NonNull
  public final android.widget.EditText searchEditTxt;

  protected FragmentSmsTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout emptyView,
      android.widget.TextView emptyViewContent,
      android.widget.ImageView ivClear,
      com.wellatra.library.groups.uis.recyclerview.ExRecyclerView recyclerViewTemplate,
      android.widget.EditText searchEditTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.emptyViewContent = emptyViewContent;
    this.ivClear = ivClear;
    this.recyclerViewTemplate = recyclerViewTemplate;
    this.searchEditTxt = searchEditTxt;
  }

  /**
   * With a container and attachToRoot false, the container only supplies layout params and the
   * view stays unattached.
   */
  @NonNull
  public static FragmentSmsTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmsTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSmsTemplateBinding>inflateInternal(inflater, R.layout.fragment_sms_template, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the view is unattached and its root layout params come from no
   * container.
   */
  @NonNull
  public static FragmentSmsTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmsTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSmsTemplateBinding>inflateInternal(inflater, R.layout.fragment_sms_template, null, false, component);
  }

  /**
   * The view must be the root of a fragment_sms_template inflation for the cast to hold.
   */
  public static FragmentSmsTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmsTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSmsTemplateBinding)bind(component, view, R.layout.fragment_sms_template);
  }
}
