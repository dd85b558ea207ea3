/*
 * Fills one customer-ability list row from a CustomerAbilityInfo. The setter stores the model,
 * sets dirty bit 0x1 and asks for a rebind. A later executeBindings pass then copies the name,
 * count, description and icon URL into the row's views. The constructor maps the inflated view
 * tree into a six-slot array and hands the named views to the parent class. It keeps the icon and
 * description views itself and marks everything dirty so the first pass binds the row. The setter,
 * invalidateAll, hasPendingBindings and executeBindings all share mDirtyFlags and touch it only
 * while holding the instance lock.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.main.BR;
import com.wellatra.xcrm.modules.main.R;

public class AdapterItemCustomerAbilityChildBindingImpl extends AdapterItemCustomerAbilityChildBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The guideline has no binding expression, so it is located by id and placed in slot 5,
        // which the constructor casts to Guideline. The other slots are filled from the layout's
        // own tags.
        sViewsWithIds.put(R.id.horizontalGuideline, 5);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView4;

    public AdapterItemCustomerAbilityChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 must exceed the highest slot index used (5); a smaller count would make
        // bindings[5] fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterItemCustomerAbilityChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.wellatra.xcrm.common.view.uiguide.view.UIGuideConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            );
        // Clearing the tags the layout used to locate these views leaves each view's tag free for
        // other code.
        this.countTxtView.setTag(null);
        this.customerAbilityNameTxtView.setTag(null);
        this.guideConstraintLayout.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Binds once even if no model is ever set; with a null model all four views receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x2 bit. Because 0x2 lies inside the 0x3 mask tested in
                // executeBindings, the next pass rereads the model and rewrites every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll call until executeBindings clears the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.customerAbilityInfo == variableId) {
            setCustomerAbilityInfo((com.wellatra.xcrm.model.CustomerAbilityInfo) variable);
        }
        else {
            // A false result tells the caller that this layout declares no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomerAbilityInfo(@Nullable com.wellatra.xcrm.model.CustomerAbilityInfo CustomerAbilityInfo) {
        // The field is written before the lock is taken. executeBindings reads it only after
        // snapshotting the flags, so the pending rebind sees this value.
        this.mCustomerAbilityInfo = CustomerAbilityInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.customerAbilityInfo);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing together under the lock means a setter racing with this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String customerAbilityInfoCount = null;
        java.lang.String customerAbilityInfoIconUrl = null;
        java.lang.String customerAbilityInfoName = null;
        com.wellatra.xcrm.model.CustomerAbilityInfo customerAbilityInfo = mCustomerAbilityInfo;
        java.lang.String customerAbilityInfoDesc = null;

        // Example: after setCustomerAbilityInfo the flags are 0x1, and 0x1 & 0x3 = 1, so the block
        // runs; after invalidateAll they are 0x2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves all four strings null, so a recycled row is cleared rather
                // than keeping the previous item's text.
                if (customerAbilityInfo != null) {
                    // read customerAbilityInfo.name
                    customerAbilityInfoName = customerAbilityInfo.getName();
                    // read customerAbilityInfo.iconUrl
                    customerAbilityInfoIconUrl = customerAbilityInfo.getIconUrl();
                    // read customerAbilityInfo.desc
                    customerAbilityInfoDesc = customerAbilityInfo.getDesc();
                    // read customerAbilityInfo.count
                    customerAbilityInfoCount = customerAbilityInfo.getCount();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countTxtView, customerAbilityInfoCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customerAbilityNameTxtView, customerAbilityInfoName);
            // Only the URL comes from the model; every optional argument of the image adapter is
            // passed as null or false.
            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.mboundView1, customerAbilityInfoIconUrl, false, null, (java.lang.Float) null, (java.lang.Integer) null, (java.lang.Float) null, (java.lang.Float) null, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, customerAbilityInfoDesc);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout tracks no observable fields (local field count 0), so no field callback ever
        // triggers a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): customerAbilityInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
