/*
 * Holds the views and the bound UI model for the call-dial layout, exposing the grid and the
 * number text view as fields while a subclass supplies the actual wiring. Every inflate and bind
 * overload resolves to R.layout.activity_call_dial. The ones without a component pass the default
 * DataBindingComponent on to the Object-typed variants.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.callcenter.R;
import com.wellatra.xcrm.modules.callcenter.activity.uimodel.CallDialUIModel;

public abstract class ActivityCallDialBinding extends ViewDataBinding {
  @NonNull
  public final GridView gridView;

  @NonNull
  public final TextView numTxtView;

  /**
   * Written by the subclass setter, which also registers it for change events; the getter returns
   * whatever was last set, null before that.
   */
  @Bindable
  protected CallDialUIModel mCallDialUIModel;

  /**
   * _localFieldCount is how many observable slots the subclass tracks; the concrete binding passes
   * 1, for the UI model.
   */
  protected ActivityCallDialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridView gridView, TextView numTxtView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridView = gridView;
    this.numTxtView = numTxtView;
  }

  /**
   * Abstract so the concrete binding can register the model and mark its views dirty when it is
   * replaced.
   */
  public abstract void setCallDialUIModel(@Nullable CallDialUIModel callDialUIModel);

  @Nullable
  public CallDialUIModel getCallDialUIModel() {
    return mCallDialUIModel;
  }

  @NonNull
  public static ActivityCallDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_call_dial, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCallDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; with attachToRoot false, root
    // only supplies layout params and the view is not added to it.
    return ViewDataBinding.<ActivityCallDialBinding>inflateInternal(inflater, R.layout.activity_call_dial, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCallDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_call_dial, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCallDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root view is detached, so the caller must add it
    // to a hierarchy itself.
    return ViewDataBinding.<ActivityCallDialBinding>inflateInternal(inflater, R.layout.activity_call_dial, null, false, component);
  }

  public static ActivityCallDialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCallDialBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_call_dial; the layout id selects which
    // binding class is built.
    return (ActivityCallDialBinding)bind(component, view, R.layout.activity_call_dial);
  }
}
