/*
 * Typed data-binding handle for the fragment_tab_web layout; it exposes the layout's root
 * LinearLayout as rootLinLay. The inflate overloads build a new view tree from that layout, and
 * the bind overloads wrap a view that already exists. Overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.wellatra.xcrm.modules.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.web.R;

public abstract class FragmentTabWebBinding extends ViewDataBinding {

  /**
   * Non-null root container of the layout, set once in the constructor.
   */
  @NonNull public final LinearLayout rootLinLay;

  protected FragmentTabWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLinLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLinLay = rootLinLay;
  }

  @NonNull
  public static FragmentTabWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new view is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentTabWebBinding>inflateInternal(inflater, R.layout.fragment_tab_web, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTabWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is not attached anywhere and gets no parent layout
    // parameters.
    return ViewDataBinding.<FragmentTabWebBinding>inflateInternal(inflater, R.layout.fragment_tab_web, null, false, component);
  }

  public static FragmentTabWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id together with the view and casts the binding that comes back.
    return (FragmentTabWebBinding)bind(component, view, R.layout.fragment_tab_web);
  }
}
