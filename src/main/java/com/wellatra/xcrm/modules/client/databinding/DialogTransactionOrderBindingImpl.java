/*
 * Holds the eight views of the transaction order dialog. mapBindings fills an eight-slot array:
 * slot 0 is the root FrameLayout and slots 1 to 7 are the views listed in sViewsWithIds. The
 * private constructor hands those views to the superclass and tags the root. mDirtyFlags, guarded
 * by the object's lock, is set by invalidateAll, tested by hasPendingBindings and cleared by
 * executeBindings. With no expressions to evaluate, a pass writes nothing to the views.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.R;

/**
 * Binds the transaction order dialog: a picture and name card with the two share targets and a
 * close button. The layout declares no variables, so binding only collects the views by id.
 */
public class DialogTransactionOrderBindingImpl extends DialogTransactionOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the slot that view takes in the array mapBindings returns; 0 is left to
        // the root.
        sViewsWithIds.put(R.id.contentConstraintLay, 1);
        sViewsWithIds.put(R.id.picImgView, 2);
        sViewsWithIds.put(R.id.transactionNameTxtView, 3);
        sViewsWithIds.put(R.id.shareGuideLine, 4);
        sViewsWithIds.put(R.id.wechatImgView, 5);
        sViewsWithIds.put(R.id.wechatMomentsImgView, 6);
        sViewsWithIds.put(R.id.closeImgView, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public DialogTransactionOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogTransactionOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the superclass constructor's parameters, not by index:
        // closeImgView, slot 7, comes first, then contentConstraintLay from slot 1. A reordering
        // on either side puts the wrong view behind a field, or throws a ClassCastException where
        // the types differ.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks one pass pending right away, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so an invalidateAll that comes after this
            // point leaves a fresh pending pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
