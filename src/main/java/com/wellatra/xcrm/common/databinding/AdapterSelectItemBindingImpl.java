/*
 * Shows the label name of the bound LabelInfo in the inner TextView of adapter_select_item.
 * setLabelInfo and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the instance lock and, if either bit was set, pushes the
 * name into the text view. The dirty flags are the only state the setters share with the binding
 * pass.
 */
package com.wellatra.xcrm.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.BR;
import com.wellatra.xcrm.common.R;

public class AdapterSelectItemBindingImpl extends AdapterSelectItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the two id-bearing views to slots 2 and 3 of the bindings array. Slot 0, the root,
        // and slot 1, the text view, have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.select_right_img, 2);
        sViewsWithIds.put(R.id.select_bottom_line, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public AdapterSelectItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterSelectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Tags on the root and text view are cleared once mapBindings has resolved them into the
        // bindings array.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-rebind bit, so the first binding pass
        // sets the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x2 alone still falls inside the 0x3 mask
                // checked in executeBindings, so the text is rewritten.
                mDirtyFlags = 0x2L;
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
        // Only the labelInfo variable is accepted. Any other id returns false and leaves state
        // untouched.
        if (BR.labelInfo == variableId) {
            setLabelInfo((com.wellatra.xcrm.model.LabelInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabelInfo(@Nullable com.wellatra.xcrm.model.LabelInfo LabelInfo) {
        this.mLabelInfo = LabelInfo;
        synchronized(this) {
            // Bit 0x1 records that labelInfo changed, and the OR keeps any pending full-rebind
            // bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.labelInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen under the same lock the setters use. A change made
            // during this pass sets a fresh bit with its own rebind request instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.model.LabelInfo labelInfo = mLabelInfo;
        java.lang.String labelInfoLabelName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null LabelInfo leaves the name null, and that null is passed to setText.
                if (labelInfo != null) {
                    // read labelInfo.labelName
                    labelInfoLabelName = labelInfo.getLabelName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, labelInfoLabelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): labelInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
