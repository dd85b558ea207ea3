/*
 * Typed access to the single ExRecyclerView in the fragment_we_recyclerview layout. Every static
 * factory routes to ViewDataBinding.inflateInternal or bind with that layout id, and the concrete
 * subclass they build calls this constructor with the list view, which stays in a public final
 * field. Overloads lacking a component argument fill it with DataBindingUtil's default component.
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

public abstract class FragmentWeRecyclerviewBinding extends ViewDataBinding {
  @NonNull
  public final ExRecyclerView recyclerView;

  protected FragmentWeRecyclerviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentWeRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWeRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root, if any, only
    // lends its layout parameters.
    return ViewDataBinding.<FragmentWeRecyclerviewBinding>inflateInternal(inflater, R.layout.fragment_we_recyclerview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWeRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWeRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the layout gets no container layout parameters and is not
    // attached.
    return ViewDataBinding.<FragmentWeRecyclerviewBinding>inflateInternal(inflater, R.layout.fragment_we_recyclerview, null, false, component);
  }

  public static FragmentWeRecyclerviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWeRecyclerviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_we_recyclerview layout for the lookup to return this
    // binding type.
    return (FragmentWeRecyclerviewBinding)bind(component, view, R.layout.fragment_we_recyclerview);
  }
}
