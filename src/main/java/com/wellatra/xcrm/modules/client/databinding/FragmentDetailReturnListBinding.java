/*
 * Exposes the return-list recycler view of the fragment_detail_return_list layout and a bindable
 * product-list presenter. The presenter setter is abstract, so what setting it does depends on the
 * subclass, while the getter returns the stored field. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout id, and the overloads without a
 * component pass DataBindingUtil's default component.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.DetailProductPresenter;

public abstract class FragmentDetailReturnListBinding extends ViewDataBinding {
  public final ExRecyclerView returnList;

  /**
   * Written by the subclass setter; the getter returns null until a presenter has been set.
   */
  @Bindable
  protected DetailProductPresenter mProductListPresenter;

  protected FragmentDetailReturnListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExRecyclerView returnList) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once from the view the subclass mapped; the field is final and public for direct
    // use by callers.
    this.returnList = returnList;
  }

  public abstract void setProductListPresenter(DetailProductPresenter productListPresenter);

  public DetailProductPresenter getProductListPresenter() {
    return mProductListPresenter;
  }

  public static FragmentDetailReturnListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailReturnListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The parent is passed to inflation and the result is attached to it only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentDetailReturnListBinding>inflateInternal(inflater, R.layout.fragment_detail_return_list, root, attachToRoot, component);
  }

  public static FragmentDetailReturnListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailReturnListBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view to a
    // container itself.
    return ViewDataBinding.<FragmentDetailReturnListBinding>inflateInternal(inflater, R.layout.fragment_detail_return_list, null, false, component);
  }

  public static FragmentDetailReturnListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailReturnListBinding bind(View view,
      Object component) {
    // The cast assumes the view was inflated from fragment_detail_return_list.
    return (FragmentDetailReturnListBinding)bind(component, view, R.layout.fragment_detail_return_list);
  }
}
