/*
 * Copies the apply-record model's title text into the included title bar. mapBindings finds the
 * views once, using the include and id tables built in the static block; index 0 is the root
 * RelativeLayout and index 1 is the title bar. mDirtyFlags is a bit mask of pending work: a new
 * model or a model change notification sets 0x2, invalidateAll sets 0x4, and a title-bar change
 * sets 0x1. requestRebind schedules executeBindings, which takes and clears the mask under the
 * object's lock and pushes the title only when 0x2 or 0x4 is set, then runs the title bar's own
 * bindings.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellatra.xcrm.modules.enterprise.BR;

public class ActivityEnterpriseApplyRecordBindingImpl extends ActivityEnterpriseApplyRecordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots (0 to 6); the layout at slot 0 includes
        // common_toplayout_back_white_bg, and its binding lands at index 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {1},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        // Views that have ids but no expressions get indexes 2 to 6, so the constructor can read
        // them from the same array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.wellatra.xcrm.modules.enterprise.R.id.recyclerView, 2);
        sViewsWithIds.put(com.wellatra.xcrm.modules.enterprise.R.id.emptyRelay, 3);
        sViewsWithIds.put(com.wellatra.xcrm.modules.enterprise.R.id.logoImg, 4);
        sViewsWithIds.put(com.wellatra.xcrm.modules.enterprise.R.id.tvEmptyMain, 5);
        sViewsWithIds.put(com.wellatra.xcrm.modules.enterprise.R.id.tvEmptySub, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityEnterpriseApplyRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the seven-element array that the
        // private constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityEnterpriseApplyRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: slot 0 for the title bar and slot 1 for the
        // model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[3]
            , (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The plain view tag is cleared once mapping is done; setRootTag below attaches the
        // binding itself to the root.
        this.mboundView0.setTag(null);
        // Registers the included title-bar binding as contained in this one.
        setContainedBinding(this.layoutTitlebar);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets the title even before any model is given,
        // as null in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: earlier bits are replaced by the full-refresh bit 0x4, which
                // executeBindings treats like a model change.
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, because its title value comes from here.
        layoutTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending while either this mask or the included title bar has changes not yet
            // bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only epRcdUIModel is handled; any other id returns false, and a value of the wrong type
        // fails the cast.
        if (BR.epRcdUIModel == variableId) {
            setEpRcdUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.EpApplyRcdUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEpRcdUIModel(@Nullable com.wellatra.xcrm.modules.enterprise.uimodel.EpApplyRcdUIModel EpRcdUIModel) {
        // Moves observation in slot 1 from the old model to the new one, so the new model's
        // notifications reach onChangeEpRcdUIModel.
        updateRegistration(1, EpRcdUIModel);
        this.mEpRcdUIModel = EpRcdUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding that the variable changed, then schedules the pass
        // that consumes bit 0x2.
        notifyPropertyChanged(BR.epRcdUIModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the title bar observes LiveData and similar sources with the same owner.
        layoutTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true makes the base
        // class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTitlebar((com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) object, fieldId);
            case 1 :
                return onChangeEpRcdUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.EpApplyRcdUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTitlebar(com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding LayoutTitlebar, int fieldId) {
        // Only a whole-object notification (BR._all) marks the title bar dirty; a single-property
        // notification returns false and leaves the mask unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpRcdUIModel(com.wellatra.xcrm.modules.enterprise.uimodel.EpApplyRcdUIModel EpRcdUIModel, int fieldId) {
        // Same rule for the model: only a whole-object notification, such as notifyChange,
        // refreshes the title.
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
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String epRcdUIModelTitleTxt = null;
        com.wellatra.xcrm.modules.enterprise.uimodel.EpApplyRcdUIModel epRcdUIModel = mEpRcdUIModel;

        // 0x6 is 0x2|0x4, so a new model (0x2) or a full refresh (0x4) pushes the title, while a
        // pass with only 0x1 skips it because 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x6L) != 0) {
                if (epRcdUIModel != null) {
                    // read epRcdUIModel.titleTxt
                    epRcdUIModelTitleTxt = epRcdUIModel.getTitleTxt();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.layoutTitlebar.setTitleTxt(epRcdUIModelTitleTxt);
        }
        // Runs the title bar's pending bindings now, so the title set above takes effect in this
        // same pass.
        executeBindingsOn(layoutTitlebar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTitlebar
        flag 1 (0x2L): epRcdUIModel
        flag 2 (0x4L): null
    flag mapping end*/
}
