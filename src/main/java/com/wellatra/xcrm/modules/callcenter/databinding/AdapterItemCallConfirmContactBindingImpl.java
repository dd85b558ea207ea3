/*
 * Fills a contact row from a CallConfirmItem. The phone info's fieldOrContactName goes into the
 * name view. The phone number and the item's callSource are combined by
 * CRMPhone.phoneDesenBySource, and the result goes into the phone view. Changes are recorded as
 * bits in mDirtyFlags by setVm and invalidateAll, each of which then requests a rebind.
 * executeBindings consumes the bits under the object lock and rewrites both TextViews if any
 * relevant bit was set. Nested item changes are not observed.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.wellatra.xcrm.common.util.CRMPhone;
import com.wellatra.xcrm.model.CallPhoneFieldInfo;
import com.wellatra.xcrm.modules.callcenter.BR;
import com.wellatra.xcrm.modules.callcenter.R;
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallConfirmItem;

public class AdapterItemCallConfirmContactBindingImpl extends AdapterItemCallConfirmContactBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // labelArea is reachable only by id, not through an expression, so it fills slot 3 of the
        // mapped array.
        sViewsWithIds.put(R.id.labelArea, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public AdapterItemCallConfirmContactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the four-slot view array that the private constructor consumes. Slot 0 is the
        // root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterItemCallConfirmContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, because nothing observable is bound. Slot 2 becomes
        // fieldOrContactName and slot 1 becomes phoneNumber.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[1]
            );
        this.fieldOrContactName.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneNumber.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass after all view fields are assigned, overwriting the
        // all-ones initial flags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything. Replacing the flags with it loses nothing,
                // because 0x2 & 0x3 already forces a full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit remains, including the 0x2 written by the constructor before
            // the first pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for the vm id. A wrong object type for vm throws ClassCastException at
        // the cast.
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
            // OR-ing keeps a pending 0x2. For example, flags 0x2 become 0x3, and one pass handles
            // both bits.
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
            // Copying and zeroing the flags in one locked step means a concurrent setVm either
            // lands in this snapshot or leaves a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mVmPhoneInfoPhoneNumber = null;
        CallConfirmItem vm = mVm;
        CallPhoneFieldInfo vmPhoneInfo = null;
        String mVmCallSource = null;
        String mVmPhoneInfoFieldOrContactName = null;
        String desensitizedPhoneNumber = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no item, vmPhoneInfo stays null. Both strings then remain null, and
                // phoneDesenBySource receives null for both arguments.
                if (vm != null) {
                    // read vm.phoneInfo
                    vmPhoneInfo = vm.getPhoneInfo();
                    // read vm.callSource
                    mVmCallSource = vm.getCallSource();
                }

                if (vmPhoneInfo != null) {
                    // read vm.phoneInfo.phoneNumber
                    mVmPhoneInfoPhoneNumber = vmPhoneInfo.getPhoneNumber();
                    // read vm.phoneInfo.fieldOrContactName
                    mVmPhoneInfoFieldOrContactName = vmPhoneInfo.getFieldOrContactName();
                }
                // read CRMPhone.getInstance().phoneDesenBySource(vm.phoneInfo.phoneNumber, vm.callSource)
                desensitizedPhoneNumber = CRMPhone.getInstance().phoneDesenBySource(mVmPhoneInfoPhoneNumber, mVmCallSource);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.fieldOrContactName, mVmPhoneInfoFieldOrContactName);
            TextViewBindingAdapter.setText(this.phoneNumber, desensitizedPhoneNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
