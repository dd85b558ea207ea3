/*
 * Fills a bo row from a CallConfirmItem. The item's phone info supplies the text for
 * fieldOrContactName. Its phone number and its callSource pass through
 * CRMPhone.phoneDesenBySource, and the result is shown in phoneNumber. setVm and invalidateAll
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes those bits and
 * refreshes both TextViews when either bit is set. No observable fields are tracked, so edits
 * inside an item that is already bound show only after another setVm or invalidateAll.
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

public class AdapterItemCallConfirmBoBindingImpl extends AdapterItemCallConfirmBoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // labelArea has an id but no expression, so it is mapped by id into slot 3 of the
        // four-slot array.
        sViewsWithIds.put(R.id.labelArea, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public AdapterItemCallConfirmBoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the root and the bound views into an array indexed 0 to 3, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterItemCallConfirmBoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 matches onFieldChange, which never reports a change. Slot 2 is the
        // name view and slot 1 is the phone view.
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
        // Runs last, so the first rebind sees every view field set. It also replaces the all-ones
        // initial flag value with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops a pending vm bit. Bit 0x2 alone still passes
                // the 0x3 test in executeBindings, so the refresh happens anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm id is handled, and any other id returns false. A vm value that is not a
        // CallConfirmItem fails the cast with ClassCastException.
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
            // For example, flags 0x0 become 0x1, and 0x1 & 0x3 is nonzero, so the next pass
            // rewrites both TextViews.
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners on this binding's vm property see the new item.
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
            // The snapshot and the reset happen together under the lock. A setVm that arrives
            // while the views update then sets a fresh bit for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mVmPhoneInfoPhoneNumber = null;
        CallConfirmItem vm = mVm;
        CallPhoneFieldInfo vmPhoneInfo = null;
        String mVmPhoneInfoFieldOrContactName = null;
        String mVmCallSource = null;
        String desensitizedPhoneNumber = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item or null phone info leaves the strings null, and phoneDesenBySource
                // is still called with those nulls.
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
        // The same 0x3 mask as the reads, so the views are written only in passes that also
        // recomputed the values.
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
