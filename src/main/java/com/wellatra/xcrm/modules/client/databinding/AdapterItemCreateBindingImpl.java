/*
 * Shows one row's name and toggles its divider from two independent variables. Each variable has
 * its own dirty bit, so a change to one does not redo the other. Setters store the value, OR their
 * bit into mDirtyFlags under the lock, notify listeners and request a rebind. executeBindings
 * snapshots and clears the flags and runs only the blocks whose masks match. invalidateAll uses a
 * third bit that both masks include, which forces a full pass.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.BR;

/**
 * Binds one row of the create dialog: the name of createInfo, and the bottom divider, which is
 * gone while showBottomLine is false (the adapter clears it on the last row).
 */
public class AdapterItemCreateBindingImpl extends AdapterItemCreateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no id-only views, so mapBindings fills slots 0 to 2 from binding tags alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.view.View mboundView2;

    public AdapterItemCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout, the name TextView and the divider View.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterItemCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The first pass sets both the name and the divider. The divider stays GONE until
        // showBottomLine is set to true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both the 0x5 and 0x6 masks, so both blocks of executeBindings run.
                mDirtyFlags = 0x4L;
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
        if (BR.createInfo == variableId) {
            setCreateInfo((com.wellatra.xcrm.model.CreateInfo) variable);
        }
        else if (BR.showBottomLine == variableId) {
            // The unboxing cast throws NullPointerException for null and ClassCastException for a
            // non-Boolean, and in both cases the field is left unchanged.
            setShowBottomLine((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCreateInfo(@Nullable com.wellatra.xcrm.model.CreateInfo CreateInfo) {
        this.mCreateInfo = CreateInfo;
        synchronized(this) {
            // Only the 0x5 mask reads bit 0x1, so a new CreateInfo re-reads the name but leaves
            // the divider's visibility alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.createInfo);
        super.requestRebind();
    }
    @Override
    public void setShowBottomLine(boolean ShowBottomLine) {
        this.mShowBottomLine = ShowBottomLine;
        synchronized(this) {
            // Bit 0x2 falls only in the 0x6 mask, so toggling the divider does not re-read the
            // name.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showBottomLine);
        super.requestRebind();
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
            dirtyFlags = mDirtyFlags;
            // Bits set by a setter after this point wait for the next pass.
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.model.CreateInfo createInfo = mCreateInfo;
        boolean showBottomLine = mShowBottomLine;
        java.lang.String createInfoName = null;
        int showBottomLineViewVISIBLEViewGONE = 0;

        // Example: after only setCreateInfo, dirtyFlags is 0x1. 0x1 & 0x5 is non-zero, so the name
        // is read, while 0x1 & 0x6 is zero, so the visibility block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                if (createInfo != null) {
                    // read createInfo.name
                    createInfoName = createInfo.getName();
                }
        }
        // Runs for bit 0x2 or 0x4. For example, setShowBottomLine(true) gives 0x2, and the divider
        // becomes VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {
            if((dirtyFlags & 0x6L) != 0) {
                if(showBottomLine) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read showBottomLine ? View.VISIBLE : View.GONE
                showBottomLineViewVISIBLEViewGONE = ((showBottomLine) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, createInfoName);
        }
        // GONE rather than INVISIBLE means the hidden divider takes no space in the row.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.mboundView2.setVisibility(showBottomLineViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): createInfo
        flag 1 (0x2L): showBottomLine
        flag 2 (0x4L): null
        flag 3 (0x8L): showBottomLine ? View.VISIBLE : View.GONE
        flag 4 (0x10L): showBottomLine ? View.VISIBLE : View.GONE
    flag mapping end*/
    //end
}
