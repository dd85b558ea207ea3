/*
 * Declares typed handles for the five views of the activity_select_client_search layout and a
 * bindable ClientSelectSearchPresenter. Static inflate and bind factories resolve the layout
 * through ViewDataBinding and return the concrete subclass. That subclass implements
 * setSelectSearchPresenter. The getter only reads the protected field that setter writes.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.select.search.presenter.ClientSelectSearchPresenter;

public abstract class ActivitySelectClientSearchBinding extends ViewDataBinding {
  /**
   * Each public view field is final and assigned once in the constructor from the view passed by
   * the subclass.
   */
  @NonNull
  public final TextView cancelSearch;

  @NonNull
  public final FrameLayout listContent;

  @NonNull
  public final ImageView searchDel;

  @NonNull
  public final EditText searchEditTxt;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * The backing field for the layout's presenter variable, written by the subclass setter and read
   * by getSelectSearchPresenter.
   */
  @Bindable
  protected ClientSelectSearchPresenter mSelectSearchPresenter;

  protected ActivitySelectClientSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancelSearch, FrameLayout listContent, ImageView searchDel,
      EditText searchEditTxt, LinearLayout searchLayout) {
    // _localFieldCount comes from the subclass and sets how many observable fields the base class
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelSearch = cancelSearch;
    this.listContent = listContent;
    this.searchDel = searchDel;
    this.searchEditTxt = searchEditTxt;
    this.searchLayout = searchLayout;
  }

  /**
   * Implemented by the concrete binding; a null presenter is accepted.
   */
  public abstract void setSelectSearchPresenter(
      @Nullable ClientSelectSearchPresenter selectSearchPresenter);

  @Nullable
  public ClientSelectSearchPresenter getSelectSearchPresenter() {
    return mSelectSearchPresenter;
  }

  @NonNull
  public static ActivitySelectClientSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. Passing attachToRoot true adds the inflated tree to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectClientSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectClientSearchBinding>inflateInternal(inflater, R.layout.activity_select_client_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectClientSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectClientSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is inflated detached and the caller adds getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<ActivitySelectClientSearchBinding>inflateInternal(inflater, R.layout.activity_select_client_search, null, false, component);
  }

  public static ActivitySelectClientSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectClientSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_select_client_search.
    return (ActivitySelectClientSearchBinding)bind(component, view, R.layout.activity_select_client_search);
  }
}
