/*
 * Holds the views and variables for the fragment_hot_item layout: a LinearLayout and an
 * ExRecyclerView taken from the inflated tree, plus a HotItemUIModel and a HotItemPresenter that
 * the layout binds to. Every static inflate and bind method ends in ViewDataBinding with
 * R.layout.fragment_hot_item. The concrete subclass supplies the variable setters, and these
 * decide when the views are refreshed.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.modules.home.presenter.HotItemPresenter;
import com.wellatra.xcrm.modules.home.uimodel.HotItemUIModel;
import com.wellatra.xcrm.modules.main.R;

public abstract class FragmentHotItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout messageTipLinLay;

  @NonNull
  public final ExRecyclerView recyclerView;

  /**
   * The subclass reads this when it binds, and the getter returns it as it was last set, possibly
   * null.
   */
  @Bindable
  protected HotItemUIModel mHotItemUIModel;

  @Bindable
  protected HotItemPresenter mHotItemPresenter;

  /**
   * Subclasses pass in the views already found in the inflated layout, and _localFieldCount tells
   * the base class how many observable fields it must track.
   */
  protected FragmentHotItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout messageTipLinLay, ExRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageTipLinLay = messageTipLinLay;
    this.recyclerView = recyclerView;
  }

  public abstract void setHotItemUIModel(@Nullable HotItemUIModel hotItemUIModel);

  @Nullable
  public HotItemUIModel getHotItemUIModel() {
    return mHotItemUIModel;
  }

  public abstract void setHotItemPresenter(@Nullable HotItemPresenter hotItemPresenter);

  @Nullable
  public HotItemPresenter getHotItemPresenter() {
    return mHotItemPresenter;
  }

  /**
   * Uses the default DataBindingComponent; when attachToRoot is true the new layout is added to
   * root.
   */
  @NonNull
  public static FragmentHotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHotItemBinding>inflateInternal(inflater, R.layout.fragment_hot_item, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the layout is inflated detached, with a null root and attachToRoot
   * false.
   */
  @NonNull
  public static FragmentHotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHotItemBinding>inflateInternal(inflater, R.layout.fragment_hot_item, null, false, component);
  }

  public static FragmentHotItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHotItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_hot_item, because the layout id
    // selects which binding is created.
    return (FragmentHotItemBinding)bind(component, view, R.layout.fragment_hot_item);
  }
}
