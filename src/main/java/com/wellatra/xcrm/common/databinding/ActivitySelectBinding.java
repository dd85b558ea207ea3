/*
 * Abstract binding for a selection screen that exposes its recycler list and a SelectUIModel
 * variable. Subclasses implement the setter. The static inflate and bind helpers return bindings
 * for the activity_select layout typed as this class.
 */
package com.wellatra.xcrm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.activity.select.uimodel.SelectUIModel;

public abstract class ActivitySelectBinding extends ViewDataBinding {
  @NonNull
  public final ExRecyclerView recyclerView;

  /**
   * The subclass setter writes this field and registers the model for change notifications;
   * getSelectUIModel reads it back.
   */
  @Bindable
  protected SelectUIModel mSelectUIModel;

  protected ActivitySelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setSelectUIModel(@Nullable SelectUIModel selectUIModel);

  @Nullable
  public SelectUIModel getSelectUIModel() {
    return mSelectUIModel;
  }

  @NonNull
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, DataBindingUtil's default component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectBinding>inflateInternal(inflater, R.layout.activity_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload inflates with no parent and does not attach, so the caller must add the root
    // view itself.
    return ViewDataBinding.<ActivitySelectBinding>inflateInternal(inflater, R.layout.activity_select, null, false, component);
  }

  public static ActivitySelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from activity_select instead of inflating a new one.
    return (ActivitySelectBinding)bind(component, view, R.layout.activity_select);
  }
}
