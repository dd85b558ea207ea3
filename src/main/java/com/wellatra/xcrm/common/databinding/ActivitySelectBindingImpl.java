/*
 * Binds a selection screen, made of a root linear layout, an included header layout and a recycler
 * list, to a SelectUIModel. The model is observed as local field 0. Its setter and its
 * whole-object change notifications set bit 0x1, and a full invalidation sets 0x2. executeBindings
 * copies the model's title into the header, turns off the header's bottom line only on a full
 * invalidation, and then runs the header's own bindings.
 */
package com.wellatra.xcrm.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellatra.xcrm.common.BR;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding;

public class ActivitySelectBindingImpl extends ActivitySelectBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are three slots: the header layout is included at slot 1 under the root at slot 0,
        // and the list gets slot 2 from its id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {1},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final CommonToplayoutBackWhiteBgBinding mboundView0;

    public ActivitySelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivitySelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[2]
            );
        this.mboundView0 = (CommonToplayoutBackWhiteBgBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        // In this class mboundView01 is the root layout and mboundView0 is the included header
        // binding.
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit and the only flag that reapplies the fixed
                // bottom-line setting.
                mDirtyFlags = 0x2L;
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
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.selectUIModel == variableId) {
            setSelectUIModel((com.wellatra.xcrm.common.activity.select.uimodel.SelectUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectUIModel(@Nullable com.wellatra.xcrm.common.activity.select.uimodel.SelectUIModel SelectUIModel) {
        // Registers the new model as observed slot 0 and drops the previous one; passing null
        // stops observing.
        updateRegistration(0, SelectUIModel);
        this.mSelectUIModel = SelectUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selectUIModel);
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
                return onChangeSelectUIModel((com.wellatra.xcrm.common.activity.select.uimodel.SelectUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectUIModel(com.wellatra.xcrm.common.activity.select.uimodel.SelectUIModel SelectUIModel, int fieldId) {
        // Only BR._all marks the model dirty. Single-property notifications return false and leave
        // the title unchanged.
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
            mDirtyFlags = 0;
        }
        java.lang.String selectUIModelTitleTxt = null;
        com.wellatra.xcrm.common.activity.select.uimodel.SelectUIModel selectUIModel = mSelectUIModel;

        // With a null model the header's title is set to null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (selectUIModel != null) {
                    // read selectUIModel.titleTxt
                    selectUIModelTitleTxt = selectUIModel.getTitleTxt();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // Example: after setSelectUIModel the flags are 0x1. Since 0x1 & 0x2 is zero, this
            // constant is not sent again; since 0x1 & 0x3 is non-zero, the title below is updated.
            this.mboundView0.setShowBottomLine(false);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setTitleTxt(selectUIModelTitleTxt);
        }
        // Pushes the values just set on the header through to its views within this same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectUIModel
        flag 1 (0x2L): null
    flag mapping end*/
}
