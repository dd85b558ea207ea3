/*
 * Binds the detail-edit activity layout by mapping a root RelativeLayout, an included
 * white-background top bar, an announcement view and a recycler view into array slots, then
 * copying the UI model's title, back-button flag, right-side text and its color resource into the
 * included top bar. Setting the UI model starts observing it as local field 0, sets dirty bit 0x1
 * and requests a rebind. executeBindings takes and clears the dirty bits under the lock. It reads
 * the model only when bit 0x1 or the invalidate-all bit 0x4 is set, and then runs the included
 * binding in the same pass.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding;
import com.wellatra.xcrm.modules.client.BR;

public class ActivityDetailEditBindingImpl extends ActivityDetailEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the four binding slots; the include is declared on slot 0, the root, and its
        // binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {1},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        // Maps view ids to slots: announcementView goes to slot 2 and recyclerView to slot 3.
        // Slots 0 and 1 come from the root and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.wellatra.xcrm.modules.client.R.id.announcementView, 2);
        sViewsWithIds.put(com.wellatra.xcrm.modules.client.R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Included top bar binding taken from slot 1; every model value this class binds is written to
     * it rather than to a view of this layout.
     */
    private final CommonToplayoutBackWhiteBgBinding mboundView01;

    public ActivityDetailEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a four-entry array by the include and id
        // tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityDetailEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable field id 0 for the UI model; the
        // announcement and recycler views are slots 2 and 3.
        super(bindingComponent, root, 1
            , (com.wellatra.xcrm.common.view.announcementView.AnnouncementView) bindings[2]
            , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[1];
        // Registers the included binding as a child of this one, so it is tied to this binding
        // rather than rebinding on its own.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        // Marks everything dirty at construction so the first executeBindings pushes the model's
        // values, or the null defaults, into the top bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; bit 0x4 alone is enough because executeBindings tests
                // mask 0x5, which covers it (0x4 & 0x5 = 0x4).
                mDirtyFlags = 0x4L;
        }
        // Invalidates the included binding too, so its own expressions rerun and not just the
        // values this class sets on it.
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
        // Reports pending work if either this binding's flags or the included binding still has
        // something to apply.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.pageDetailEditPresenter == variableId) {
            setPageDetailEditPresenter((com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.presenter.PageDetailEditPresenter) variable);
        }
        else if (BR.pageDetailEditUIModel == variableId) {
            setPageDetailEditUIModel((com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.uimodel.PageDetailEditUIModel) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any id other than the presenter and the UI model, which tells the
            // caller this layout has no such variable.
            return variableSet;
    }

    public void setPageDetailEditPresenter(@Nullable com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.presenter.PageDetailEditPresenter PageDetailEditPresenter) {
        // Only stored; no dirty bit is set and no rebind is requested, and executeBindings never
        // reads it.
        this.mPageDetailEditPresenter = PageDetailEditPresenter;
    }
    public void setPageDetailEditUIModel(@Nullable com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.uimodel.PageDetailEditUIModel PageDetailEditUIModel) {
        // Moves the field-0 listener to the new model so its change events arrive in onFieldChange
        // with localFieldId 0.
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
        // Forwards the lifecycle owner so the included binding uses the same owner as this one.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePageDetailEditUIModel((com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.uimodel.PageDetailEditUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePageDetailEditUIModel(com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.uimodel.PageDetailEditUIModel PageDetailEditUIModel, int fieldId) {
        // Only a BR._all change marks the model dirty. A change to any single named property
        // returns false and leaves the top bar as it is until the next set or invalidate.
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
        // Copies and clears the flags in one locked step; a setter that runs afterwards sets a
        // fresh bit, which causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.uimodel.PageDetailEditUIModel pageDetailEditUIModel = mPageDetailEditUIModel;
        // These defaults apply when the model is null, so a null model sets a null title and right
        // text, hides nothing-back flag false and color resource 0.
        java.lang.String pageDetailEditUIModelPageTitle = null;
        boolean pageDetailEditUIModelShowBackBtn = false;
        int pageDetailEditUIModelRightTxtColorResId = 0;
        java.lang.String pageDetailEditUIModelRightTxt = null;

        // For example, after setPageDetailEditUIModel the flags are 0x1, and 0x1 & 0x5 = 0x1, so
        // the getters run. Flags of 0 skip both blocks entirely.
        if ((dirtyFlags & 0x5L) != 0) {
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
            this.mboundView01.setShowBackBtn(pageDetailEditUIModelShowBackBtn);
            this.mboundView01.setRightTxt(pageDetailEditUIModelRightTxt);
            this.mboundView01.setRightTxtColorResId(pageDetailEditUIModelRightTxtColorResId);
            this.mboundView01.setTitleTxt(pageDetailEditUIModelPageTitle);
        }
        // Runs the included binding's pending work now, so the four values set above reach its
        // views in this same pass.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
