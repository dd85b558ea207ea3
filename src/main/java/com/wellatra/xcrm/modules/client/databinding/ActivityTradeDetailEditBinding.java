/*
 * Declares the typed views and bindable variables for the trade edit page, plus static factories
 * that inflate or bind the activity_trade_detail_edit layout, leaving setters and binding logic to
 * a generated subclass. The factories without a component forward to their deprecated twins with
 * DataBindingUtil's default component.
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
import com.wellatra.xcrm.modules.client.acitvity.trade.edit.presenter.TradeEditPagePresenter;
import com.wellatra.xcrm.modules.client.acitvity.trade.edit.uimodel.TradeEditPageUIModel;

/**
 * 交易编辑
 */
public abstract class ActivityTradeDetailEditBinding extends ViewDataBinding {
  /**
   * Taken from the slots the subclass maps; non-null after construction.
   */
  @NonNull
  public final AnnouncementView announcementView;

  @NonNull
  public final ExRecyclerView recyclerView;

  /**
   * Set only through the subclass's abstract setters; the getters return the stored reference,
   * null until a setter runs.
   */
  @Bindable
  protected TradeEditPageUIModel mPageDetailEditUIModel;

  @Bindable
  protected TradeEditPagePresenter mPageDetailEditPresenter;

  /**
   * _localFieldCount sizes the subclass's table of observable registrations.
   */
  protected ActivityTradeDetailEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AnnouncementView announcementView, ExRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementView = announcementView;
    this.recyclerView = recyclerView;
  }

  public abstract void setPageDetailEditUIModel(@Nullable TradeEditPageUIModel pageDetailEditUIModel);

  @Nullable
  public TradeEditPageUIModel getPageDetailEditUIModel() {
    return mPageDetailEditUIModel;
  }

  public abstract void setPageDetailEditPresenter(
      @Nullable TradeEditPagePresenter pageDetailEditPresenter);

  @Nullable
  public TradeEditPagePresenter getPageDetailEditPresenter() {
    return mPageDetailEditPresenter;
  }

  @NonNull
  public static ActivityTradeDetailEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; with a null root nothing is attached and the view is
    // returned on its own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTradeDetailEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding cast to this type.
    return ViewDataBinding.<ActivityTradeDetailEditBinding>inflateInternal(inflater, R.layout.activity_trade_detail_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTradeDetailEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTradeDetailEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attachment.
    return ViewDataBinding.<ActivityTradeDetailEditBinding>inflateInternal(inflater, R.layout.activity_trade_detail_edit, null, false, component);
  }

  public static ActivityTradeDetailEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTradeDetailEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which generated binding class is built for view.
    return (ActivityTradeDetailEditBinding)bind(component, view, R.layout.activity_trade_detail_edit);
  }
}
