/*
 * Binds the create-follow layout to a CreateFollowUIModel, copying its back-button flag, page
 * title, right-hand text and that text's color resource into an included top-bar binding. The
 * model is observed at local field 0, but only a whole-object change (_all) marks it dirty.
 * executeBindings then pushes the four values to the child and runs the child's own pending
 * bindings. Invalidation, pending checks and the lifecycle owner are passed on to the child, so
 * both bindings stay in step.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.acitvity.createfollow.uimodel.CreateFollowUIModel;

public class ActivityCreateFollowBindingImpl extends ActivityCreateFollowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots; slot 0, the root, holds one include whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {1},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        // The edit text, the button layout and the save button fill slots 2 to 4, matching the
        // constructor's casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.wellatra.xcrm.modules.client.R.id.create_edit_text, 2);
        sViewsWithIds.put(com.wellatra.xcrm.modules.client.R.id.create_button_Layout, 3);
        sViewsWithIds.put(com.wellatra.xcrm.modules.client.R.id.create_button_save, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding toplayout;

    // Constructor
    public ActivityCreateFollowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the five slots, including the binding of the included top bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCreateFollowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[2]
            );
        // The included child is registered with setContainedBinding so it follows this binding's
        // state.
        this.toplayout = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[1];
        if (this.toplayout != null) {
            setContainedBinding(this.toplayout);
        }
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside mask 0x3, so the next executeBindings rewrites all four top-bar
                // values; the child is invalidated as well.
                mDirtyFlags = 0x2L;
        }
        toplayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included child also counts as pending here.
        if (toplayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this one variable is accepted; any other id returns false.
        if (BR.createFollowUIModel == variableId) {
            setCreateFollowUIModel((CreateFollowUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCreateFollowUIModel(@Nullable CreateFollowUIModel CreateFollowUIModel) {
        // Moves the observation at local field 0 to the new model before storing it.
        updateRegistration(0, CreateFollowUIModel);
        this.mCreateFollowUIModel = CreateFollowUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.createFollowUIModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included child gets the same owner, so its bindings observe under it too.
        this.toplayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCreateFollowUIModel((CreateFollowUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCreateFollowUIModel(CreateFollowUIModel CreateFollowUIModel, int fieldId) {
        // Only _all sets the bit. A notification for a single property returns false, so no rebind
        // is requested and the top bar keeps its old values until a whole-object change or a new
        // model.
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
        int createFollowUIModelRightTxtColorResId = 0;
        boolean createFollowUIModelIsShowBackBtn = false;
        java.lang.String createFollowUIModelRightTxt = null;
        CreateFollowUIModel createFollowUIModel = mCreateFollowUIModel;
        java.lang.String createFollowUIModelPageTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults false, null, null and 0 are pushed to the top
                // bar.
                if (createFollowUIModel != null) {
                    // read createFollowUIModel.showBackBtn
                    createFollowUIModelIsShowBackBtn = createFollowUIModel.isShowBackBtn();
                    // read createFollowUIModel.pageTitle
                    createFollowUIModelPageTitle = createFollowUIModel.getPageTitle();
                    // read createFollowUIModel.rightTxt
                    createFollowUIModelRightTxt = createFollowUIModel.getRightTxt();
                    // read createFollowUIModel.rightTxtColorResId
                    createFollowUIModelRightTxtColorResId = createFollowUIModel.getRightTxtColorResId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.toplayout.setShowBackBtn(createFollowUIModelIsShowBackBtn);
            this.toplayout.setRightTxt(createFollowUIModelRightTxt);
            this.toplayout.setRightTxtColorResId(createFollowUIModelRightTxtColorResId);
            this.toplayout.setTitleTxt(createFollowUIModelPageTitle);
        }
        // Runs the child's pending bindings on every pass, even when no bit was set here.
        executeBindingsOn(toplayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): createFollowUIModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
