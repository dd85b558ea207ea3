/*
 * Binds one tool item row from a ClientTopOpItemInfo: the icon URL, name and count go to their
 * views, and redPoint decides whether the count is shown. setClientTopOpItemInfo sets bit 0x1 in
 * mDirtyFlags and requests a rebind, while invalidateAll sets bit 0x2 for a full rebind.
 * executeBindings takes and clears the bits under the instance lock, and if either bit is set it
 * rewrites all four outputs together.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.wellatra.xcrm.modules.client.BR;

public class AdapterClientv2ToolItemBindingImpl extends AdapterClientv2ToolItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by ID alone; all four slots are found through binding
     * tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public AdapterClientv2ToolItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root layout, 1 the icon, 2 the name text view and 3 the count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterClientv2ToolItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        this.countTxtView.setTag(null);
        this.iconImgView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone matches the 0x3 mask in executeBindings, so it forces every view to be
                // rewritten on the next pass.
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
        // An unknown id returns false; a value of the wrong type for the known id fails the cast.
        if (BR.clientTopOpItemInfo == variableId) {
            setClientTopOpItemInfo((com.wellatra.xcrm.model.ClientTopOpItemInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClientTopOpItemInfo(@Nullable com.wellatra.xcrm.model.ClientTopOpItemInfo ClientTopOpItemInfo) {
        // Stored before the bit is set, so the pass that clears the bit reads this value.
        this.mClientTopOpItemInfo = ClientTopOpItemInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clientTopOpItemInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor declares no observable fields, so no field change can trigger a rebind
        // here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter that runs concurrently leaves a new
            // bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.model.ClientTopOpItemInfo clientTopOpItemInfo = mClientTopOpItemInfo;
        java.lang.String clientTopOpItemInfoIconUrl = null;
        java.lang.Boolean clientTopOpItemInfoRedPoint = null;
        java.lang.String clientTopOpItemInfoName = null;
        int countTxtViewVISIBLEViewGONE = 0;
        java.lang.String clientTopOpItemInfoCount = null;
        boolean safeUnboxClientTopOpItemInfoRedPoint = false;

        // Both bits lead to the same work, because there is only one variable.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves all four values null, and redPoint then unboxes to false.
                if (clientTopOpItemInfo != null) {
                    // read clientTopOpItemInfo.iconUrl
                    clientTopOpItemInfoIconUrl = clientTopOpItemInfo.getIconUrl();
                    // read clientTopOpItemInfo.redPoint
                    clientTopOpItemInfoRedPoint = clientTopOpItemInfo.getRedPoint();
                    // read clientTopOpItemInfo.name
                    clientTopOpItemInfoName = clientTopOpItemInfo.getName();
                    // read clientTopOpItemInfo.count
                    clientTopOpItemInfoCount = clientTopOpItemInfo.getCount();
                }
                // read safeUnbox(clientTopOpItemInfo.redPoint)
                safeUnboxClientTopOpItemInfoRedPoint = ViewDataBinding.safeUnbox(clientTopOpItemInfoRedPoint);
            if((dirtyFlags & 0x3L) != 0) {
                if(safeUnboxClientTopOpItemInfoRedPoint) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
                // read clientTopOpItemInfo.redPoint ? View.VISIBLE : View.GONE
                countTxtViewVISIBLEViewGONE = safeUnboxClientTopOpItemInfoRedPoint ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Example: an item with redPoint true and count "3" shows "3" in a VISIBLE count view;
        // redPoint false or null gives GONE, and the count text is still written.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.countTxtView, clientTopOpItemInfoCount);
            this.countTxtView.setVisibility(countTxtViewVISIBLEViewGONE);
            // Passes only the icon URL; every other option of the project's setImgUrl adapter is
            // null or false.
            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.iconImgView, clientTopOpItemInfoIconUrl, false, (android.graphics.drawable.Drawable)null, (java.lang.Float)null, (java.lang.Integer)null, (java.lang.Float)null, (java.lang.Float)null, false);
            TextViewBindingAdapter.setText(this.mboundView2, clientTopOpItemInfoName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
