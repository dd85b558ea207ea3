/*
 * Typed handle for the sales brief dashboard item layout. It exposes thirteen of the layout's
 * views as final fields, among them a CircularProgressView, target and complete text views, and
 * two Group views. Three bindable values (target text, complete text and an empty flag) live in
 * protected fields that concrete setters fill; the getters only read them back. Static inflate and
 * bind factories produce the binding for this layout id through ViewDataBinding.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.view.uichart.dashboard.CircularProgressView;
import com.wellatra.xcrm.modules.main.R;

public abstract class AdapterItemSalesBriefDashBoardBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressView circularProgressView;

  @NonNull
  public final TextView completeLabelTxtView;

  @NonNull
  public final TextView completeTxtView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView dashBoardLabelTxtView;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final ImageView emptyImgView;

  @NonNull
  public final ImageView emptyTipArrowImgView;

  @NonNull
  public final TextView emptyTipTxtView;

  @NonNull
  public final TextView salesBriefLabelTxtView;

  @NonNull
  public final Group targetGroup;

  @NonNull
  public final TextView targetLabelTxtView;

  @NonNull
  public final TextView targetTxtView;

  @Bindable
  protected String mTargetTxt;

  @Bindable
  protected String mCompleteTxt;

  @Bindable
  protected Boolean mShowEmpty;

  protected AdapterItemSalesBriefDashBoardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircularProgressView circularProgressView,
      TextView completeLabelTxtView, TextView completeTxtView, ConstraintLayout contentLayout,
      TextView dashBoardLabelTxtView, Group emptyGroup, ImageView emptyImgView,
      ImageView emptyTipArrowImgView, TextView emptyTipTxtView, TextView salesBriefLabelTxtView,
      Group targetGroup, TextView targetLabelTxtView, TextView targetTxtView) {
    // The parameters arrive in alphabetical order of the field names. The base constructor runs
    // before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.circularProgressView = circularProgressView;
    this.completeLabelTxtView = completeLabelTxtView;
    this.completeTxtView = completeTxtView;
    this.contentLayout = contentLayout;
    this.dashBoardLabelTxtView = dashBoardLabelTxtView;
    this.emptyGroup = emptyGroup;
    this.emptyImgView = emptyImgView;
    this.emptyTipArrowImgView = emptyTipArrowImgView;
    this.emptyTipTxtView = emptyTipTxtView;
    this.salesBriefLabelTxtView = salesBriefLabelTxtView;
    this.targetGroup = targetGroup;
    this.targetLabelTxtView = targetLabelTxtView;
    this.targetTxtView = targetTxtView;
  }

  /**
   * Abstract, so the concrete binding decides how storing the text marks the views for refresh.
   */
  public abstract void setTargetTxt(@Nullable String targetTxt);

  @Nullable
  public String getTargetTxt() {
    return mTargetTxt;
  }

  public abstract void setCompleteTxt(@Nullable String completeTxt);

  @Nullable
  public String getCompleteTxt() {
    return mCompleteTxt;
  }

  /**
   * Accepts null, so callers of getShowEmpty must handle null as well as true and false.
   */
  public abstract void setShowEmpty(@Nullable Boolean showEmpty);

  @Nullable
  public Boolean getShowEmpty() {
    return mShowEmpty;
  }

  @NonNull
  public static AdapterItemSalesBriefDashBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, which is the usual way an adapter creates
    // this item.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemSalesBriefDashBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemSalesBriefDashBoardBinding>inflateInternal(inflater, R.layout.adapter_item_sales_brief_dash_board, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemSalesBriefDashBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemSalesBriefDashBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add the returned root to a container.
    return ViewDataBinding.<AdapterItemSalesBriefDashBoardBinding>inflateInternal(inflater, R.layout.adapter_item_sales_brief_dash_board, null, false, component);
  }

  public static AdapterItemSalesBriefDashBoardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemSalesBriefDashBoardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of the adapter_item_sales_brief_dash_board layout for the cast to
    // hold.
    return (AdapterItemSalesBriefDashBoardBinding)bind(component, view, R.layout.adapter_item_sales_brief_dash_board);
  }
}
