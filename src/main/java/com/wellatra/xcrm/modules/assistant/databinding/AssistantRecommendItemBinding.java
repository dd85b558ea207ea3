/*
 * Declares the typed views and the clueInfo variable of assistant_recommend_item and the static
 * ways to get an instance: inflate creates a new view tree through inflateInternal, while bind
 * wraps one already inflated. The subclass supplies setClueInfo and fills the two text views; the
 * shorter overloads forward DataBindingUtil's default component to the deprecated forms that take
 * it.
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
 * Binding for assistant_recommend_item: one recommended clue (company name and reason from clueInfo).
 */
public abstract class AssistantRecommendItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView clueCorpName;

  @NonNull
  public final android.widget.TextView recommendReason;

  /**
   * The layout's top view, the one getRoot returns.
   */
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  /**
   * Set through setClueInfo; null until then, which getClueInfo passes through unchanged.
   */
  @Bindable
  protected com.wellatra.xcrm.model.AssistantClueInfo mClueInfo;

  /**
   * Views arrive in the order the fields are declared; the subclass passes 0 observed fields.
   */
  protected AssistantRecommendItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView clueCorpName,
      android.widget.TextView recommendReason,
      android.widget.LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clueCorpName = clueCorpName;
    this.recommendReason = recommendReason;
    this.rootLayout = rootLayout;
  }

  public abstract void setClueInfo(@Nullable com.wellatra.xcrm.model.AssistantClueInfo clueInfo);

  @Nullable
  public com.wellatra.xcrm.model.AssistantClueInfo getClueInfo() {
    return mClueInfo;
  }

  @NonNull
  public static AssistantRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AssistantRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params; with true, the new tree is added to
    // it.
    return ViewDataBinding.<AssistantRecommendItemBinding>inflateInternal(inflater, R.layout.assistant_recommend_item, root, attachToRoot, component);
  }

  @NonNull
  public static AssistantRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AssistantRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: no container layout params and nothing is attached.
    return ViewDataBinding.<AssistantRecommendItemBinding>inflateInternal(inflater, R.layout.assistant_recommend_item, null, false, component);
  }

  public static AssistantRecommendItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssistantRecommendItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated assistant_recommend_item tree; the result is cast to
    // this type.
    return (AssistantRecommendItemBinding)bind(component, view, R.layout.assistant_recommend_item);
  }
}
