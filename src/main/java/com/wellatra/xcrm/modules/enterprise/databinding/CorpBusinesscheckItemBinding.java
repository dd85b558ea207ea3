/*
 * Gives typed access to the single id-bearing view of corp_businesscheck_item, the corpName
 * TextView. An instance comes either from inflate, which builds the layout, or from bind, which
 * wraps a root that is already inflated. Both return the concrete subclass through ViewDataBinding
 * helpers.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.wellatra.xcrm.modules.enterprise.R;

public abstract class CorpBusinesscheckItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView corpName;

  /**
   * Stores the one TextView passed by the subclass; the field is final and never reassigned.
   */
  protected CorpBusinesscheckItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView corpName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.corpName = corpName;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the item is added to root.
   */
  @NonNull
  public static CorpBusinesscheckItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CorpBusinesscheckItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CorpBusinesscheckItemBinding>inflateInternal(inflater, R.layout.corp_businesscheck_item, root, attachToRoot, component);
  }

  @NonNull
  public static CorpBusinesscheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds without a parent and without attaching, so no container layout parameters apply.
   */
  @NonNull
  @Deprecated
  public static CorpBusinesscheckItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CorpBusinesscheckItemBinding>inflateInternal(inflater, R.layout.corp_businesscheck_item, null, false, component);
  }

  public static CorpBusinesscheckItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base bind for corp_businesscheck_item to this type.
   */
  @Deprecated
  public static CorpBusinesscheckItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CorpBusinesscheckItemBinding)bind(component, view, R.layout.corp_businesscheck_item);
  }
}
