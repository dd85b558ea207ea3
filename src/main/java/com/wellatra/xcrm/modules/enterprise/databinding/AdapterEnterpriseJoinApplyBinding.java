/*
 * Gives typed access to the eleven id-bearing views of the adapter_enterprise_join_apply row: a
 * UISwipeMenuLayout, three layout containers, an ImageView, two Buttons and four TextViews. An
 * instance comes either from a static inflate method, which builds the layout, or from bind, which
 * wraps a root that is already inflated. Each path ends in a ViewDataBinding helper that returns
 * the concrete subclass. Its constructor sets every view field once, and because the fields are
 * final they point at the same widgets for the life of the binding.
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

public abstract class AdapterEnterpriseJoinApplyBinding extends ViewDataBinding {
  /**
   * The swipe layout type comes from the app's common view package. Changing that class also
   * changes the cast the subclass applies to slot 1.
   */
  @NonNull
  public final com.wellatra.xcrm.common.view.swipemenu.UISwipeMenuLayout uiSwipeMenuLayout;

  @NonNull
  public final android.widget.LinearLayout contentLinLay;

  @NonNull
  public final android.widget.ImageView checkImgView;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView reasonTxtView;

  @NonNull
  public final android.widget.RelativeLayout layoutRightButtons;

  @NonNull
  public final android.widget.FrameLayout rightBtnFrameLay;

  @NonNull
  public final android.widget.Button btnAgree;

  @NonNull
  public final android.widget.Button btnDeny;

  @NonNull
  public final android.widget.TextView tvFinished;

  @NonNull
  public final android.widget.TextView delTxtView;

  /**
   * The views must arrive in exactly this order. btnAgree and btnDeny share a type, as do the four
   * TextViews, so a swapped argument still compiles and binds the wrong widget.
   */
  protected AdapterEnterpriseJoinApplyBinding(Object _bindingComponent, View _root, int _localFieldCount, com.wellatra.xcrm.common.view.swipemenu.UISwipeMenuLayout uiSwipeMenuLayout, android.widget.LinearLayout contentLinLay, android.widget.ImageView checkImgView, android.widget.TextView tvName, android.widget.TextView reasonTxtView, android.widget.RelativeLayout layoutRightButtons, android.widget.FrameLayout rightBtnFrameLay, android.widget.Button btnAgree, android.widget.Button btnDeny, android.widget.TextView tvFinished, android.widget.TextView delTxtView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.uiSwipeMenuLayout = uiSwipeMenuLayout;
    this.contentLinLay = contentLinLay;
    this.checkImgView = checkImgView;
    this.tvName = tvName;
    this.reasonTxtView = reasonTxtView;
    this.layoutRightButtons = layoutRightButtons;
    this.rightBtnFrameLay = rightBtnFrameLay;
    this.btnAgree = btnAgree;
    this.btnDeny = btnDeny;
    this.tvFinished = tvFinished;
    this.delTxtView = delTxtView;
  }

  /**
   * Delegates with the default binding component. attachToRoot decides whether the row joins root
   * or whether root only supplies layout parameters.
   */
  @NonNull
  public static AdapterEnterpriseJoinApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterEnterpriseJoinApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterEnterpriseJoinApplyBinding>inflateInternal(inflater, R.layout.adapter_enterprise_join_apply, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterEnterpriseJoinApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent and does not attach, so the row is built without layout parameters from any
   * container.
   */
  @NonNull
  @Deprecated
  public static AdapterEnterpriseJoinApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterEnterpriseJoinApplyBinding>inflateInternal(inflater, R.layout.adapter_enterprise_join_apply, null, false, component);
  }

  public static AdapterEnterpriseJoinApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base bind, called with this layout's id, to this type.
   */
  @Deprecated
  public static AdapterEnterpriseJoinApplyBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterEnterpriseJoinApplyBinding)bind(component, view, R.layout.adapter_enterprise_join_apply);
  }
}
