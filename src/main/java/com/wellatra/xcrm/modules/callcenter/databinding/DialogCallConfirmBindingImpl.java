/*
 * Shows a CallDevicesItem in the confirm dialog: its name goes into deviceName and isDefault sets
 * deviceDefault's visibility. setVm and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the lock and reads the item once
 * if bit 0 or 1 is set. For example, an item named "A" with isDefault true gives deviceName the
 * text "A" and leaves deviceDefault VISIBLE. A null item leaves the name null and hides the label.
 * The remaining views are only handed to the superclass and receive no values.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.xcrm.modules.callcenter.BR;
import com.wellatra.xcrm.modules.callcenter.R;
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallDevicesItem;

public class DialogCallConfirmBindingImpl extends DialogCallConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0, 1 and 2 (rootLayout, deviceName, deviceDefault) are absent because bound views
        // are located through their binding tags instead of ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.deviceBar, 4);
        sViewsWithIds.put(R.id.deviceLabel, 5);
        sViewsWithIds.put(R.id.deviceArrow, 6);
        sViewsWithIds.put(R.id.contactList, 7);
        sViewsWithIds.put(R.id.cancel, 8);
    }

    public DialogCallConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogCallConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; deviceDefault is slot 2
        // and deviceName is slot 1.
        super(bindingComponent, root, 0
            , (TextView) bindings[8]
            , (RecyclerView) bindings[7]
            , (ImageView) bindings[6]
            , (View) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            );
        this.deviceDefault.setTag(null);
        this.deviceName.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the "everything" flag. It falls inside the 0x3L mask, so the first pass
                // applies both views even when no item has been set.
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
        // BR.vm is the only accepted id; any other returns false. A value of the wrong type throws
        // ClassCastException in the cast.
        if (BR.vm == variableId) {
            setVm((CallDevicesItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable CallDevicesItem Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // OR keeps any bits already pending, so an earlier full invalidate is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that vm changed, separately from the view update.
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
            // Flags are copied and cleared together under the lock, so a setVm arriving during
            // this pass sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmName = null;
        boolean vmIsDefault = false;
        int vmIsDefaultViewVISIBLEViewGONE = 0;
        CallDevicesItem vm = mVm;

        // 0x3L covers both a new item (0x1) and a full invalidate (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the defaults stay, so the name is null and isDefault false.
                if (vm != null) {
                    // read vm.name
                    vmName = vm.getName();
                    // read vm.isDefault
                    vmIsDefault = vm.isDefault();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(vmIsDefault) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read vm.isDefault ? View.VISIBLE : View.GONE
                vmIsDefaultViewVISIBLEViewGONE = ((vmIsDefault) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Visibility and text are written together, so both follow the same item.
            this.deviceDefault.setVisibility(vmIsDefaultViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.deviceName, vmName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
        flag 2 (0x4L): vm.isDefault ? View.VISIBLE : View.GONE
        flag 3 (0x8L): vm.isDefault ? View.VISIBLE : View.GONE
    flag mapping end*/
}
