/*
 * Binds a CallConfirmItem to one list row: the item's phone-count message goes into the count
 * TextView as HTML through the app's setHtml adapter, and its business name goes into desc as
 * plain text. setVm and setVariable store the item, set dirty bit 0x1 and request a rebind, while
 * invalidateAll sets bit 0x2 instead. executeBindings then takes and clears the bits under the
 * lock and writes both views if either bit is set. A null item leaves both strings null, so both
 * views receive null text.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.callcenter.BR;
import com.wellatra.xcrm.modules.callcenter.R;

public class AdapterItemCallConfirmDescribeBindingImpl extends AdapterItemCallConfirmDescribeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // labelArea has no binding expression, so mapBindings finds it by id and puts it in slot
        // 3, which the constructor hands to the parent as the LinearLayout argument.
        sViewsWithIds.put(R.id.labelArea, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterItemCallConfirmDescribeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 4-slot array: root in 0, desc in 1, count in
        // 2 (all found through binding tags) and labelArea in 3 (found by id).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterItemCallConfirmDescribeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the binding tags that mapBindings used to locate these views, once the views are
        // captured in fields.
        this.count.setTag(null);
        this.desc.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so the data binding library can find it again from
        // that view.
        setRootTag(root);
        // Schedules a first pass so the views are written even if setVm is never called; with mVm
        // still null, both texts become null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. Bit 0x2 alone still passes the 0x3 mask in
                // executeBindings, so both views are rewritten from the current mVm.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts, including the all-ones start value of mDirtyFlags, so this stays
        // true until executeBindings has cleared the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.vm, which tells the caller that this layout does not
     * declare that variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            // The cast throws ClassCastException if a non-null object of another type is passed
            // for BR.vm.
            setVm((com.wellatra.xcrm.modules.callcenter.adapter.vm.CallConfirmItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.wellatra.xcrm.modules.callcenter.adapter.vm.CallConfirmItem Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists. Changes made inside the same
        // item only reach the views after another setVm or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset under the same lock that setVm uses. A setVm that
            // arrives while the views are being written sets a fresh bit and triggers another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String vmGetPhoneCountMessage = null;
        com.wellatra.xcrm.modules.callcenter.adapter.vm.CallConfirmItem vm = mVm;
        java.lang.String vmGetBusinessName = null;

        // Both dirty bits lead to the same reads; for example, flags 0x2 from invalidateAll still
        // re-read the current item.
        if ((dirtyFlags & 0x3L) != 0) {



                if (vm != null) {
                    // read vm.getPhoneCountMessage()
                    vmGetPhoneCountMessage = vm.getPhoneCountMessage();
                    // read vm.getBusinessName()
                    vmGetBusinessName = vm.getBusinessName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.wellatra.xcrm.common.databing.adapters.TextViewBindingAdapter.setHtml(this.count, vmGetPhoneCountMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc, vmGetBusinessName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
