/*
 * Holds typed references to the two views of the dial-number list item and offers static factories
 * that either inflate that layout or attach to an existing view. The two-argument and one-argument
 * factories delegate to the deprecated overloads, passing the default binding component.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.callcenter.R;

public abstract class AdapterItemCallAddDialBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout numCon;

  @NonNull
  public final TextView numTXT;

  /**
   * Subclasses pass in the views they found; _localFieldCount is the number of observables the
   * concrete binding tracks.
   */
  protected AdapterItemCallAddDialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout numCon, TextView numTXT) {
    super(_bindingComponent, _root, _localFieldCount);
    this.numCon = numCon;
    this.numTXT = numTXT;
  }

  /**
   * When attachToParent is true, the inflated root is added to parent; parent may be null only
   * when it is false.
   */
  @NonNull
  public static AdapterItemCallAddDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemCallAddDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemCallAddDialBinding>inflateInternal(inflater, R.layout.adapter_item_call_add_dial, parent, attachToParent, component);
  }

  @NonNull
  public static AdapterItemCallAddDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout params are not resolved
   * against a container.
   */
  @Deprecated
  @NonNull
  public static AdapterItemCallAddDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemCallAddDialBinding>inflateInternal(inflater, R.layout.adapter_item_call_add_dial, null, false, component);
  }

  @NonNull
  public static AdapterItemCallAddDialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base bind, so the view must be the root of this item layout.
   */
  @Deprecated
  @NonNull
  public static AdapterItemCallAddDialBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterItemCallAddDialBinding)bind(component, view, R.layout.adapter_item_call_add_dial);
  }
}
