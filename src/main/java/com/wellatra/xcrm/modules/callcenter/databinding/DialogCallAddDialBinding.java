/*
 * Exposes the add-dial dialog's views as final fields and provides static factories that inflate
 * or bind R.layout.dialog_call_add_dial. A subclass supplies the view instances through the
 * constructor. Overloads without a component argument use DataBindingUtil's default component.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.callcenter.R;

public abstract class DialogCallAddDialBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout addDialNumView;
  @NonNull
  public final android.widget.TextView btnConfirm;
  @NonNull
  public final android.widget.ImageView close;
  @NonNull
  public final android.widget.ImageView delNum;
  @NonNull
  public final android.widget.GridView gridView;
  @NonNull
  public final android.view.View line;
  @NonNull
  public final android.widget.TextView numTxtView;
  @NonNull
  public final android.widget.RelativeLayout title;
  /**
   * The view arguments are stored as they are given, and _localFieldCount passes straight to
   * ViewDataBinding.
   */
  protected DialogCallAddDialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout addDialNumView, android.widget.TextView btnConfirm,
      android.widget.ImageView close, android.widget.ImageView delNum,
      android.widget.GridView gridView, android.view.View line, android.widget.TextView numTxtView,
      android.widget.RelativeLayout title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDialNumView = addDialNumView;
    this.btnConfirm = btnConfirm;
    this.close = close;
    this.delNum = delNum;
    this.gridView = gridView;
    this.line = line;
    this.numTxtView = numTxtView;
    this.title = title;
  }
  @NonNull
  public static DialogCallAddDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogCallAddDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<DialogCallAddDialBinding>inflateInternal(inflater, R.layout.dialog_call_add_dial, root, attachToRoot, component);
  }
  @NonNull
  public static DialogCallAddDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogCallAddDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<DialogCallAddDialBinding>inflateInternal(inflater, R.layout.dialog_call_add_dial, null, false, component);
  }
  @NonNull
  public static DialogCallAddDialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogCallAddDialBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast assumes the view came from
    // dialog_call_add_dial.
    return (DialogCallAddDialBinding)bind(component, view, R.layout.dialog_call_add_dial);
  }
}
