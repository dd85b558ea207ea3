/*
 * Abstract binding for the dialog_call_confirm layout. It exposes nine views as public final
 * fields and one CallDevicesItem variable, vm. The static inflate and bind methods all pass
 * R.layout.dialog_call_confirm to ViewDataBinding, which picks the concrete subclass and maps the
 * views. The overloads without a component argument pass DataBindingUtil's default component.
 * Subclasses implement setVm; getVm returns whatever was last stored, or null before the first
 * call.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.xcrm.modules.callcenter.R;
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallDevicesItem;

public abstract class DialogCallConfirmBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final ImageView deviceArrow;

  /**
   * Declared as a plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View deviceBar;

  @NonNull
  public final TextView deviceDefault;

  @NonNull
  public final TextView deviceLabel;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  @Bindable
  protected CallDevicesItem mVm;

  /**
   * Receives views that the subclass has already looked up. _localFieldCount tells the base class
   * how many observable fields to track.
   */
  protected DialogCallConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, RecyclerView contactList, ImageView deviceArrow, View deviceBar,
      TextView deviceDefault, TextView deviceLabel, TextView deviceName, ConstraintLayout rootLayout,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.contactList = contactList;
    this.deviceArrow = deviceArrow;
    this.deviceBar = deviceBar;
    this.deviceDefault = deviceDefault;
    this.deviceLabel = deviceLabel;
    this.deviceName = deviceName;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  /**
   * Implementations store the item, mark it dirty and schedule a rebind; the views change only on
   * the next bindings pass.
   */
  public abstract void setVm(@Nullable CallDevicesItem vm);

  @Nullable
  public CallDevicesItem getVm() {
    return mVm;
  }

  @NonNull
  public static DialogCallConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCallConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout; when attachToRoot is true the new view is added to root, otherwise root
    // only supplies layout parameters.
    return ViewDataBinding.<DialogCallConfirmBinding>inflateInternal(inflater, R.layout.dialog_call_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCallConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCallConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater ignores the layout's root layout parameters, and the view is
    // left unattached.
    return ViewDataBinding.<DialogCallConfirmBinding>inflateInternal(inflater, R.layout.dialog_call_confirm, null, false, component);
  }

  public static DialogCallConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCallConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated view. The cast holds only if the view came from
    // dialog_call_confirm.
    return (DialogCallConfirmBinding)bind(component, view, R.layout.dialog_call_confirm);
  }
}
