/*
 * Fills a contact-name row from a CallConfirmItem. contactName becomes the desc text, and
 * phoneCountMessage goes through the project's setHtml into count. The line view is hidden when
 * the item's top flag is true. setVm and invalidateAll raise bits in mDirtyFlags and request a
 * rebind. executeBindings takes those bits under the lock and, when bit 0x1 or 0x2 is set,
 * recomputes all three values and writes them to the views.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.databing.adapters.TextViewBindingAdapter;
import com.wellatra.xcrm.modules.callcenter.BR;
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallConfirmItem;

public class AdapterItemCallConfirmContactNameBindingImpl extends AdapterItemCallConfirmContactNameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No views are reached by id alone, so every slot of the array comes from the layout's
        // bound views.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public AdapterItemCallConfirmContactNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, and 1 to 3 are the views unpacked in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterItemCallConfirmContactNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order is reversed from the field order: slot 3 is count, slot 2 is desc and
        // slot 1 is line.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (View) bindings[1]
            );
        this.count.setTag(null);
        this.desc.setTag(null);
        this.line.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Triggers the first pass after all fields exist, so even an item that was never set shows
        // line as visible.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces every view to be rewritten on the next pass, whatever else was
                // pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending, including the internal 0x2 set by
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the vm id and reports false for others. A mismatched type for vm throws
        // ClassCastException.
        if (BR.vm == variableId) {
            setVm((CallConfirmItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable CallConfirmItem Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 is enough for the 0x3 mask, so every view is recomputed from the new item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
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
            // Taking and clearing the flags together under the lock keeps a setVm made during the
            // update for a following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidXDatabindingViewDataBindingSafeUnboxVmTop = false;
        CallConfirmItem vm = mVm;
        String mVmPhoneCountMessage = null;
        int mVmTopViewGoneVmTopViewVISIBLE = 0;
        Boolean mVmTop = null;
        String mVmContactName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // Without an item, the texts stay null and mVmTop stays null.
                if (vm != null) {
                    // read vm.contactName
                    mVmContactName = vm.getContactName();
                    // read vm.top
                    mVmTop = vm.isTop();
                    // read vm.phoneCountMessage
                    mVmPhoneCountMessage = vm.getPhoneCountMessage();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.top)
                androidXDatabindingViewDataBindingSafeUnboxVmTop = ViewDataBinding.safeUnbox(mVmTop);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidXDatabindingViewDataBindingSafeUnboxVmTop) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read vm.top ? View.GONE : View.VISIBLE
                mVmTopViewGoneVmTopViewVISIBLE = ((androidXDatabindingViewDataBindingSafeUnboxVmTop) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setHtml(this.count, mVmPhoneCountMessage);
            // Written with the full androidx name, because the simple name TextViewBindingAdapter
            // refers to the project's imported class in this file.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc, mVmContactName);
            this.line.setVisibility(mVmTopViewGoneVmTopViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
        flag 2 (0x4L): vm.top ? View.GONE : View.VISIBLE
        flag 3 (0x8L): vm.top ? View.GONE : View.VISIBLE
    flag mapping end*/
}
