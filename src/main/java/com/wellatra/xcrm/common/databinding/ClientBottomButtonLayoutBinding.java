/*
 * Exposes the button's FrameLayout container and save TextView of client_bottom_button_layout as
 * fields, and holds no bound variables. The static inflate and bind overloads only add the layout
 * id and, when none is given, the default binding component before delegating to ViewDataBinding.
 */
package com.wellatra.xcrm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.R;

public abstract class ClientBottomButtonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout createButtonLayout;

  @NonNull
  public final TextView createButtonSave;

  /**
   * The subclass hands in the located views, which are kept as final fields so callers reach them
   * directly.
   */
  protected ClientBottomButtonLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout createButtonLayout, TextView createButtonSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createButtonLayout = createButtonLayout;
    this.createButtonSave = createButtonSave;
  }

  @NonNull
  public static ClientBottomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form uses the default component, while the four-argument form below lets
    // a caller supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ClientBottomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, also receives the inflated
    // view as a child.
    return ViewDataBinding.<ClientBottomButtonLayoutBinding>inflateInternal(inflater, R.layout.client_bottom_button_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ClientBottomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ClientBottomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view is inflated detached and without container layout
    // parameters.
    return ViewDataBinding.<ClientBottomButtonLayoutBinding>inflateInternal(inflater, R.layout.client_bottom_button_layout, null, false, component);
  }

  @NonNull
  public static ClientBottomButtonLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ClientBottomButtonLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the library pick the binding that matches view before the cast.
    return (ClientBottomButtonLayoutBinding)bind(component, view, R.layout.client_bottom_button_layout);
  }
}
