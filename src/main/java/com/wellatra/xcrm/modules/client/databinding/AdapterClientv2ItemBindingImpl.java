/*
 * Binds one upcoming-item row: the info object's count and title strings go to two text views, and
 * the Boolean flag shows or hides the title label frame. Each setter raises its own bit and
 * requests a rebind: 0x1 for the info and 0x2 for the flag, while 0x4 means invalidate everything.
 * executeBindings takes and clears the bits under the lock, then tests 0x5 for the text views and
 * 0x6 for the label visibility. Each variable therefore touches only its own views unless a full
 * invalidate is pending. Neither variable is observed, so changes inside the same info object need
 * the setter called again.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class AdapterClientv2ItemBindingImpl extends AdapterClientv2ItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids are listed only for views that no expression updates; the bound views are found by
        // their binding tags.
        sViewsWithIds.put(R.id.titleLabelTxtView, 4);
        sViewsWithIds.put(R.id.pointerView, 5);
        sViewsWithIds.put(R.id.rightArrowImgView, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public AdapterClientv2ItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 root, 1 label frame, 2 count text, 3 title text, 4 label text, 5 pointer,
        // 6 right arrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterClientv2ItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.wellatra.xcrm.common.view.uiguide.view.UIGuideFrameLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Bound views drop the tag used to find them once they are held in fields.
        this.countTxtView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.titleLabelFrameLay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With 0x4 set, both 0x4 & 0x5 and 0x4 & 0x6 are non-zero, so the next pass
                // rewrites both texts and the label visibility.
                mDirtyFlags = 0x4L;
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
        if (BR.clientUpcomingInfo == variableId) {
            setClientUpcomingInfo((com.wellatra.xcrm.model.ClientUpcomingInfo) variable);
        }
        else if (BR.showTitleLabel == variableId) {
            setShowTitleLabel((java.lang.Boolean) variable);
        }
        else {
            // Unknown ids return false so the caller can tell the variable belongs elsewhere.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClientUpcomingInfo(@Nullable com.wellatra.xcrm.model.ClientUpcomingInfo ClientUpcomingInfo) {
        this.mClientUpcomingInfo = ClientUpcomingInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clientUpcomingInfo);
        super.requestRebind();
    }
    @Override
    public void setShowTitleLabel(@Nullable java.lang.Boolean ShowTitleLabel) {
        this.mShowTitleLabel = ShowTitleLabel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showTitleLabel);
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
            dirtyFlags = mDirtyFlags;
            // Because the flags are reset under the lock, a setter that runs during binding raises
            // a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String clientUpcomingInfoCountStr = null;
        int showTitleLabelViewVISIBLEViewGONE = 0;
        java.lang.Boolean showTitleLabel = mShowTitleLabel;
        com.wellatra.xcrm.model.ClientUpcomingInfo clientUpcomingInfo = mClientUpcomingInfo;
        java.lang.String clientUpcomingInfoTitle = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // read safeUnbox(showTitleLabel)
                boolean safeUnboxShowTitleLabel = false;
                // safeUnbox turns a null Boolean into false, so a null flag hides the label.
                safeUnboxShowTitleLabel = androidx.databinding.ViewDataBinding.safeUnbox(showTitleLabel);
            if((dirtyFlags & 0x6L) != 0) {
                if(safeUnboxShowTitleLabel) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read safeUnbox(showTitleLabel) ? View.VISIBLE : View.GONE
                showTitleLabelViewVISIBLEViewGONE = ((safeUnboxShowTitleLabel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: after only setShowTitleLabel the bits are 0x2, and 0x2 & 0x5 is 0, so the text
        // views are left as they are.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null info leaves both strings null, which clears the count and title texts.
                if (clientUpcomingInfo != null) {
                    // read clientUpcomingInfo.countStr
                    clientUpcomingInfoCountStr = clientUpcomingInfo.getCountStr();
                    // read clientUpcomingInfo.title
                    clientUpcomingInfoTitle = clientUpcomingInfo.getTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countTxtView, clientUpcomingInfoCountStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, clientUpcomingInfoTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // GONE rather than INVISIBLE, so a hidden label frame takes no space in the row.
            this.titleLabelFrameLay.setVisibility(showTitleLabelViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clientUpcomingInfo
        flag 1 (0x2L): showTitleLabel
        flag 2 (0x4L): null
    flag mapping end*/
}
