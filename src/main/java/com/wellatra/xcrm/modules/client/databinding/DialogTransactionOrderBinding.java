/*
 * Gives typed access to the seven views of the dialog_transaction_order layout: four ImageViews, a
 * ConstraintLayout, a Guideline and a TextView. The layout declares no bindable variables, so
 * callers set images, text and click handling themselves. Every inflate and bind overload ends in
 * the library's lookup keyed by this layout id. The overloads without a component argument use
 * DataBindingUtil's default component.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.R;

public abstract class DialogTransactionOrderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImgView;

  @NonNull
  public final ConstraintLayout contentConstraintLay;

  @NonNull
  public final ImageView picImgView;

  /**
   * A Guideline is a ConstraintLayout helper that is never drawn. Other views in the layout can be
   * constrained to it.
   */
  @NonNull
  public final Guideline shareGuideLine;

  @NonNull
  public final TextView transactionNameTxtView;

  @NonNull
  public final ImageView wechatImgView;

  @NonNull
  public final ImageView wechatMomentsImgView;

  /**
   * Stores the seven references given by the concrete subclass, and they stay final for the life
   * of the binding.
   */
  protected DialogTransactionOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeImgView, ConstraintLayout contentConstraintLay,
      ImageView picImgView, Guideline shareGuideLine, TextView transactionNameTxtView,
      ImageView wechatImgView, ImageView wechatMomentsImgView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImgView = closeImgView;
    this.contentConstraintLay = contentConstraintLay;
    this.picImgView = picImgView;
    this.shareGuideLine = shareGuideLine;
    this.transactionNameTxtView = transactionNameTxtView;
    this.wechatImgView = wechatImgView;
    this.wechatMomentsImgView = wechatMomentsImgView;
  }

  @NonNull
  public static DialogTransactionOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static DialogTransactionOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding inflateInternal returns.
    return ViewDataBinding.<DialogTransactionOrderBinding>inflateInternal(inflater, R.layout.dialog_transaction_order, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTransactionOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static DialogTransactionOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is returned with no parent, so the caller must attach getRoot().
    return ViewDataBinding.<DialogTransactionOrderBinding>inflateInternal(inflater, R.layout.dialog_transaction_order, null, false, component);
  }

  public static DialogTransactionOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static DialogTransactionOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root inflated from dialog_transaction_order, because the layout id
    // chooses the binding.
    return (DialogTransactionOrderBinding)bind(component, view, R.layout.dialog_transaction_order);
  }
}
