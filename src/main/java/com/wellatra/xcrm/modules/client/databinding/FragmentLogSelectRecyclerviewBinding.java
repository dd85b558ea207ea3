/*
 * Holds the three views of the fragment_log_select_recyclerview layout: a horizontal scroll view,
 * a classify layout view and a recycler view. It also holds two bindable variables, a client UI
 * model and a client presenter. Their setters are abstract and their getters return the protected
 * fields. The inflate and bind overloads route to ViewDataBinding.inflateInternal or bind with
 * this layout id, and where no component is given they use DataBindingUtil's default component.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.presenter.ClientPresenter;
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel;
import com.wellatra.xcrm.modules.client.view.classifylayoutview.ClassifyLayoutView;

public abstract class FragmentLogSelectRecyclerviewBinding extends ViewDataBinding {
  /**
   * These view references are set once in the constructor from the bindings array the subclass
   * builds.
   */
  public final HorizontalScrollView classifyHorizontalScrollView;

  public final ClassifyLayoutView classifyLayoutView;

  public final ExRecyclerView recyclerView;

  /**
   * Written only by subclass setters, so the getter returns null until setClientUIModel has run.
   */
  @Bindable
  protected ClientUIModel mClientUIModel;

  @Bindable
  protected ClientPresenter mClientPresenter;

  protected FragmentLogSelectRecyclerviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HorizontalScrollView classifyHorizontalScrollView,
      ClassifyLayoutView classifyLayoutView, ExRecyclerView recyclerView) {
    // _localFieldCount tells the base class how many observable slots to track; the subclass
    // passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.classifyHorizontalScrollView = classifyHorizontalScrollView;
    this.classifyLayoutView = classifyLayoutView;
    this.recyclerView = recyclerView;
  }

  public abstract void setClientUIModel(ClientUIModel clientUIModel);

  public ClientUIModel getClientUIModel() {
    return mClientUIModel;
  }

  public abstract void setClientPresenter(ClientPresenter clientPresenter);

  public ClientPresenter getClientPresenter() {
    return mClientPresenter;
  }

  public static FragmentLogSelectRecyclerviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLogSelectRecyclerviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The parent is used during inflation, and the result is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentLogSelectRecyclerviewBinding>inflateInternal(inflater, R.layout.fragment_log_select_recyclerview, root, attachToRoot, component);
  }

  public static FragmentLogSelectRecyclerviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLogSelectRecyclerviewBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and without attaching; the caller places the root view.
    return ViewDataBinding.<FragmentLogSelectRecyclerviewBinding>inflateInternal(inflater, R.layout.fragment_log_select_recyclerview, null, false, component);
  }

  public static FragmentLogSelectRecyclerviewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLogSelectRecyclerviewBinding bind(View view,
      Object component) {
    // The cast assumes the view comes from fragment_log_select_recyclerview.
    return (FragmentLogSelectRecyclerviewBinding)bind(component, view, R.layout.fragment_log_select_recyclerview);
  }
}
