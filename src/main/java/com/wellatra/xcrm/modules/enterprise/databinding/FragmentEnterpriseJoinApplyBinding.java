/*
 * Gives typed access to the five id-bearing views of fragment_enterprise_join_apply: an
 * ExRecyclerView, a RelativeLayout, an ImageView and two TextViews. A caller either inflates it
 * with a static inflate method or wraps an existing root with bind. The concrete subclass built
 * through ViewDataBinding fills the final fields once, in its constructor.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.wellatra.xcrm.modules.enterprise.R;

public abstract class FragmentEnterpriseJoinApplyBinding extends ViewDataBinding {
  /**
   * ExRecyclerView comes from the shared library package, and its type is fixed both here and in
   * the subclass cast on slot 1.
   */
  @NonNull
  public final com.wellatra.library.groups.uis.recyclerview.ExRecyclerView recyclerView;

  @NonNull
  public final android.widget.RelativeLayout emptyRelay;

  @NonNull
  public final android.widget.ImageView logoImg;

  @NonNull
  public final android.widget.TextView tvEmptyMain;

  @NonNull
  public final android.widget.TextView tvEmptySub;

  /**
   * Order matters: tvEmptyMain and tvEmptySub share a type, so swapping them would compile and
   * bind each field to the other's view.
   */
  protected FragmentEnterpriseJoinApplyBinding(Object _bindingComponent, View _root, int _localFieldCount, com.wellatra.library.groups.uis.recyclerview.ExRecyclerView recyclerView, android.widget.RelativeLayout emptyRelay, android.widget.ImageView logoImg, android.widget.TextView tvEmptyMain, android.widget.TextView tvEmptySub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.emptyRelay = emptyRelay;
    this.logoImg = logoImg;
    this.tvEmptyMain = tvEmptyMain;
    this.tvEmptySub = tvEmptySub;
  }

  /**
   * Delegates with the default binding component. When attachToRoot is false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentEnterpriseJoinApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnterpriseJoinApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterpriseJoinApplyBinding>inflateInternal(inflater, R.layout.fragment_enterprise_join_apply, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEnterpriseJoinApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent and does not attach, so the result is a detached tree that the caller
   * places itself.
   */
  @NonNull
  @Deprecated
  public static FragmentEnterpriseJoinApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterpriseJoinApplyBinding>inflateInternal(inflater, R.layout.fragment_enterprise_join_apply, null, false, component);
  }

  public static FragmentEnterpriseJoinApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base bind for fragment_enterprise_join_apply to this type.
   */
  @Deprecated
  public static FragmentEnterpriseJoinApplyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEnterpriseJoinApplyBinding)bind(component, view, R.layout.fragment_enterprise_join_apply);
  }
}
