/*
 * Binds the trade creation page: the root RelativeLayout, an included top bar binding, the
 * announcement view and the recycler view. In the shown bindings only TradeCreatePageUIModel
 * drives views, pushing its title, back button flag, right text and right text color into the top
 * bar binding, whose own pass runs at the end of executeBindings. Dirty bits 0x1 (page model), 0x2
 * (field component model) and 0x8 (full refresh) sit in mDirtyFlags. invalidateAll,
 * hasPendingBindings and setLifecycleOwner are forwarded to the included binding so both layouts
 * refresh together.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellatra.xcrm.common.view.multiplexfieldcomponents.uimodel.FieldComponentUIModel;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.acitvity.trade.create.presenter.TradeCreatePagePresenter;
import com.wellatra.xcrm.modules.client.acitvity.trade.create.uimodel.TradeCreatePageUIModel;

public class ActivityTradeCreatePageBindingImpl extends ActivityTradeCreatePageBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Four slots in total; slot 0, the root, includes the top bar layout, whose binding lands in
    // slot 1.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {1},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.wellatra.xcrm.modules.client.R.id.announcementView, 2);
    sViewsWithIds.put(com.wellatra.xcrm.modules.client.R.id.recyclerView, 3);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView01;
  // included top bar layout
  @Nullable
  private final com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding mboundView0;

  public ActivityTradeCreatePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Slots: 0 root, 1 top bar binding, 2 announcementView, 3 recyclerView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityTradeCreatePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local field ids for observables: 0 for the page model and 1 for the field component
    // model, matching onFieldChange.
    super(bindingComponent, root, 2
      , (com.wellatra.xcrm.common.view.announcementView.AnnouncementView) bindings[2]
      , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[3]
      );
    this.mboundView0 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[1];
    // Marks the top bar binding as owned by this one, so its rebind requests go through the
    // parent.
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView01.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    // The child is invalidated too, so both layouts are redone in the same pass.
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
    // Pending work in the child counts as pending here, even when this binding's own flags are
    // clear.
    if (mboundView0.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (BR.createPageUIModel == variableId) {
        setCreatePageUIModel((TradeCreatePageUIModel) variable);
      }
      else if (BR.fieldComponentUIModel == variableId) {
        setFieldComponentUIModel((FieldComponentUIModel) variable);
      }
      else if (BR.createPagePresenter == variableId) {
        setCreatePagePresenter((com.wellatra.xcrm.modules.client.acitvity.trade.create.presenter.TradeCreatePagePresenter) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setCreatePageUIModel(@Nullable TradeCreatePageUIModel CreatePageUIModel) {
    // Watches the new model under local id 0 and drops the watch on the previous one, so its
    // change notifications reach onFieldChange.
    updateRegistration(0, CreatePageUIModel);
    this.mCreatePageUIModel = CreatePageUIModel;
    synchronized(this) {
        // Sets the page model bit 0x1, which executeBindings tests with mask 0x9.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.createPageUIModel);
    super.requestRebind();
  }
  public void setFieldComponentUIModel(@Nullable FieldComponentUIModel FieldComponentUIModel) {
    this.mFieldComponentUIModel = FieldComponentUIModel;
  }
  public void setCreatePagePresenter(@Nullable TradeCreatePagePresenter CreatePagePresenter) {
    this.mCreatePagePresenter = CreatePagePresenter;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView0.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only ids 0 and 1 are known; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeCreatePageUIModel((TradeCreatePageUIModel) object, fieldId);
      case 1 :
        return onChangeFieldComponentUIModel((FieldComponentUIModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCreatePageUIModel(TradeCreatePageUIModel CreatePageUIModel, int fieldId) {
    // Only a whole-object change (BR._all) marks the page model dirty; a single-property
    // notification returns false and starts no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFieldComponentUIModel(FieldComponentUIModel FieldComponentUIModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Snapshot then clear under the lock, so a setter running mid-pass leaves its bit for the
      // next pass.
      mDirtyFlags = 0;
    }
    TradeCreatePageUIModel createPageUIModel = mCreatePageUIModel;
    java.lang.String createPageUIModelRightTxt = null;
    int createPageUIModelRightTxtColorResId = 0;
    boolean createPageUIModelShowBackBtn = false;
    java.lang.String createPageUIModelPageTitle = null;

    // Mask 0x9 joins the page model bit and the full-refresh bit. Example: flags 0x2 alone give
    // 0x2 & 0x9 = 0, so the top bar is left as is; flags 0x1 give 1 and it is rewritten.
    if ((dirtyFlags & 0x9L) != 0) {



        // With a null model the defaults stay: null title and right text, color id 0 and no back
        // button, and these are still written to the top bar.
        if (createPageUIModel != null) {
          // read createPageUIModel.rightTxtColorResId
          createPageUIModelRightTxtColorResId = createPageUIModel.getRightTxtColorResId();
          // read createPageUIModel.showBackBtn
          createPageUIModelShowBackBtn = createPageUIModel.isShowBackBtn();
          // read createPageUIModel.rightTxt
          createPageUIModelRightTxt = createPageUIModel.getRightTxt();
          // read createPageUIModel.pageTitle
          createPageUIModelPageTitle = createPageUIModel.getPageTitle();
        }
    }
    if ((dirtyFlags & 0x9L) != 0) {
      this.mboundView0.setShowBackBtn(createPageUIModelShowBackBtn);
      this.mboundView0.setRightTxt(createPageUIModelRightTxt);
      this.mboundView0.setRightTxtColorResId(createPageUIModelRightTxtColorResId);
      this.mboundView0.setTitleTxt(createPageUIModelPageTitle);
    }
    // Runs the child's pending bindings now, after its variables were set above, so the top bar
    // shows the new values in this same pass.
    executeBindingsOn(mboundView0);
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
