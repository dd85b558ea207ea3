/*
 * Binds the apply-join success screen, whose only data-driven view is the included title bar: the
 * UI model supplies its title text and back-button flag. Setting the model, or a whole-object
 * change on it, ORs bit 0x1 into mDirtyFlags, and invalidateAll sets 0x4. executeBindings takes a
 * snapshot of those bits and clears them. When either bit is present, it copies both values into
 * the title binding and then runs that binding as a nested one. The presenter is only stored;
 * nothing here reads it.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.enterprise.BR;

public class ActivityApplyJoinSuccessBindingImpl extends ActivityApplyJoinSuccessBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two mapped slots: 0 is the root LinearLayout and 1 holds the included title-bar binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {1},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding mboundView0;
    /**
     * The root LinearLayout is in slot 0, while the title binding above (mboundView0) is in slot
     * 1, so the field names don't follow slot order.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    // runtime
    private long mDirtyFlags = -1;

    public ActivityApplyJoinSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityApplyJoinSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0, the UI model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        // A full invalidate makes the first pass set the title bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and falls inside the 0x5 mask used by
                // executeBindings, so the first pass copies the title values even before any model
                // is set.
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
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.applyJoinSuccessUIModel == variableId) {
            setApplyJoinSuccessUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinSuccessUIModel) variable);
        }
        else if (BR.applyJoinSuccessPresenter == variableId) {
            setApplyJoinSuccessPresenter((com.wellatra.xcrm.modules.enterprise.presenter.ApplyJoinSuccessPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setApplyJoinSuccessUIModel(@Nullable com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinSuccessUIModel ApplyJoinSuccessUIModel) {
        // Moves change observation from the previous model to this one in slot 0; bit 0x1 then
        // triggers a title update.
        updateRegistration(0, ApplyJoinSuccessUIModel);
        this.mApplyJoinSuccessUIModel = ApplyJoinSuccessUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.applyJoinSuccessUIModel);
        super.requestRebind();
    }
    public void setApplyJoinSuccessPresenter(@Nullable com.wellatra.xcrm.modules.enterprise.presenter.ApplyJoinSuccessPresenter ApplyJoinSuccessPresenter) {
        // Only stores the presenter: no dirty bit, no notifyPropertyChanged and no rebind request,
        // and executeBindings doesn't read it.
        this.mApplyJoinSuccessPresenter = ApplyJoinSuccessPresenter;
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
                return onChangeApplyJoinSuccessUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinSuccessUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeApplyJoinSuccessUIModel(com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinSuccessUIModel ApplyJoinSuccessUIModel, int fieldId) {
        // Only a whole-object notification (BR._all) marks the model dirty; a single-property
        // notification returns false and the title keeps its old values.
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
        java.lang.String applyJoinSuccessUIModelTitleTxt = null;
        com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinSuccessUIModel applyJoinSuccessUIModel = mApplyJoinSuccessUIModel;
        boolean applyJoinSuccessUIModelShowBackBtn = false;

        // With a null model the title text becomes null and the back-button flag false. Example:
        // after invalidateAll, 0x4 & 0x5 = 0x4, so with no model yet the title bar gets these
        // defaults.
        if ((dirtyFlags & 0x5L) != 0) {



                if (applyJoinSuccessUIModel != null) {
                    // read applyJoinSuccessUIModel.titleTxt
                    applyJoinSuccessUIModelTitleTxt = applyJoinSuccessUIModel.getTitleTxt();
                    // read applyJoinSuccessUIModel.showBackBtn
                    applyJoinSuccessUIModelShowBackBtn = applyJoinSuccessUIModel.isShowBackBtn();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setTitleTxt(applyJoinSuccessUIModelTitleTxt);
            this.mboundView0.setShowBackBtn(applyJoinSuccessUIModelShowBackBtn);
        }
        // Always runs the included title binding so the values just set reach its views.
        executeBindingsOn(mboundView0);
    }
}
