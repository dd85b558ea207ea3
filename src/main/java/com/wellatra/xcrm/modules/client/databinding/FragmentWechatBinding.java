/*
 * Typed access to the ExRecyclerView named wechatRecyclerView in the fragment_wechat layout. The
 * static inflate and bind overloads all delegate to ViewDataBinding with that layout id; the
 * concrete subclass returned passes the list view to this constructor, which keeps it in a public
 * final field. Overloads without a component use DataBindingUtil's default one.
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

public abstract class FragmentWechatBinding extends ViewDataBinding {
  @NonNull
  public final ExRecyclerView wechatRecyclerView;

  protected FragmentWechatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExRecyclerView wechatRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wechatRecyclerView = wechatRecyclerView;
  }

  @NonNull
  public static FragmentWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root or root only supplies its
    // layout parameters.
    return ViewDataBinding.<FragmentWechatBinding>inflateInternal(inflater, R.layout.fragment_wechat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the root view is inflated unattached and without container layout parameters.
    return ViewDataBinding.<FragmentWechatBinding>inflateInternal(inflater, R.layout.fragment_wechat, null, false, component);
  }

  public static FragmentWechatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWechatBinding bind(@NonNull View view, @Nullable Object component) {
    // The passed view must come from fragment_wechat for the lookup to produce this type.
    return (FragmentWechatBinding)bind(component, view, R.layout.fragment_wechat);
  }
}
