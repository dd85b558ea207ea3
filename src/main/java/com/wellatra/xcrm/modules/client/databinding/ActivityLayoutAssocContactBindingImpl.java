/*
 * Binds the associated-contact layout by mapping a root RelativeLayout, an included
 * white-background top bar and a recycler view into three slots. It then copies the UI model's
 * title, back-button flag, right text and color resource into the top bar. Setting the model
 * observes it as field 0, sets dirty bit 0x1 and requests a rebind. executeBindings snapshots and
 * clears the flags, reads the model when bit 0x1 or invalidate-all bit 0x2 is set, and then runs
 * the included binding.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.uimodel.AssocContactUIModel;

public class ActivityLayoutAssocContactBindingImpl extends ActivityLayoutAssocContactBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Three slots; the include sits on the root, slot 0, and its binding goes into slot 1.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"common_toplayout_back_white_bg"},
        new int[] {1},
        new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
    sViewsWithIds = new android.util.SparseIntArray();
    // The recycler view is found by id and goes into slot 2.
    sViewsWithIds.put(com.wellatra.xcrm.modules.client.R.id.recyclerView, 2);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  /**
   * Included top bar binding from slot 1; all model values are written here.
   */
  private final CommonToplayoutBackWhiteBgBinding mboundView01;

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityLayoutAssocContactBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityLayoutAssocContactBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves observable field id 0 for the UI model.
    super(bindingComponent, root, 1
        , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[2]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView01 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[1];
    setContainedBinding(this.mboundView01);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x2 outright; the 0x3 mask in executeBindings includes it, so a full invalidate
        // rereads the model.
        mDirtyFlags = 0x2L;
    }
    // Invalidates the included top bar as well, so its own expressions rerun.
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending if this binding or the included one still has work.
    if (mboundView01.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (variableId == BR.assocContactUIModel) {
      setAssocContactUIModel((AssocContactUIModel) variable);
    }
    else {
      variableSet = false;
    }
    // False means the id is not a variable of this layout.
    return variableSet;
  }

  @Override
  public void setAssocContactUIModel(@Nullable AssocContactUIModel AssocContactUIModel) {
    // Moves the field-0 listener from any previous model to this one, so its change events come
    // back through onFieldChange.
    updateRegistration(0, AssocContactUIModel);
    this.mAssocContactUIModel = AssocContactUIModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.assocContactUIModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the included binding the same lifecycle owner as this one.
    mboundView01.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAssocContactUIModel((AssocContactUIModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAssocContactUIModel(AssocContactUIModel AssocContactUIModel,
      int fieldId) {
    // Only a BR._all notification sets the dirty bit. A single-property change returns false and
    // does not refresh the top bar.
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
    // Reading and clearing happen together under the lock, so a bit set by a later setter survives
    // for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.wellatra.xcrm.modules.client.acitvity.assoccontact.uimodel.AssocContactUIModel assocContactUIModel = mAssocContactUIModel;
    // Defaults used when the model is null: null title and right text, false back flag, color
    // resource 0.
    java.lang.String assocContactUIModelPageTitle = null;
    boolean assocContactUIModelShowBackBtn = false;
    int assocContactUIModelRightTxtColorResId = 0;
    java.lang.String assocContactUIModelRightTxt = null;

    // For example, flags 0x1 give 0x1 & 0x3 = 0x1 and flags 0x2 give 0x2, so either one reads the
    // getters and then sets the top bar.
    if ((dirtyFlags & 0x3L) != 0) {
      if (assocContactUIModel != null) {
        // read assocContactUIModel.pageTitle
        assocContactUIModelPageTitle = assocContactUIModel.getPageTitle();
        // read assocContactUIModel.showBackBtn
        assocContactUIModelShowBackBtn = assocContactUIModel.isShowBackBtn();
        // read assocContactUIModel.rightTxtColorResId
        assocContactUIModelRightTxtColorResId = assocContactUIModel.getRightTxtColorResId();
        // read assocContactUIModel.rightTxt
        assocContactUIModelRightTxt = assocContactUIModel.getRightTxt();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.mboundView01.setShowBackBtn(assocContactUIModelShowBackBtn);
      this.mboundView01.setRightTxt(assocContactUIModelRightTxt);
      this.mboundView01.setRightTxtColorResId(assocContactUIModelRightTxtColorResId);
      this.mboundView01.setTitleTxt(assocContactUIModelPageTitle);
    }
    // Runs the included binding's pending work right away, so the values just set are applied in
    // this pass.
    executeBindingsOn(mboundView01);
  }
}
