/*
 * Declares the view handles and bindable variables for the private-sea transform layout: an
 * announcement view, a list, a UI model and a presenter. Static inflate and bind methods create
 * the concrete binding for that layout. The subclass implements the setters and copies model
 * values into a shared header during each binding pass.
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
import com.wellatra.xcrm.common.view.announcementView.AnnouncementView;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PrivateSeaTransformPresenter;
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PrivateSeaTransformUIModel;

/**
 * The announcement view and list are exposed as final fields and are filled from the mapped views
 * in the constructor.
 */
public abstract class ActivityPrivateSeaTransformBinding extends ViewDataBinding {
  @NonNull
  public final AnnouncementView announcementView;

  @NonNull
  public final ExRecyclerView recyclerView;

  /**
   * Read by the binding pass for the header title, back button and right text; set it through the
   * abstract setter so the change is observed and scheduled.
   */
  @Bindable
  protected PrivateSeaTransformUIModel mPrivateSeaTransformUIModel;

  /**
   * Returned by the getter below; only the abstract setter in the subclass writes it.
   */
  @Bindable
  protected PrivateSeaTransformPresenter mPrivateSeaTransformPresenter;

  /**
   * The local field count passed by the subclass sets how many observable values it can register.
   */
  protected ActivityPrivateSeaTransformBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AnnouncementView announcementView, ExRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementView = announcementView;
    this.recyclerView = recyclerView;
  }

  /**
   * The subclass registers the new model for change callbacks and marks the header values dirty.
   */
  public abstract void setPrivateSeaTransformUIModel(
      @Nullable PrivateSeaTransformUIModel privateSeaTransformUIModel);

  @Nullable
  public PrivateSeaTransformUIModel getPrivateSeaTransformUIModel() {
    return mPrivateSeaTransformUIModel;
  }

  /**
   * Abstract so the subclass decides what storing the presenter involves.
   */
  public abstract void setPrivateSeaTransformPresenter(
      @Nullable PrivateSeaTransformPresenter privateSeaTransformPresenter);

  @Nullable
  public PrivateSeaTransformPresenter getPrivateSeaTransformPresenter() {
    return mPrivateSeaTransformPresenter;
  }

  @NonNull
  public static ActivityPrivateSeaTransformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateSeaTransformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the private-sea transform layout id so the library returns the matching concrete
    // binding.
    return ViewDataBinding.<ActivityPrivateSeaTransformBinding>inflateInternal(inflater, R.layout.activity_private_sea_transform, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivateSeaTransformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateSeaTransformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Not attached to any parent; the caller adds the root view to the screen itself.
    return ViewDataBinding.<ActivityPrivateSeaTransformBinding>inflateInternal(inflater, R.layout.activity_private_sea_transform, null, false, component);
  }

  public static ActivityPrivateSeaTransformBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivateSeaTransformBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches a binding to a view that must already come from this layout, casting the result to
    // this type.
    return (ActivityPrivateSeaTransformBinding)bind(component, view, R.layout.activity_private_sea_transform);
  }
}
