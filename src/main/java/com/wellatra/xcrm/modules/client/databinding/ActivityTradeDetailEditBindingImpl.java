/*
 * Connects the trade edit page layout to a page UI model, pushing the model's title, back-button
 * flag and right-hand text and colour into an included top-bar binding. Setters store a variable,
 * raise a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock, and copies model values only when the model bit or the full-invalidate bit
 * is set. The model is also registered as observed field 0, so its whole-object change
 * notifications mark it dirty again. The included header binding is invalidated, refreshed and
 * given the lifecycle owner together with this one.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class ActivityTradeDetailEditBindingImpl extends ActivityTradeDetailEditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: 0 is the root RelativeLayout, 1 the included top bar placed inside
        // it, and 2 and 3 the views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {1},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        // Views with ids but no expressions still get slots so the constructor can hand them to
        // the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.announcementView, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView01;

    public ActivityTradeDetailEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a four-element array using sIncludes and
        // sViewsWithIds; the private constructor then reads that array by those slot numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityTradeDetailEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 of that set is the UI model
        // registered in setPageDetailEditUIModel.
        super(bindingComponent, root, 1
            , (com.wellatra.xcrm.common.view.announcementView.AnnouncementView) bindings[2]
            , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[3]
            );
        this.mboundView0 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[1];
        // Registering the included binding lets it run its pending bindings through this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Construction ends with the full-invalidate bit set, so the first executeBindings pushes
        // model values into the header even when the model is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 stands for everything: in executeBindings 0x4 & 0x5 is non-zero, so the
                // header values are copied again even when no model bit is set.
                mDirtyFlags = 0x4L;
        }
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
        // Pending work in the included header counts as pending for this binding too.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.pageDetailEditPresenter == variableId) {
            setPageDetailEditPresenter((com.wellatra.xcrm.modules.client.acitvity.trade.edit.presenter.TradeEditPagePresenter) variable);
        }
        else if (BR.pageDetailEditUIModel == variableId) {
            setPageDetailEditUIModel((com.wellatra.xcrm.modules.client.acitvity.trade.edit.uimodel.TradeEditPageUIModel) variable);
        }
        else {
            // Unknown ids return false so the caller can tell the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPageDetailEditPresenter(@Nullable com.wellatra.xcrm.modules.client.acitvity.trade.edit.presenter.TradeEditPagePresenter PageDetailEditPresenter) {
        // Only the reference is kept: no dirty bit is set and no rebind is requested, since no
        // binding expression reads the presenter.
        this.mPageDetailEditPresenter = PageDetailEditPresenter;
    }
    @Override
    public void setPageDetailEditUIModel(@Nullable com.wellatra.xcrm.modules.client.acitvity.trade.edit.uimodel.TradeEditPageUIModel PageDetailEditUIModel) {
        // Observes the new model in slot 0 and drops the listener on any previous one; a null
        // model just clears the slot.
        updateRegistration(0, PageDetailEditUIModel);
        this.mPageDetailEditUIModel = PageDetailEditUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pageDetailEditUIModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included header needs the same owner, or its own observers would not follow the
        // lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePageDetailEditUIModel((com.wellatra.xcrm.modules.client.acitvity.trade.edit.uimodel.TradeEditPageUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePageDetailEditUIModel(com.wellatra.xcrm.modules.client.acitvity.trade.edit.uimodel.TradeEditPageUIModel PageDetailEditUIModel, int fieldId) {
        // Only whole-object notifications mark the model dirty; a change reported for a single
        // property returns false and triggers no rebind.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and reset under the lock, so a setter running meanwhile raises a
            // fresh bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String pageDetailEditUIModelPageTitle = null;
        boolean pageDetailEditUIModelShowBackBtn = false;
        com.wellatra.xcrm.modules.client.acitvity.trade.edit.uimodel.TradeEditPageUIModel pageDetailEditUIModel = mPageDetailEditUIModel;
        int pageDetailEditUIModelRightTxtColorResId = 0;
        java.lang.String pageDetailEditUIModelRightTxt = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model the defaults stay, so the header receives a null title, null
                // right text, colour id 0 and showBackBtn false.
                if (pageDetailEditUIModel != null) {
                    // read pageDetailEditUIModel.pageTitle
                    pageDetailEditUIModelPageTitle = pageDetailEditUIModel.getPageTitle();
                    // read pageDetailEditUIModel.showBackBtn
                    pageDetailEditUIModelShowBackBtn = pageDetailEditUIModel.isShowBackBtn();
                    // read pageDetailEditUIModel.rightTxtColorResId
                    pageDetailEditUIModelRightTxtColorResId = pageDetailEditUIModel.getRightTxtColorResId();
                    // read pageDetailEditUIModel.rightTxt
                    pageDetailEditUIModelRightTxt = pageDetailEditUIModel.getRightTxt();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setShowBackBtn(pageDetailEditUIModelShowBackBtn);
            this.mboundView0.setRightTxt(pageDetailEditUIModelRightTxt);
            this.mboundView0.setRightTxtColorResId(pageDetailEditUIModelRightTxtColorResId);
            this.mboundView0.setTitleTxt(pageDetailEditUIModelPageTitle);
        }
        // Runs the included binding now so the values just set show in the same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pageDetailEditUIModel
        flag 1 (0x2L): pageDetailEditPresenter
        flag 2 (0x4L): null
    flag mapping end*/
}
