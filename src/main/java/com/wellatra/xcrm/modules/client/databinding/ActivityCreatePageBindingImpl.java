/*
 * Binds the create-page activity layout, in which a root RelativeLayout holds an included common
 * top bar, an announcement view and a recycler view, and only the top bar receives data. A
 * CreatePageUIModel set through setVariable or its setter is observed in local field slot 0 and
 * sets dirty bit 0x1, while invalidateAll sets bit 0x8. After requestRebind, executeBindings
 * copies the model's back-button flag, right text, right text colour and page title into the
 * included top-bar binding whenever either bit is set, then flushes that binding. The
 * field-component model and the presenter are only stored.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class ActivityCreatePageBindingImpl extends ActivityCreatePageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are four binding slots in total: slot 0 is the root, and its include of the common
        // top-bar layout is stored in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {1},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        // Views that have ids but no expressions get fixed slots, announcementView at 2 and
        // recyclerView at 3, matching the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.announcementView, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView01;

    public ActivityCreatePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a four-element array from the two
        // tables above; the private constructor then picks views out of that array by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCreatePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable local fields: slot 0 for the create-page model and slot 1
        // for the field-component model, the same ids onFieldChange switches on.
        super(bindingComponent, root, 2
            , (com.wellatra.xcrm.common.view.announcementView.AnnouncementView) bindings[2]
            , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[3]
            );
        this.mboundView0 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag left on the root view once mapping has found it.
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Forces the first pass to push every header value even before a model is set; with a null
        // model that pass writes false, null, 0 and null into the top bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: executeBindings tests the mask 0x9, so bit 0x8 alone is
                // enough to redo the header.
                mDirtyFlags = 0x8L;
        }
        // The included top bar keeps its own flags, so it has to be invalidated separately.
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
        // Work counts as pending if either this binding or the included top bar still has dirty
        // bits.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids fall through to false, so a caller can tell the variable does not belong to
        // this layout; a known id with a value of the wrong type fails on the cast.
        if (BR.createPageUIModel == variableId) {
            setCreatePageUIModel((com.wellatra.xcrm.modules.client.acitvity.createPage.uimodel.CreatePageUIModel) variable);
        }
        else if (BR.fieldComponentUIModel == variableId) {
            setFieldComponentUIModel((com.wellatra.xcrm.common.view.multiplexfieldcomponents.uimodel.FieldComponentUIModel) variable);
        }
        else if (BR.createPagePresenter == variableId) {
            setCreatePagePresenter((com.wellatra.xcrm.modules.client.acitvity.createPage.presenter.CreatePagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCreatePageUIModel(@Nullable com.wellatra.xcrm.modules.client.acitvity.createPage.uimodel.CreatePageUIModel CreatePageUIModel) {
        // Moves the observer in local field slot 0 to the new model, so a later whole-object
        // change on it reaches onFieldChange with id 0.
        updateRegistration(0, CreatePageUIModel);
        this.mCreatePageUIModel = CreatePageUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.createPageUIModel);
        super.requestRebind();
    }
    public void setFieldComponentUIModel(@Nullable com.wellatra.xcrm.common.view.multiplexfieldcomponents.uimodel.FieldComponentUIModel FieldComponentUIModel) {
        // Stores the reference only: no dirty bit is set, no rebind is requested, and
        // executeBindings reads nothing from it.
        this.mFieldComponentUIModel = FieldComponentUIModel;
    }
    public void setCreatePagePresenter(@Nullable com.wellatra.xcrm.modules.client.acitvity.createPage.presenter.CreatePagePresenter CreatePagePresenter) {
        // Also only stored; no binding expression here reads the presenter.
        this.mCreatePagePresenter = CreatePagePresenter;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Set LifecycleOwner to the BindingComponents
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; a true result means a dirty bit
        // was set for the next pass.
        switch (localFieldId) {
            case 0 :
                return onChangeCreatePageUIModel((com.wellatra.xcrm.modules.client.acitvity.createPage.uimodel.CreatePageUIModel) object, fieldId);
            case 1 :
                return onChangeFieldComponentUIModel((com.wellatra.xcrm.common.view.multiplexfieldcomponents.uimodel.FieldComponentUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCreatePageUIModel(com.wellatra.xcrm.modules.client.acitvity.createPage.uimodel.CreatePageUIModel CreatePageUIModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the header dirty. A change reported with a
        // single property's id returns false and leaves the top bar as it is, even if that
        // property is the title.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFieldComponentUIModel(com.wellatra.xcrm.common.view.multiplexfieldcomponents.uimodel.FieldComponentUIModel FieldComponentUIModel, int fieldId) {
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
            // Flags are copied and cleared under the lock, so a setter running during this pass
            // sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String createPageUIModelRightTxt = null;
        int createPageUIModelRightTxtColorResId = 0;
        boolean createPageUIModelShowBackBtn = false;
        java.lang.String createPageUIModelPageTitle = null;
        com.wellatra.xcrm.modules.client.acitvity.createPage.uimodel.CreatePageUIModel createPageUIModel = mCreatePageUIModel;

        // 0x9 combines bit 0x1 (model replaced or changed as a whole) with 0x8 (full
        // invalidation). After setCreatePageUIModel the flags are 0x1, and 0x1 & 0x9 = 1, so the
        // header is rewritten; flags of 0x2 alone give 0 and skip it.
        if ((dirtyFlags & 0x9L) != 0) {



                // With a null model the defaults declared above (null, 0, false) are pushed to the
                // top bar.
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
        // Runs the top bar's own pending bindings after the setters above have marked it, so the
        // new values reach its views in this same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): createPageUIModel
        flag 1 (0x2L): fieldComponentUIModel
        flag 2 (0x4L): createPagePresenter
        flag 3 (0x8L): null
    flag mapping end*/
}
