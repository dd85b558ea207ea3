/*
 * Declares the typed views and bindable variables for the trade creation page, plus static
 * factories that inflate or bind the activity_trade_create_page layout; a generated subclass
 * supplies the setters and the binding logic. Each factory without a component argument forwards
 * to its deprecated twin with DataBindingUtil's default component, and those hand the work to
 * ViewDataBinding.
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
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.uimodel.FieldComponentUIModel;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.acitvity.trade.create.presenter.TradeCreatePagePresenter;
import com.wellatra.xcrm.modules.client.acitvity.trade.create.uimodel.TradeCreatePageUIModel;

/**
 * 添加交易
 */
public abstract class ActivityTradeCreatePageBinding extends ViewDataBinding {
  /**
   * Views the layout marks by id, taken from the slots the subclass maps; non-null after
   * construction.
   */
  @NonNull
  public final AnnouncementView announcementView;

  @NonNull
  public final ExRecyclerView recyclerView;

  /**
   * Bindable variables are written only through the subclass's setters; the getters just return
   * the stored reference, which is null until a setter runs.
   */
  @Bindable
  protected TradeCreatePageUIModel mCreatePageUIModel;

  @Bindable
  protected FieldComponentUIModel mFieldComponentUIModel;

  @Bindable
  protected TradeCreatePagePresenter mCreatePagePresenter;

  /**
   * _localFieldCount sizes the table of observable registrations the subclass uses through its
   * local field ids.
   */
  protected ActivityTradeCreatePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AnnouncementView announcementView, ExRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementView = announcementView;
    this.recyclerView = recyclerView;
  }

  public abstract void setCreatePageUIModel(@Nullable TradeCreatePageUIModel createPageUIModel);

  @Nullable
  public TradeCreatePageUIModel getCreatePageUIModel() {
    return mCreatePageUIModel;
  }

  public abstract void setFieldComponentUIModel(@Nullable FieldComponentUIModel fieldComponentUIModel);

  @Nullable
  public FieldComponentUIModel getFieldComponentUIModel() {
    return mFieldComponentUIModel;
  }

  public abstract void setCreatePagePresenter(@Nullable TradeCreatePagePresenter createPagePresenter);

  @Nullable
  public TradeCreatePagePresenter getCreatePagePresenter() {
    return mCreatePagePresenter;
  }

  @NonNull
  public static ActivityTradeCreatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; with a null root nothing is attached and the view is
    // returned on its own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTradeCreatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTradeCreatePageBinding>inflateInternal(inflater, R.layout.activity_trade_create_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTradeCreatePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTradeCreatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTradeCreatePageBinding>inflateInternal(inflater, R.layout.activity_trade_create_page, null, false, component);
  }

  public static ActivityTradeCreatePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTradeCreatePageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which generated binding class is built for view.
    return (ActivityTradeCreatePageBinding)bind(component, view, R.layout.activity_trade_create_page);
  }
}
