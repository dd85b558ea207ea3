/*
 * Fills the grid cell's text view with the title of the bound MenuInfo. setMenuInfo stores the
 * item, raises bit 0x1 and requests a rebind. executeBindings takes and clears the bits, then sets
 * the text when bit 0x1 or the full-invalidate bit 0x2 is present. MenuInfo is not registered as
 * an observed field, so edits inside the same object show only after setMenuInfo is called again
 * or the binding is invalidated.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class AdapterClientv2GridItemBindingImpl extends AdapterClientv2GridItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the icon needs an id entry; the root and the title text view are found by their
        // binding tags.
        sViewsWithIds.put(R.id.iconImgView, 2);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public AdapterClientv2GridItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root layout, 1 the title text view and 2 the icon image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterClientv2GridItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (com.wellatra.xcrm.common.view.uiguide.view.UIGuideConstraintLayout) bindings[0]
            , (com.wellatra.xcrm.common.view.image.CustomImageView) bindings[2]
            );
        // Clears the tag used to find the view once the view is held in a field.
        this.guideConstraintLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks everything; with the mask 0x3 in executeBindings it forces the title
                // to be rewritten.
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
        if (BR.menuInfo == variableId) {
            setMenuInfo((com.wellatra.xcrm.model.MenuInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMenuInfo(@Nullable com.wellatra.xcrm.model.MenuInfo MenuInfo) {
        this.mMenuInfo = MenuInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.menuInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // With no observed fields there is nothing to dispatch, so no field change ever requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String menuInfoTitle = null;
        com.wellatra.xcrm.model.MenuInfo menuInfo = mMenuInfo;

        if ((dirtyFlags & 0x3L) != 0) {



                // Example: setMenuInfo(null) sets bit 0x1, this check fails, and the text view is
                // cleared to null.
                if (menuInfo != null) {
                    // read menuInfo.title
                    menuInfoTitle = menuInfo.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // No expression binds the icon view; only the title text changes here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, menuInfoTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): menuInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
