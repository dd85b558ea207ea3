/*
 * Binds the message screen's layout, which holds a root LinearLayout, an included top-bar binding
 * and an ExRecyclerView. Only the UI model is observed. Whenever its flag or the invalidate-all
 * flag is set, executeBindings copies the title text and back-button flag into the included top
 * bar, then lets that binding run its own pending work. The presenter is stored, but no binding
 * expression here reads it.
 */
package com.wellatra.xcrm.modules.message.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding;
import com.wellatra.xcrm.modules.message.BR;
import com.wellatra.xcrm.modules.message.R;
import com.wellatra.xcrm.modules.message.uimodel.MessageUIModel;

public class ActivityMessageBindingImpl extends ActivityMessageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: slot 0, the root, contains the included top-bar layout, whose
        // binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {1},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        sViewsWithIds = new android.util.SparseIntArray();
        // The recycler view is found by id and placed in slot 2, which the constructor hands to
        // the parent class.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    @NonNull
    private final CommonToplayoutBackWhiteBgBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivityMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observed object, the UI model, registered at
        // local id 0.
        super(bindingComponent, root, 1
            , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[2]
            );
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView0 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[1];
        // Marks the top bar as a child binding of this one.
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        // Schedules the first bind with only the invalidate-all flag set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all flag. Overwriting instead of OR-ing is enough, because
                // executeBindings tests mask 0x5, which covers both this flag and the UI model
                // flag.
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
        // Pending work in the included top bar also counts.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.messagePresenter == variableId) {
            setMessagePresenter((com.wellatra.xcrm.modules.message.presenter.MessagePresenter) variable);
        }
        else if (BR.messageUIModel == variableId) {
            setMessageUIModel((com.wellatra.xcrm.modules.message.uimodel.MessageUIModel) variable);
        }
        else {
            // Unknown ids are reported back as not set.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the presenter without setting a dirty flag or requesting a rebind; executeBindings
     * never reads it.
     */
    public void setMessagePresenter(@Nullable com.wellatra.xcrm.modules.message.presenter.MessagePresenter MessagePresenter) {
        this.mMessagePresenter = MessagePresenter;
    }
    public void setMessageUIModel(@Nullable com.wellatra.xcrm.modules.message.uimodel.MessageUIModel MessageUIModel) {
        // Points the observer at local field id 0 to the new model.
        updateRegistration(0, MessageUIModel);
        this.mMessageUIModel = MessageUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.messageUIModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included top bar gets the same lifecycle owner.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the UI model registered in setMessageUIModel; no other id is
                // handled.
                return onChangeMessageUIModel((com.wellatra.xcrm.modules.message.uimodel.MessageUIModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMessageUIModel(MessageUIModel MessageUIModel, int fieldId) {
        // Only a whole-object change notification marks the model dirty. A notification for a
        // single property returns false and leaves the top bar unchanged until something else
        // triggers a rebind.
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
        // Flags are read and cleared under the lock, so a change that arrives during binding sets
        // fresh flags for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean messageUIModelShowBackBtn = false;
        java.lang.String messageUIModelTitleTxt = null;
        com.wellatra.xcrm.modules.message.uimodel.MessageUIModel messageUIModel = mMessageUIModel;

        // 0x5 combines the UI model flag and the invalidate-all flag. With a null model, the top
        // bar receives a null title and false for the back button.
        if ((dirtyFlags & 0x5L) != 0) {

                if (messageUIModel != null) {
                    // read messageUIModel.showBackBtn
                    messageUIModelShowBackBtn = messageUIModel.isShowBackBtn();
                    // read messageUIModel.titleTxt
                    messageUIModelTitleTxt = messageUIModel.getTitleTxt();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setTitleTxt(messageUIModelTitleTxt);
            this.mboundView0.setShowBackBtn(messageUIModelShowBackBtn);
        }
        // Runs the top bar's own pending bindings on every pass, even when no flag here was set.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageUIModel
        flag 1 (0x2L): messagePresenter
        flag 2 (0x4L): null
    flag mapping end*/
}
