/*
 * Holds typed references to the views of the activity_enterprise_apply_record layout and one
 * bindable EpApplyRcdUIModel for the apply-record screen. The fields are the empty-state
 * container, the included title bar binding, the logo, the recycler list and two empty-state
 * texts. A subclass supplies the model setter and the binding logic. The static inflate and bind
 * methods create or attach an instance through ViewDataBinding, and the data binding library picks
 * the concrete class for this layout.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;
import com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding;
import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.uimodel.EpApplyRcdUIModel;

public abstract class ActivityEnterpriseApplyRecordBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout emptyRelay;

  @NonNull
  public final CommonToplayoutBackWhiteBgBinding layoutTitlebar;

  @NonNull
  public final ImageView logoImg;

  @NonNull
  public final ExRecyclerView recyclerView;

  @NonNull
  public final TextView tvEmptyMain;

  @NonNull
  public final TextView tvEmptySub;

  /**
   * Current model, read by getEpRcdUIModel and written only through the subclass's setter, so it
   * is null until a model is set.
   */
  @Bindable
  protected EpApplyRcdUIModel mEpRcdUIModel;

  /**
   * Receives views the subclass has already located; _localFieldCount tells the base class how
   * many observed slots it keeps for change tracking.
   */
  protected ActivityEnterpriseApplyRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout emptyRelay,
      CommonToplayoutBackWhiteBgBinding layoutTitlebar, ImageView logoImg,
      ExRecyclerView recyclerView, TextView tvEmptyMain, TextView tvEmptySub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyRelay = emptyRelay;
    this.layoutTitlebar = layoutTitlebar;
    this.logoImg = logoImg;
    this.recyclerView = recyclerView;
    this.tvEmptyMain = tvEmptyMain;
    this.tvEmptySub = tvEmptySub;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind; null is accepted and
   * binds a null title at the next pass.
   */
  public abstract void setEpRcdUIModel(@Nullable EpApplyRcdUIModel epRcdUIModel);

  @Nullable
  public EpApplyRcdUIModel getEpRcdUIModel() {
    return mEpRcdUIModel;
  }

  @NonNull
  public static ActivityEnterpriseApplyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component registered through DataBindingUtil as the default, if one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterpriseApplyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root; root is used for layout
    // params either way.
    return ViewDataBinding.<ActivityEnterpriseApplyRecordBinding>inflateInternal(inflater, R.layout.activity_enterprise_apply_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEnterpriseApplyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterpriseApplyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the root view
    // itself, for example via setContentView.
    return ViewDataBinding.<ActivityEnterpriseApplyRecordBinding>inflateInternal(inflater, R.layout.activity_enterprise_apply_record, null, false, component);
  }

  public static ActivityEnterpriseApplyRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnterpriseApplyRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated activity_enterprise_apply_record layout, otherwise
    // no binding for this layout can be found.
    return (ActivityEnterpriseApplyRecordBinding)bind(component, view, R.layout.activity_enterprise_apply_record);
  }
}
