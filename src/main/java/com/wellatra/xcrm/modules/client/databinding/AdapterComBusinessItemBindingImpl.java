/*
 * Binds one business item row from a ComBusinessItem model by writing its customer, owner and
 * public sea names to title, ower and publicSea. setVm sets bit 0x1 and invalidateAll sets bit
 * 0x2. executeBindings takes and clears the bits under the instance lock, and when either is set
 * it rewrites all three views.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class AdapterComBusinessItemBindingImpl extends AdapterComBusinessItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two label views have IDs but no expressions, so they are found by ID at slots 4 and 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.owerLabel, 4);
        sViewsWithIds.put(R.id.publicSeaLabel, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdapterComBusinessItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 title, 2 ower, 3 publicSea, and 4 and 5 the labels.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterComBusinessItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the base constructor: ower, owerLabel, publicSea, publicSeaLabel,
        // title.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The label views are not cleared here, because they were found by ID rather than by tag.
        this.ower.setTag(null);
        this.publicSea.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // An unknown id returns false; a value of the wrong type fails the cast.
        if (BR.vm == variableId) {
            setVm((com.wellatra.xcrm.modules.client.adapter.vm.ComBusinessItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.wellatra.xcrm.modules.client.adapter.vm.ComBusinessItem Vm) {
        // Stored before the dirty bit, so the pass that clears the bit reads this value.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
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
            // Snapshot and clear under the lock; a setVm call during the pass sets a fresh bit and
            // triggers a later rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.modules.client.adapter.vm.ComBusinessItem vm = mVm;
        java.lang.String vmPublicSeaName = null;
        java.lang.String vmOwenrName = null;
        java.lang.String vmCustomerName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null vm leaves all three strings null, and null is then handed to setHtml for
                // each view.
                if (vm != null) {
                    // read vm.publicSeaName
                    vmPublicSeaName = vm.getPublicSeaName();
                    // read vm.customerName
                    vmCustomerName = vm.getCustomerName();
                    // read vm.owenrName
                    vmOwenrName = vm.getOwenrName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Uses the project's setHtml adapter rather than androidx's setText, so the androidx
            // check for unchanged text does not apply here.
            com.wellatra.xcrm.common.databing.adapters.TextViewBindingAdapter.setHtml(this.ower, vmOwenrName);
            com.wellatra.xcrm.common.databing.adapters.TextViewBindingAdapter.setHtml(this.publicSea, vmPublicSeaName);
            com.wellatra.xcrm.common.databing.adapters.TextViewBindingAdapter.setHtml(this.title, vmCustomerName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
