/*
 * Declares the typed binding for fragment_detail_product_list, exposing its single ExRecyclerView
 * and one bindable DetailProductPresenter variable. Every inflate and bind overload resolves to
 * ViewDataBinding with R.layout.fragment_detail_product_list. Each passes the default
 * DataBindingUtil component unless the caller gives one. The concrete subclass supplies the
 * recycler view through the constructor and implements the presenter setter.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.DetailProductPresenter;

public abstract class FragmentDetailProductListBinding extends ViewDataBinding {
  /**
   * Holds the presenter last passed to the subclass's setter; null until one is set.
   */
  @Bindable
  protected DetailProductPresenter mProductListPresenter;

  public final ExRecyclerView productList;

  /**
   * The recycler view arrives already looked up by the subclass and is stored unchanged for direct
   * access by callers.
   */
  protected FragmentDetailProductListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExRecyclerView productList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productList = productList;
  }

  public abstract void setProductListPresenter(@Nullable DetailProductPresenter productPresenter);

  @Nullable
  public DetailProductPresenter getProductListPresenter() {
    return mProductListPresenter;
  }

  /**
   * Inflates with the default component; with attachToRoot false, root only supplies layout params
   * and nothing is attached.
   */
  @NonNull
  public static FragmentDetailProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailProductListBinding>inflateInternal(inflater, R.layout.fragment_detail_product_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static FragmentDetailProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailProductListBinding>inflateInternal(inflater, R.layout.fragment_detail_product_list, null, false, component);
  }

  /**
   * Binds an existing view, which must be the root of a fragment_detail_product_list hierarchy.
   */
  public static FragmentDetailProductListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailProductListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDetailProductListBinding)bind(component, view, R.layout.fragment_detail_product_list);
  }
}
