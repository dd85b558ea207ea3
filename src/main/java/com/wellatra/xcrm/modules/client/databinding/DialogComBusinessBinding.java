/*
 * Gives typed access to the dialog_com_business layout: a RecyclerView named businessList and a
 * TextView named title. The layout declares no bindable variables, so callers fill both views
 * themselves. Every inflate and bind overload ends in the library's lookup keyed by this layout
 * id. The overloads without a component argument use DataBindingUtil's default component.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.xcrm.modules.client.R;

public abstract class DialogComBusinessBinding extends ViewDataBinding {
  /**
   * A standard androidx RecyclerView, unlike the ExRecyclerView used by the other dialog layouts
   * in this package.
   */
  @NonNull
  public final RecyclerView businessList;

  @NonNull
  public final TextView title;

  /**
   * Keeps the two view references given by the concrete subclass.
   */
  protected DialogComBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView businessList, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.businessList = businessList;
    this.title = title;
  }

  @NonNull
  public static DialogComBusinessBinding inflate(@NonNull LayoutInflater inflater,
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
  public static DialogComBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding is built.
    return ViewDataBinding.<DialogComBusinessBinding>inflateInternal(inflater, R.layout.dialog_com_business, root, attachToRoot, component);
  }

  @NonNull
  public static DialogComBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static DialogComBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is left unattached and without parent layout parameters.
    return ViewDataBinding.<DialogComBusinessBinding>inflateInternal(inflater, R.layout.dialog_com_business, null, false, component);
  }

  public static DialogComBusinessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static DialogComBusinessBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in should be the root of dialog_com_business.
    return (DialogComBusinessBinding)bind(component, view, R.layout.dialog_com_business);
  }
}
