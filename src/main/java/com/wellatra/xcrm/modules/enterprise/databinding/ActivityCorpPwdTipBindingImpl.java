/*
 * Concrete binding that wires the password-tip layout: an included top bar, a root LinearLayout
 * and a clickable TextView. Each setter sets a dirty bit and requests a rebind. executeBindings
 * later takes and clears the bits, then pushes only the affected values. Bit 0x1 is the UI model,
 * 0x2 the presenter and 0x4 the one-time constant setup. That setup comes from invalidateAll,
 * which the constructor calls so that the first pass sets everything. Title and back-button state
 * go to the included top bar, and the presenter's click handler goes to the TextView.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.common.base.R;
import com.wellatra.xcrm.modules.enterprise.BR;

public class ActivityCorpPwdTipBindingImpl extends ActivityCorpPwdTipBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Three binding slots: the root at 0, the TextView at 1 and the included top-bar binding at 2,
    // declared as an include inside the root view at index 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {2},
            new int[] {R.layout.common_toplayout_back_white_bg});
    // No views are looked up by id, so mapBindings finds every bound view through its tag.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView01;
  @NonNull
  private final android.widget.TextView mboundView1;
  // listeners
  private OnClickListenerImpl mCorpPwdTipPresenterGoSettingPwdClickAndroidViewViewOnClickListener;

  public ActivityCorpPwdTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityCorpPwdTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 means only one observable slot exists, and it is used by the UI
    // model.
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[2];
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (android.widget.LinearLayout) bindings[0];
    // Tags are cleared once mapBindings has used them to locate the views.
    this.mboundView01.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0x4 is set, but it is part of both the 0x5 and 0x6 masks, so every branch of
      // executeBindings runs; for example 0x4 & 0x5 = 0x4, which is not zero.
      mDirtyFlags = 0x4L;
    }
    // The included binding is invalidated too, so it also refreshes on the next pass.
    mboundView0.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included top bar counts as pending for this binding.
    if (mboundView0.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Unknown variable ids leave everything untouched and return false.
    if (BR.corpPwdTipUIModel == variableId) {
      setCorpPwdTipUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.CorpPwdTipUIModel) variable);
    }
    else if (BR.corpPwdTipPresenter == variableId) {
      setCorpPwdTipPresenter((com.wellatra.xcrm.modules.enterprise.presenter.CorpPwdTipPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCorpPwdTipUIModel(@Nullable com.wellatra.xcrm.modules.enterprise.uimodel.CorpPwdTipUIModel CorpPwdTipUIModel) {
    // Moves the observer in slot 0 to the new model, so the model's change notifications reach
    // onFieldChange with localFieldId 0.
    updateRegistration(0, CorpPwdTipUIModel);
    this.mCorpPwdTipUIModel = CorpPwdTipUIModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.corpPwdTipUIModel);
    super.requestRebind();
  }
  public void setCorpPwdTipPresenter(@Nullable com.wellatra.xcrm.modules.enterprise.presenter.CorpPwdTipPresenter CorpPwdTipPresenter) {
    // The presenter is not registered for observation; only assigning a new presenter triggers a
    // rebind.
    this.mCorpPwdTipPresenter = CorpPwdTipPresenter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.corpPwdTipPresenter);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView0.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeCorpPwdTipUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.CorpPwdTipUIModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCorpPwdTipUIModel(com.wellatra.xcrm.modules.enterprise.uimodel.CorpPwdTipUIModel CorpPwdTipUIModel, int fieldId) {
    // Only a whole-object notification marks the model dirty; notifications for a single property
    // return false and schedule nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking a snapshot and clearing the bits under the lock lets changes that arrive during
    // binding set fresh bits for a later pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String corpPwdTipUIModelTitleTxt = null;
    boolean corpPwdTipUIModelShowBackBtn = false;
    com.wellatra.xcrm.modules.enterprise.uimodel.CorpPwdTipUIModel corpPwdTipUIModel = mCorpPwdTipUIModel;
    com.wellatra.xcrm.modules.enterprise.presenter.CorpPwdTipPresenter corpPwdTipPresenter = mCorpPwdTipPresenter;
    android.view.View.OnClickListener corpPwdTipPresenterGoSettingPwdClickAndroidViewViewOnClickListener = null;

    if ((dirtyFlags & 0x5L) != 0) {



        // A null model leaves the title null and the back button false, and those defaults are
        // still pushed to the top bar.
        if (corpPwdTipUIModel != null) {
          // read corpPwdTipUIModel.showBackBtn
          corpPwdTipUIModelShowBackBtn = corpPwdTipUIModel.isShowBackBtn();
          // read corpPwdTipUIModel.titleTxt
          corpPwdTipUIModelTitleTxt = corpPwdTipUIModel.getTitleTxt();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {



        // One listener object is created on first use and reused, and only its target presenter is
        // replaced; a null presenter leaves the listener null, which clears the click handler
        // below.
        if (corpPwdTipPresenter != null) {
          // read corpPwdTipPresenter::goSettingPwdClick
          corpPwdTipPresenterGoSettingPwdClickAndroidViewViewOnClickListener = (((mCorpPwdTipPresenterGoSettingPwdClickAndroidViewViewOnClickListener == null) ? (mCorpPwdTipPresenterGoSettingPwdClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCorpPwdTipPresenterGoSettingPwdClickAndroidViewViewOnClickListener).setValue(corpPwdTipPresenter));
        }
    }

    if ((dirtyFlags & 0x5L) != 0) {
        // api target 1

        this.mboundView0.setTitleTxt(corpPwdTipUIModelTitleTxt);
        this.mboundView0.setShowBackBtn(corpPwdTipUIModelShowBackBtn);
    }
    // Runs only after invalidateAll, so the bottom line is switched off once rather than on every
    // model change.
    if ((dirtyFlags & 0x4L) != 0) {
        // api target 1

        this.mboundView0.setShowBottomLine(false);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // api target 1

        this.mboundView1.setOnClickListener(corpPwdTipPresenterGoSettingPwdClickAndroidViewViewOnClickListener);
    }
    // Runs the included binding's pending work after its variables have been set above.
    executeBindingsOn(mboundView0);
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private com.wellatra.xcrm.modules.enterprise.presenter.CorpPwdTipPresenter value;
    /**
     * Returning null for a null presenter lets the result go straight to setOnClickListener and
     * remove the handler.
     */
    public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.enterprise.presenter.CorpPwdTipPresenter value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      this.value.goSettingPwdClick(arg0);
      // After the presenter handles the click, the click is reported to the SensorsData analytics
      // helper.
      SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): corpPwdTipUIModel
      flag 1 (0x2L): corpPwdTipPresenter
      flag 2 (0x4L): null
    flag mapping end*/
}
