/*
 * Fills a device list row from a CallDevicesItem. The name is set as text and the placeholder is
 * loaded as the icon through the app's setImgUrl adapter. The default value is shown only when it
 * is non-null, the label only when the item is the default, and the image in slot 5 only when the
 * item is checked. setVm and invalidateAll set dirty bit 0x1 or 0x2 and request a rebind.
 * executeBindings reads the item once, derives the three visibilities, and writes all six view
 * properties when either bit is set.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.callcenter.BR;

public class AdapterItemCallDeviceBindingImpl extends AdapterItemCallDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view in this row has a binding expression, so mapBindings locates all of them
        // through tags and no id table is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView5;

    public AdapterItemCallDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root ConstraintLayout, 1 the icon, 2 the name, 3 the desc, 4 the
        // label and 5 the checked image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterItemCallDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.desc.setTag(null);
        this.icon.setTag(null);
        this.label.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The slot-5 image has no public field, so only executeBindings changes it, and only its
        // visibility.
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x2, which still passes the 0x3 mask, so every
                // view is rewritten from the current mVm.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction, because mDirtyFlags starts with all bits set, until
        // executeBindings clears it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            // The cast throws ClassCastException if a non-null object of another type arrives
            // under BR.vm.
            setVm((com.wellatra.xcrm.modules.callcenter.adapter.vm.CallDevicesItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.wellatra.xcrm.modules.callcenter.adapter.vm.CallDevicesItem Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * No fields are observed, so changing isChecked or isDefault on the same item object does not
     * redraw the row until setVm or invalidateAll is called.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping the flags under the lock lets a concurrent setVm set a new bit for a later
            // pass instead of being cleared here.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.wellatra.xcrm.modules.callcenter.adapter.vm.CallDevicesItem vm = mVm;
        boolean vmIsChecked = false;
        java.lang.String vmDefaultValue = null;
        java.lang.String vmName = null;
        boolean vmIsDefault = false;
        java.lang.String vmPlaceholder = null;
        boolean vmHasDefault = false;
        int vmIsCheckedViewVisibleViewGone = 0;
        int vmIsDefaultViewVisibleViewGone = 0;
        int vmHasDefaultViewVisibleViewGone = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item every boolean stays false and every string stays null, so desc,
                // label and the checked image end up GONE and name shows no text.
                if (vm != null) {
                    // read vm.isChecked()
                    vmIsChecked = vm.isChecked();
                    // read vm.getDefaultValue()
                    vmDefaultValue = vm.getDefaultValue();
                    // read vm.getName()
                    vmName = vm.getName();
                    // read vm.isDefault()
                    vmIsDefault = vm.isDefault();
                    // read vm.getPlaceholder()
                    vmPlaceholder = vm.getPlaceholder();
                }
            // Only the local copy of the flags is changed here, recording which isChecked branch
            // applies; mDirtyFlags is untouched.
            if((dirtyFlags & 0x3L) != 0) {
                if(vmIsChecked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // The same local-only marking for isDefault: 0x80 when true, 0x40 when false.
            if((dirtyFlags & 0x3L) != 0) {
                if(vmIsDefault) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // read vm.isChecked() ? View.VISIBLE : View.GONE
            vmIsCheckedViewVisibleViewGone = ((vmIsChecked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read vm.getDefaultValue() != null
            vmHasDefault = (vmDefaultValue) != (null);
            // read vm.isDefault() ? View.VISIBLE : View.GONE
            vmIsDefaultViewVisibleViewGone = ((vmIsDefault) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Visibility depends on the default value being non-null, not on its length: "" gives
            // true, so desc is VISIBLE with empty text, while null gives GONE.
            if((dirtyFlags & 0x3L) != 0) {
                if(vmHasDefault) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read vm.getDefaultValue() != null ? View.VISIBLE : View.GONE
            vmHasDefaultViewVisibleViewGone = ((vmHasDefault) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc, vmDefaultValue);
            this.desc.setVisibility(vmHasDefaultViewVisibleViewGone);
            // Only the placeholder string varies per row; every remaining argument is the same
            // constant false or null on each call.
            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.icon, vmPlaceholder, false, (Drawable) null, (java.lang.Float) null, (java.lang.Integer) null, (java.lang.Float) null, (java.lang.Float) null, false);
            // label is VISIBLE only when isDefault is true; for example, an item with isDefault
            // false has label GONE.
            this.label.setVisibility(vmIsDefaultViewVisibleViewGone);
            // The slot-5 image tracks isChecked in the same way, so reused rows also hide it when
            // the new item is unchecked.
            this.mboundView5.setVisibility(vmIsCheckedViewVisibleViewGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, vmName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
