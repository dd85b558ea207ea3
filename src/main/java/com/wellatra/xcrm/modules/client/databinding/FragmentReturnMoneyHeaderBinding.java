/*
 * Typed access to the views of the fragment_return_money_header layout. The static inflate and
 * bind overloads all end in ViewDataBinding calls keyed by that one layout id, which build the
 * concrete subclass and hand it the eight views that the constructor stores in public final
 * fields. Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.R;

public abstract class FragmentReturnMoneyHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView add;

  @NonNull
  public final LinearLayout addArea;

  @NonNull
  public final ConstraintLayout cardArea;

  @NonNull
  public final TextView dataCount;

  @NonNull
  public final TextView emptyAdd;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * Stores the views in the order the subclass passes them; swapping two arguments of the same
   * type, such as the two LinearLayouts, would silently bind the wrong view.
   */
  protected FragmentReturnMoneyHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView add, LinearLayout addArea, ConstraintLayout cardArea, TextView dataCount,
      TextView emptyAdd, ImageView emptyIcon, TextView emptyText, LinearLayout emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.addArea = addArea;
    this.cardArea = cardArea;
    this.dataCount = dataCount;
    this.emptyAdd = emptyAdd;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.emptyView = emptyView;
  }

  @NonNull
  public static FragmentReturnMoneyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReturnMoneyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent root only supplies layout parameters; with true the
    // inflated tree is also added to it.
    return ViewDataBinding.<FragmentReturnMoneyHeaderBinding>inflateInternal(inflater, R.layout.fragment_return_money_header, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReturnMoneyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReturnMoneyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container and is left
    // unattached.
    return ViewDataBinding.<FragmentReturnMoneyHeaderBinding>inflateInternal(inflater, R.layout.fragment_return_money_header, null, false, component);
  }

  public static FragmentReturnMoneyHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReturnMoneyHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library looks up the binding for the given layout id, and the cast narrows that result
    // to this type, so the view must come from this layout.
    return (FragmentReturnMoneyHeaderBinding)bind(component, view, R.layout.fragment_return_money_header);
  }
}
