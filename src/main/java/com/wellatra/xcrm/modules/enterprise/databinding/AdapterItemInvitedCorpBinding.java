/*
 * Exposes the adapter_item_invited_corp row: one id-bearing LinearLayout plus a bindable
 * InvitedCorpUIModel that the concrete subclass turns into view content. Callers inflate or bind,
 * then hand a model to setInvitedCorpUIModel. getInvitedCorpUIModel only returns whatever the
 * subclass last stored, and that is null until a model is set.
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
import com.wellatra.xcrm.modules.enterprise.adapter.uimodel.InvitedCorpUIModel;

public abstract class AdapterItemInvitedCorpBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout itemLinLay;

  @Bindable
  protected InvitedCorpUIModel mInvitedCorpUIModel;

  /**
   * Takes only itemLinLay; the other bound views stay private in the subclass.
   */
  protected AdapterItemInvitedCorpBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout itemLinLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLinLay = itemLinLay;
  }

  /**
   * The subclass decides how a new model is observed and when the row is redrawn.
   */
  public abstract void setInvitedCorpUIModel(@Nullable InvitedCorpUIModel invitedCorpUIModel);

  @Nullable
  public InvitedCorpUIModel getInvitedCorpUIModel() {
    return mInvitedCorpUIModel;
  }

  @NonNull
  public static AdapterItemInvitedCorpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemInvitedCorpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Builds the row from adapter_item_invited_corp and attaches it to root only when attachToRoot
    // is true.
    return ViewDataBinding.<AdapterItemInvitedCorpBinding>inflateInternal(inflater, R.layout.adapter_item_invited_corp, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemInvitedCorpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemInvitedCorpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemInvitedCorpBinding>inflateInternal(inflater, R.layout.adapter_item_invited_corp, null, false, component);
  }

  public static AdapterItemInvitedCorpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemInvitedCorpBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base bind for this layout to this type.
    return (AdapterItemInvitedCorpBinding)bind(component, view, R.layout.adapter_item_invited_corp);
  }
}
