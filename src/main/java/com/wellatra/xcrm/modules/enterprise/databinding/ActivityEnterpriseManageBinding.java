/*
 * Declares the typed binding for the enterprise manage screen layout. It holds final references to
 * three icons and three texts with ids, a presenter and a UI model variable, and static inflate
 * and bind entry points for that layout. A subclass implements the two setters, which store the
 * variables and schedule a rebind, while the getters return the stored fields. Callers inflate or
 * bind the layout, then set both variables.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.presenter.EnterpriseManagePresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.EnterpriseManageUIModel;

/**
 * Abstract because the subclass holds the per-layout dirty tracking and the view updates.
 */
public abstract class ActivityEnterpriseManageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIconContact;

  @NonNull
  public final ImageView ivIconInvite;

  @NonNull
  public final ImageView ivIconUseData;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvUseData;

  /**
   * Typed as EnterpriseManagePresenter; null until setBeInvitedJoinPresenter runs.
   */
  @Bindable
  protected EnterpriseManagePresenter mBeInvitedJoinPresenter;

  @Bindable
  protected EnterpriseManageUIModel mEnterpriseManageUIModel;

  /**
   * The six views arrive from the layout's mapped views in the order of this parameter list;
   * _localFieldCount sets the number of observable slots.
   */
  protected ActivityEnterpriseManageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIconContact, ImageView ivIconInvite, ImageView ivIconUseData,
      TextView tvContact, TextView tvInvite, TextView tvUseData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIconContact = ivIconContact;
    this.ivIconInvite = ivIconInvite;
    this.ivIconUseData = ivIconUseData;
    this.tvContact = tvContact;
    this.tvInvite = tvInvite;
    this.tvUseData = tvUseData;
  }

  public abstract void setBeInvitedJoinPresenter(
      @Nullable EnterpriseManagePresenter beInvitedJoinPresenter);

  public abstract void setEnterpriseManageUIModel(
      @Nullable EnterpriseManageUIModel enterpriseManageUIModel);

  @Nullable
  public EnterpriseManagePresenter getBeInvitedJoinPresenter() {
    return mBeInvitedJoinPresenter;
  }

  @Nullable
  public EnterpriseManageUIModel getEnterpriseManageUIModel() {
    return mEnterpriseManageUIModel;
  }

  @NonNull
  public static ActivityEnterpriseManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, matching the four-argument overload called with
    // DataBindingUtil's current default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterpriseManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed manage layout; when attachToRoot is false the root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityEnterpriseManageBinding>inflateInternal(inflater, R.layout.activity_enterprise_manage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEnterpriseManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterpriseManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<ActivityEnterpriseManageBinding>inflateInternal(inflater, R.layout.activity_enterprise_manage, null, false, component);
  }

  public static ActivityEnterpriseManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnterpriseManageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id so the lookup builds the binding for this layout, and the result is
    // cast to this type.
    return (ActivityEnterpriseManageBinding)bind(component, view, R.layout.activity_enterprise_manage);
  }
}
