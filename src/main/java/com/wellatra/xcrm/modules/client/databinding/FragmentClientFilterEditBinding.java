/*
 * Holds typed references to the views of the fragment_client_filter_edit layout and two bindable
 * variables, a ClientFilterEditUIModel and a ClientFilterEditPresenter. Every static inflate and
 * bind factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout
 * id. The shorter overloads fill in DataBindingUtil.getDefaultComponent(). The subclass that comes
 * back passes the views into the protected constructor and implements the two abstract setters, so
 * it decides whether a new value marks the binding for a rebind. The getters here only return the
 * stored fields.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.filter.presenter.ClientFilterEditPresenter;
import com.wellatra.xcrm.modules.client.filter.uimodel.ClientFilterEditUIModel;

/**
 * The class is abstract, so instances come only from the static factories, which return the
 * subclass that knows where each view sits in the inflated layout.
 */
public abstract class FragmentClientFilterEditBinding extends ViewDataBinding {
  /**
   * The six view fields are final and set once in the constructor from views the subclass pulls
   * out of the inflated layout.
   */
  @NonNull
  public final TextView allIn;

  @NonNull
  public final LinearLayout backBtn;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ExRecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBarLayout;

  /**
   * The view parameters are positional, and the subclass passes bindings-array entries in exactly
   * this order. Reordering them here without matching the subclass would assign views to the wrong
   * fields or fail at the subclass's casts.
   */
  protected FragmentClientFilterEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView allIn, LinearLayout backBtn, ImageView backIcon, ExRecyclerView recyclerView,
      TextView title, RelativeLayout titleBarLayout) {
    // _localFieldCount sizes the parent's table of observed objects; the subclass passes 1 for its
    // single watched slot.
    super(_bindingComponent, _root, _localFieldCount);
    this.allIn = allIn;
    this.backBtn = backBtn;
    this.backIcon = backIcon;
    this.recyclerView = recyclerView;
    this.title = title;
    this.titleBarLayout = titleBarLayout;
  }

  /**
   * Both variables are protected so the subclass setters can assign them directly. Each stays null
   * until its setter runs.
   */
  @Bindable
  protected ClientFilterEditUIModel mFilterEditUIModel;

  @Bindable
  protected ClientFilterEditPresenter mFilterEditPresenter;

  /**
   * The subclass supplies this setter and chooses whether storing a value also requests a rebind.
   */
  public abstract void setFilterEditUIModel(@Nullable ClientFilterEditUIModel FilterEditUIModel);

  @Nullable
  public ClientFilterEditUIModel getFilterEditUIModel() {
    return mFilterEditUIModel;
  }

  public abstract void setFilterEditPresenter(
      @Nullable ClientFilterEditPresenter FilterEditPresenter);

  @Nullable
  public ClientFilterEditPresenter getFilterEditPresenter() {
    return mFilterEditPresenter;
  }

  @NonNull
  public static FragmentClientFilterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload supplies the process-wide default component from DataBindingUtil and otherwise
    // behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentClientFilterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters for the inflated view, as
    // with LayoutInflater itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_client_filter_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentClientFilterEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentClientFilterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach, so the returned root view stands alone until the caller
    // adds it to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_client_filter_edit, null, false, component);
  }

  @NonNull
  public static FragmentClientFilterEditBinding bind(@NonNull View view) {
    // This overload binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentClientFilterEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_client_filter_edit, the
    // layout id passed here.
    return (FragmentClientFilterEditBinding)bind(component, view, R.layout.fragment_client_filter_edit);
  }
}
