/*
 * Implements the private-sea transform binding by copying the UI model's page title, back-button
 * flag, right-hand text and its colour into an included header layout. The model setter and model
 * change callbacks set bits in mDirtyFlags and request a rebind, and executeBindings reads and
 * clears them to decide whether to refresh the header. The announcement view and list are only
 * mapped, and the caller fills them.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class ActivityPrivateSeaTransformBindingImpl extends ActivityPrivateSeaTransformBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root RelativeLayout, 1 the included header, 2 the announcement view
        // and 3 the list.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // The header layout is included inside the view at slot 0 and its binding goes to slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {1},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views carry no expressions, so they are mapped only by their ids.
        sViewsWithIds.put(R.id.announcementView, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView01;

    public ActivityPrivateSeaTransformBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the four-slot array in one walk of the inflated tree before the
        // private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPrivateSeaTransformBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for the UI model, which is observed as field 0.
        super(bindingComponent, root, 1
            , (com.wellatra.xcrm.common.view.announcementView.AnnouncementView) bindings[2]
            , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[3]
            );
        this.mboundView0 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[1];
        // Registers the header binding as a child so rebinds and lifecycle changes reach it.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Makes the first pass refresh the header even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 falls inside the 0x5 mask that executeBindings tests, so it forces the
                // header refresh: 0x4 & 0x5 = 0x4, which is non-zero.
                mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true when only the included header still has values waiting to be applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids leave variableSet false so the caller learns this layout ignored
        // them.
        if (BR.privateSeaTransformUIModel == variableId) {
            setPrivateSeaTransformUIModel((com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PrivateSeaTransformUIModel) variable);
        }
        else if (BR.privateSeaTransformPresenter == variableId) {
            setPrivateSeaTransformPresenter((com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PrivateSeaTransformPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPrivateSeaTransformUIModel(@Nullable com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PrivateSeaTransformUIModel PrivateSeaTransformUIModel) {
        // Moves observation from the previous model to this one; passing null just stops
        // observing.
        updateRegistration(0, PrivateSeaTransformUIModel);
        this.mPrivateSeaTransformUIModel = PrivateSeaTransformUIModel;
        synchronized(this) {
            // Bit 0x1 is inside the 0x5 mask, so the next pass rereads the model and refreshes the
            // header.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.privateSeaTransformUIModel);
        super.requestRebind();
    }
    public void setPrivateSeaTransformPresenter(@Nullable com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PrivateSeaTransformPresenter PrivateSeaTransformPresenter) {
        this.mPrivateSeaTransformPresenter = PrivateSeaTransformPresenter;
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
                // Local field 0 is the UI model; any other id is not observed here and yields
                // false.
                return onChangePrivateSeaTransformUIModel((com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PrivateSeaTransformUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePrivateSeaTransformUIModel(com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PrivateSeaTransformUIModel PrivateSeaTransformUIModel, int fieldId) {
        // Only a whole-object change marks the model dirty; a change naming one property returns
        // false and leaves the flags unchanged.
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
            // Reading and clearing under the lock keeps any change made during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PrivateSeaTransformUIModel privateSeaTransformUIModel = mPrivateSeaTransformUIModel;
        int privateSeaTransformUIModelRightTxtColorResId = 0;
        java.lang.String privateSeaTransformUIModelPageTitle = null;
        java.lang.String privateSeaTransformUIModelRightTxt = null;
        boolean privateSeaTransformUIModelShowBackBtn = false;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null model leaves the defaults, so the header gets null texts, colour resource
                // 0 and a hidden back button.
                if (privateSeaTransformUIModel != null) {
                    // read privateSeaTransformUIModel.rightTxtColorResId
                    privateSeaTransformUIModelRightTxtColorResId = privateSeaTransformUIModel.getRightTxtColorResId();
                    // read privateSeaTransformUIModel.showBackBtn
                    privateSeaTransformUIModelShowBackBtn = privateSeaTransformUIModel.isShowBackBtn();
                    // read privateSeaTransformUIModel.rightTxt
                    privateSeaTransformUIModelRightTxt = privateSeaTransformUIModel.getRightTxt();
                    // read privateSeaTransformUIModel.pageTitle
                    privateSeaTransformUIModelPageTitle = privateSeaTransformUIModel.getPageTitle();
                }
        }
        // Runs under the same mask as the reads above, so the header only gets values that were
        // just read.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setShowBackBtn(privateSeaTransformUIModelShowBackBtn);
            this.mboundView0.setRightTxt(privateSeaTransformUIModelRightTxt);
            this.mboundView0.setRightTxtColorResId(privateSeaTransformUIModelRightTxtColorResId);
            this.mboundView0.setTitleTxt(privateSeaTransformUIModelPageTitle);
        }
        // Applies the header values immediately instead of waiting for the included binding's own
        // pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): privateSeaTransformUIModel
        flag 1 (0x2L): privateSeaTransformPresenter
        flag 2 (0x4L): null
    flag mapping end*/
}
