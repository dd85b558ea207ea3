/*
 * Holds the scroll view, the classify layout view and the recycler view of the
 * fragment_recyclerview layout. It also declares a bindable client UI model and client presenter,
 * leaving their setters to the subclass and returning the stored fields from its getters. The
 * static inflate and bind overloads pass this layout id to ViewDataBinding, and the shorter forms
 * supply DataBindingUtil's default component.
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

public abstract class FragmentRecyclerviewBinding extends ViewDataBinding {
  /**
   * Final references filled from the subclass's mapped views, so callers can use them right after
   * binding.
   */
  public final HorizontalScrollView classifyHorizontalScrollView;

  public final ClassifyLayoutView classifyLayoutView;

  public final ExRecyclerView recyclerView;

  /**
   * Both bindable fields stay null until the matching subclass setter runs.
   */
  @Bindable
  protected ClientUIModel mClientUIModel;

  @Bindable
  protected ClientPresenter mClientPresenter;

  protected FragmentRecyclerviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HorizontalScrollView classifyHorizontalScrollView,
      ClassifyLayoutView classifyLayoutView, ExRecyclerView recyclerView) {
    // The subclass passes 1 here, reserving one observable slot for change tracking.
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

  public static FragmentRecyclerviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; this form is the one to call from a fragment.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecyclerviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true the root of this layout is added to the given parent.
    return ViewDataBinding.<FragmentRecyclerviewBinding>inflateInternal(inflater, R.layout.fragment_recyclerview, root, attachToRoot, component);
  }

  public static FragmentRecyclerviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecyclerviewBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent and no attach, so layout params come only from the layout itself.
    return ViewDataBinding.<FragmentRecyclerviewBinding>inflateInternal(inflater, R.layout.fragment_recyclerview, null, false, component);
  }

  public static FragmentRecyclerviewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecyclerviewBinding bind(View view, Object component) {
    // The cast holds only for a view whose layout is fragment_recyclerview.
    return (FragmentRecyclerviewBinding)bind(component, view, R.layout.fragment_recyclerview);
  }
}
