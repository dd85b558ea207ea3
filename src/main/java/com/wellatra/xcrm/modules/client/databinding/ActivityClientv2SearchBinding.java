/*
 * Defines the typed binding for the activity_clientv2_search layout: it exposes the edit field,
 * the frame and the search row as final fields, and holds a search presenter and a search UI model
 * as bindable variables. A generated subclass implements the two setters, and the getters return
 * the stored values. The static inflate and bind helpers create an instance from an inflater or
 * from an existing view, using DataBindingUtil's default component unless one is passed in.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.edit.UIEditText;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.presenter.ClientV2SearchPresenter;
import com.wellatra.xcrm.modules.client.uimodel.ClientV2SearchUIModel;

public abstract class ActivityClientv2SearchBinding extends ViewDataBinding {
    @NonNull
    public final UIEditText editText;
    @NonNull
    public final FrameLayout frameLay;
    @NonNull
    public final LinearLayout searchLinLay;
  /**
   * These fields are protected so that the generated subclass's setters can assign them; the
   * getters return the last value set.
   */
  @Bindable
  protected ClientV2SearchPresenter mClientV2SearchPresenter;
  @Bindable
  protected ClientV2SearchUIModel mClientV2SearchUIModel;

  /**
   * The base constructor receives the local field count for observable registrations; each view is
   * then stored once.
   */
  protected ActivityClientv2SearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIEditText editText,
      FrameLayout frameLay, LinearLayout searchLinLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.frameLay = frameLay;
    this.searchLinLay = searchLinLay;
  }

  /**
   * The generated subclass implements this setter: it stores the presenter and schedules a rebind.
   */
  public abstract void setClientV2SearchPresenter(
      ClientV2SearchPresenter clientV2SearchPresenter);

  public abstract void setClientV2SearchUIModel(ClientV2SearchUIModel clientV2SearchUIModel);

  public ClientV2SearchPresenter getClientV2SearchPresenter() {
    return mClientV2SearchPresenter;
  }

  public ClientV2SearchUIModel getClientV2SearchUIModel() {
    return mClientV2SearchUIModel;
  }

  /**
   * Inflates activity_clientv2_search under the parent and forwards to the overload that takes a
   * component.
   */
  @NonNull
  public static ActivityClientv2SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClientv2SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityClientv2SearchBinding>inflateInternal(inflater, R.layout.activity_clientv2_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClientv2SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClientv2SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the layout is inflated as a detached view tree.
    return ViewDataBinding.<ActivityClientv2SearchBinding>inflateInternal(inflater, R.layout.activity_clientv2_search, null, false, component);
  }

  /**
   * Creates the binding for a view that already exists, using the default component.
   */
  public static ActivityClientv2SearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClientv2SearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityClientv2SearchBinding)bind(component, view, R.layout.activity_clientv2_search);
  }
}
