/*
 * Copies title-bar values from a ChangeSalesStageUIModel into an included
 * common_toplayout_back_white_bg binding. The constructor maps the layout's five views into an
 * array: slot 0 is the root RelativeLayout, slot 1 is the included binding, and slots 2 to 4 hold
 * the views with ids. It stores these, then invalidates everything so the first pass writes every
 * value. Setters and model notifications OR bits into mDirtyFlags and request a rebind.
 * executeBindings then snapshots and clears those bits under the lock, reads four model values,
 * pushes them into the included binding and runs that binding's pending work.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding;
import com.wellatra.xcrm.modules.client.BR;

public class ActivityChangeSalesStageBindingImpl extends ActivityChangeSalesStageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The count 5 matches the total number of binding slots; setIncludes says the view in slot
        // 0 contains the common_toplayout_back_white_bg include, whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {1},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot that mapBindings fills for that id, and these slots match the
        // casts of bindings[2], [3] and [4] in the private constructor.
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.change_button_Layout, 3);
        sViewsWithIds.put(R.id.change_button_save, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView01;
    @NonNull
    private final CommonToplayoutBackWhiteBgBinding mboundView0;

    public ActivityChangeSalesStageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns a 5-element array, in which the views, and the
        // included binding, sit at the slot indices declared above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityChangeSalesStageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local field slots; slot 0 holds the UI model
        // registered in setChangeSalesStageUIModel.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.Button) bindings[4]
            , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[2]
            );
        this.mboundView0 = (CommonToplayoutBackWhiteBgBinding) bindings[1];
        // Attaches the included title-bar binding as a child, which lets this binding drive it
        // through executeBindingsOn, invalidateAll and hasPendingBindings.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tag that the layout put on this view; setRootTag then tags root with
        // this binding so a later bind on the same view can find it.
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; assigning it instead of OR-ing it replaces any
                // earlier bits, since a full pass covers them all.
                mDirtyFlags = 0x2L;
        }
        // The included binding gets its own invalidation, so its views refresh too and are not
        // left with only the values set from here.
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
        // Reports pending work when either this binding's flags are nonzero or the included title
        // bar still has bindings to run.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.changeSalesStageUIModel == variableId) {
            setChangeSalesStageUIModel((com.wellatra.xcrm.modules.client.acitvity.changesalesstage.uimodel.ChangeSalesStageUIModel) variable);
        }
        else {
            // An unknown variable id leaves the binding untouched and returns false, so callers
            // can tell the variable is not in this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setChangeSalesStageUIModel(@Nullable com.wellatra.xcrm.modules.client.acitvity.changesalesstage.uimodel.ChangeSalesStageUIModel ChangeSalesStageUIModel) {
        // Moves local field slot 0 to observe the new model, dropping the previous one; passing
        // null just unregisters.
        updateRegistration(0, ChangeSalesStageUIModel);
        this.mChangeSalesStageUIModel = ChangeSalesStageUIModel;
        synchronized(this) {
            // OR-ing 0x1 keeps any other pending bits, such as the full-rebind bit from
            // invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.changeSalesStageUIModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner to the included binding as well, so any lifecycle-aware values inside
        // it follow the same owner.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, so any other localFieldId falls through and
                // returns false, which schedules no rebind.
                return onChangeChangeSalesStageUIModel((com.wellatra.xcrm.modules.client.acitvity.changesalesstage.uimodel.ChangeSalesStageUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChangeSalesStageUIModel(com.wellatra.xcrm.modules.client.acitvity.changesalesstage.uimodel.ChangeSalesStageUIModel ChangeSalesStageUIModel, int fieldId) {
        // Only a whole-object notification (BR._all) marks the model dirty; a notification for a
        // single property returns false, so the title bar then refreshes only after a full notify
        // or a new setChangeSalesStageUIModel call.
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
            // Reading and clearing in one locked step means a setter running at the same time sets
            // bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String changeSalesStageUIModelTitleText = null;
        com.wellatra.xcrm.modules.client.acitvity.changesalesstage.uimodel.ChangeSalesStageUIModel changeSalesStageUIModel = mChangeSalesStageUIModel;
        java.lang.String changeSalesStageUIModelRightTxt = null;
        int changeSalesStageUIModelRightTxtColorResId = 0;
        boolean changeSalesStageUIModelShowBackBtn = false;

        // The mask 0x3 is the model bit 0x1 plus the full bit 0x2; after construction the flags
        // are 0x2, and 0x2 & 0x3 = 0x2, so the values are read even with no model set.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults stay in place: null right and title texts, color
                // resource id 0 and a hidden back button flag (false).
                if (changeSalesStageUIModel != null) {
                    // read changeSalesStageUIModel.rightTxt
                    changeSalesStageUIModelRightTxt = changeSalesStageUIModel.getRightTxt();
                    // read changeSalesStageUIModel.showBackBtn
                    changeSalesStageUIModelShowBackBtn = changeSalesStageUIModel.isShowBackBtn();
                    // read changeSalesStageUIModel.rightTxtColorResId
                    changeSalesStageUIModelRightTxtColorResId = changeSalesStageUIModel.getRightTxtColorResId();
                    // read changeSalesStageUIModel.titleText
                    changeSalesStageUIModelTitleText = changeSalesStageUIModel.getTitleText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Pushes all four values together under the same mask, so they are written whenever
            // either the model or a full rebind is pending.
            this.mboundView0.setRightTxt(changeSalesStageUIModelRightTxt);
            this.mboundView0.setRightTxtColorResId(changeSalesStageUIModelRightTxtColorResId);
            this.mboundView0.setShowBackBtn(changeSalesStageUIModelShowBackBtn);
            this.mboundView0.setTitleTxt(changeSalesStageUIModelTitleText);
        }
        // Runs the included binding's pending work now, so the values just set reach its views in
        // the same pass rather than on a later frame.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): changeSalesStageUIModel
        flag 1 (0x2L): null
    flag mapping end*/
}
