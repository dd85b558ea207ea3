/*
 * Gives typed access to the single ExRecyclerView, tagList, in the dialog_tag_detail layout. No
 * variables are bound, so code outside the binding fills the list. Every inflate and bind overload
 * ends in the library's lookup keyed by this layout id. The overloads without a component argument
 * use DataBindingUtil's default component.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.modules.client.R;

public abstract class DialogTagDetailBinding extends ViewDataBinding {
  @NonNull
  public final ExRecyclerView tagList;

  /**
   * Keeps the list reference given by the concrete subclass.
   */
  protected DialogTagDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExRecyclerView tagList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagList = tagList;
  }

  @NonNull
  public static DialogTagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static DialogTagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding inflateInternal returns.
    return ViewDataBinding.<DialogTagDetailBinding>inflateInternal(inflater, R.layout.dialog_tag_detail, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static DialogTagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null, so the caller must attach getRoot() itself.
    return ViewDataBinding.<DialogTagDetailBinding>inflateInternal(inflater, R.layout.dialog_tag_detail, null, false, component);
  }

  public static DialogTagDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static DialogTagDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of dialog_tag_detail, since the layout id chooses the binding.
    return (DialogTagDetailBinding)bind(component, view, R.layout.dialog_tag_detail);
  }
}
