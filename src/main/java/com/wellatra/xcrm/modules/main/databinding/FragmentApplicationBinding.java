/*
 * Declares the typed view handle for the fragment_application layout: it exposes the RecyclerView
 * and the RightMenuView found in that layout, and it holds an ApplicationUIModel and an
 * ApplicationPresenter as bindable variables. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_application. The
 * shorter overloads fill in DataBindingUtil's default component. The setters are abstract, so how
 * a variable is stored, and whether any rebinding follows, depends on the concrete subclass.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.xcrm.common.view.RightMenuView;
import com.wellatra.xcrm.modules.application.presenter.ApplicationPresenter;
import com.wellatra.xcrm.modules.application.uimodel.ApplicationUIModel;
import com.wellatra.xcrm.modules.main.R;

public abstract class FragmentApplicationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RightMenuView rightMenuView;

  @Bindable
  protected ApplicationUIModel mApplicationUIModel;

  @Bindable
  protected ApplicationPresenter mApplicationPresenter;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields; the subclass passes 1, and
   * views arrive already located from the inflated tree.
   */
  protected FragmentApplicationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, RightMenuView rightMenuView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.rightMenuView = rightMenuView;
  }

  public abstract void setApplicationUIModel(@Nullable ApplicationUIModel applicationUIModel);

  @Nullable
  public ApplicationUIModel getApplicationUIModel() {
    return mApplicationUIModel;
  }

  public abstract void setApplicationPresenter(@Nullable ApplicationPresenter applicationPresenter);

  @Nullable
  public ApplicationPresenter getApplicationPresenter() {
    return mApplicationPresenter;
  }

  @NonNull
  public static FragmentApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root; with false, root only
    // supplies layout parameters for the new view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentApplicationBinding>inflateInternal(inflater, R.layout.fragment_application, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<FragmentApplicationBinding>inflateInternal(inflater, R.layout.fragment_application, null, false, component);
  }

  public static FragmentApplicationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentApplicationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an inflated fragment_application layout, since
    // bind resolves the binding class from that layout id.
    return (FragmentApplicationBinding)bind(component, view, R.layout.fragment_application);
  }
}
