/*
 * Applies a DevicesDialogVM to the devices dialog. fromConfirm sets the back button's visibility,
 * and height is passed to ConstraintLayoutBindingAdapter.setLayoutHeight for rootLayout. setVm and
 * invalidateAll set dirty bits and request a rebind; executeBindings snapshots and clears those
 * bits under the lock and reads the model once. For example, fromConfirm true with height 600
 * shows back and passes 600. A null model passes height 0 and hides back.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.xcrm.common.databing.adapters.ConstraintLayoutBindingAdapter;
import com.wellatra.xcrm.modules.callcenter.BR;
import com.wellatra.xcrm.modules.callcenter.R;
import com.wellatra.xcrm.modules.callcenter.adapter.vm.DevicesDialogVM;

public class DialogCallDevicesBindingImpl extends DialogCallDevicesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1 (rootLayout, back) have no entry because bound views are found through
        // their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.contactList, 3);
        sViewsWithIds.put(R.id.cancel, 4);
    }

    public DialogCallDevicesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogCallDevicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order; back comes from slot 1 and rootLayout
        // from slot 0.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (RecyclerView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            );
        this.back.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L falls inside the 0x3L mask, so the first pass writes both views even before
                // a model is set.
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
        // Only BR.vm is accepted; other ids return false, and a value of the wrong type throws
        // ClassCastException.
        if (BR.vm == variableId) {
            setVm((DevicesDialogVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable DevicesDialogVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // OR leaves other pending bits in place.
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets a setVm made during this pass set a new bit
            // and trigger another pass.
            mDirtyFlags = 0;
        }
        int vmHeight = 0;
        int vmFromConfirmViewVISIBLEViewGONE = 0;
        boolean vmFromConfirm = false;
        DevicesDialogVM vm = mVm;

        // Runs for a new model (0x1) or a full invalidate (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model keeps the defaults: fromConfirm false and height 0.
                if (vm != null) {
                    // read vm.fromConfirm
                    vmFromConfirm = vm.isFromConfirm();
                    // read vm.height
                    vmHeight = vm.getHeight();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(vmFromConfirm) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read vm.fromConfirm ? View.VISIBLE : View.GONE
                vmFromConfirmViewVISIBLEViewGONE = ((vmFromConfirm) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.back.setVisibility(vmFromConfirmViewVISIBLEViewGONE);
            // Passes height 0 as well when the model is null.
            ConstraintLayoutBindingAdapter.setLayoutHeight(this.rootLayout, vmHeight);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
        flag 2 (0x4L): vm.fromConfirm ? View.VISIBLE : View.GONE
        flag 3 (0x8L): vm.fromConfirm ? View.VISIBLE : View.GONE
    flag mapping end*/
}
