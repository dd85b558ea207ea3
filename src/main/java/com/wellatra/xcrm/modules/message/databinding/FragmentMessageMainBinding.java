/*
 * Binding for fragment_message_main, whose only referenced view is an ExRecyclerView exposed as
 * recyclerView. The inflate overloads create the layout through ViewDataBinding.inflateInternal,
 * either with or without a parent, and bind wraps a view already inflated from that layout.
 * Variants without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.wellatra.xcrm.modules.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.modules.message.R;

public abstract class FragmentMessageMainBinding extends ViewDataBinding {

  @NonNull
  public final ExRecyclerView recyclerView;

  /**
   * The subclass resolves recyclerView from the layout and passes it in; it is stored once and
   * never reassigned.
   */
  protected FragmentMessageMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * attachToRoot true adds the inflated layout to root, while false uses root only for layout
   * parameters.
   */
  @NonNull
  public static FragmentMessageMainBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageMainBinding>inflateInternal(inflater, R.layout.fragment_message_main, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller is responsible for adding
   * the returned root to a container.
   */
  @NonNull
  public static FragmentMessageMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageMainBinding>inflateInternal(inflater, R.layout.fragment_message_main, null, false, component);
  }

  /**
   * The view must come from fragment_message_main, since the lookup is keyed by that layout id.
   */
  public static FragmentMessageMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMessageMainBinding)bind(component, view, R.layout.fragment_message_main);
  }
}
