/*
 * Binds a plan item row by pushing three variables onto its views: a ClientUpcomingInfo fills
 * seven views, and two Booleans show or hide two others. Each setter stores its value, sets one
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the instance lock, then updates only the views whose inputs changed. Bit 0x1 is
 * showTitleLabel, 0x2 clientUpcomingInfo and 0x4 showSecondaryTitle, while 0x8 stands for
 * everything and is what invalidateAll sets. Every read and write of mDirtyFlags happens inside
 * synchronized(this).
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class AdapterClientv2PlanItemBindingImpl extends AdapterClientv2PlanItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by their ID rather than by a binding tag, each mapped to its slot in the
     * bindings array; slots 9 and 10 take no expressions and are only handed to the base class.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleLabelTxtView, 9);
        sViewsWithIds.put(R.id.rightArrowImgView, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * These three text views have no public field; executeBindings writes the content, formatted
     * date and tips into them.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public AdapterClientv2PlanItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated tree and fills an array of 11 slots (indexes 0 to 10), one for each
        // view that is either tagged for binding or listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AdapterClientv2PlanItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says there are no observable fields to watch, which is why onFieldChange handles
        // no case.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.wellatra.xcrm.common.view.uiguide.view.UIGuideFrameLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tag by which mapBindings located each bound view.
        this.countTxtView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.secondaryTitle.setTag(null);
        this.title.setTag(null);
        this.titleLabelFrameLay.setTag(null);
        this.topTimeImg.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the single full-rebind bit and
        // schedules the first bind, so every view is filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs: 0x8 alone selects every block in executeBindings, because
        // each mask (0xa, 0x9, 0xc) includes it.
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // An unknown id returns false and changes nothing, while a known id given a value of the
        // wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.showTitleLabel == variableId) {
            setShowTitleLabel((java.lang.Boolean) variable);
        }
        else if (BR.clientUpcomingInfo == variableId) {
            setClientUpcomingInfo((com.wellatra.xcrm.model.ClientUpcomingInfo) variable);
        }
        else if (BR.showSecondaryTitle == variableId) {
            setShowSecondaryTitle((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowTitleLabel(@Nullable java.lang.Boolean ShowTitleLabel) {
        // The field is written before the dirty bit, so a pass that sees the bit also sees the new
        // value; null is allowed and later binds as GONE.
        this.mShowTitleLabel = ShowTitleLabel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showTitleLabel);
        super.requestRebind();
    }
    public void setClientUpcomingInfo(@Nullable com.wellatra.xcrm.model.ClientUpcomingInfo ClientUpcomingInfo) {
        // Null is allowed; the next pass then sets every text that comes from this object to null.
        this.mClientUpcomingInfo = ClientUpcomingInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clientUpcomingInfo);
        super.requestRebind();
    }
    public void setShowSecondaryTitle(@Nullable java.lang.Boolean ShowSecondaryTitle) {
        this.mShowSecondaryTitle = ShowSecondaryTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showSecondaryTitle);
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
        // Copies and zeroes the flags under the lock, so a setter that runs during the view
        // updates sets a fresh bit and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once, so the whole pass works from one consistent set of values.
        java.lang.Boolean showTitleLabel = mShowTitleLabel;
        com.wellatra.xcrm.model.ClientUpcomingInfo clientUpcomingInfo = mClientUpcomingInfo;
        java.lang.Boolean showSecondaryTitle = mShowSecondaryTitle;
        java.lang.String clientUpcomingInfoTitle = null;
        java.lang.String clientUpcomingInfoIconUrl = null;
        java.lang.String clientUpcomingInfoSecondaryTitle = null;
        java.lang.String clientUpcomingInfoContent = null;
        java.lang.String clientUpcomingInfoFormatDate = null;
        java.lang.String clientUpcomingInfoCountStr = null;
        int showTitleLabelViewVISIBLEViewGONE = 0;
        int showSecondaryTitleViewVISIBLEViewGONE = 0;
        java.lang.String clientUpcomingInfoTips = null;
        boolean safeUnboxShowTitleLabel = false;
        boolean safeUnboxShowSecondaryTitle = false;

        // 0xa is clientUpcomingInfo (0x2) or a full rebind (0x8); when only a Boolean changed,
        // none of the seven getters is called.
        if ((dirtyFlags & 0xaL) != 0) {
            // With a null info object every string stays null.
            if (clientUpcomingInfo != null) {
                // read clientUpcomingInfo.title
                clientUpcomingInfoTitle = clientUpcomingInfo.getTitle();
                // read clientUpcomingInfo.iconUrl
                clientUpcomingInfoIconUrl = clientUpcomingInfo.getIconUrl();
                // read clientUpcomingInfo.secondaryTitle
                clientUpcomingInfoSecondaryTitle = clientUpcomingInfo.getSecondaryTitle();
                // read clientUpcomingInfo.content
                clientUpcomingInfoContent = clientUpcomingInfo.getContent();
                // read clientUpcomingInfo.formatDate
                clientUpcomingInfoFormatDate = clientUpcomingInfo.getFormatDate();
                // read clientUpcomingInfo.countStr
                clientUpcomingInfoCountStr = clientUpcomingInfo.getCountStr();
                // read clientUpcomingInfo.tips
                clientUpcomingInfoTips = clientUpcomingInfo.getTips();
            }
        }
        // safeUnbox turns a null Boolean into false, so an unset showTitleLabel hides the label.
        // Example: setShowTitleLabel(true) leaves the flags at 0x1; 0x1 & 0x9 is nonzero, so this
        // block runs and yields VISIBLE, while 0x1 & 0xa and 0x1 & 0xc are zero, so no text and no
        // secondary title visibility are touched.
        if ((dirtyFlags & 0x9L) != 0) {

                // read safeUnbox(showTitleLabel)
                safeUnboxShowTitleLabel = ViewDataBinding.safeUnbox(showTitleLabel);
            if((dirtyFlags & 0x9L) != 0) {
                if(safeUnboxShowTitleLabel) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read (showTitleLabel) ? (View.VISIBLE) : (View.GONE)
                showTitleLabelViewVISIBLEViewGONE = ((safeUnboxShowTitleLabel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same handling for showSecondaryTitle, selected by 0x4 or the full-rebind bit; null again
        // means GONE.
        if ((dirtyFlags & 0xcL) != 0) {

                // read safeUnbox(showSecondaryTitle)
                safeUnboxShowSecondaryTitle = ViewDataBinding.safeUnbox(showSecondaryTitle);
            if((dirtyFlags & 0xcL) != 0) {
                if(safeUnboxShowSecondaryTitle) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read (showSecondaryTitle) ? (View.VISIBLE) : (View.GONE)
                showSecondaryTitleViewVISIBLEViewGONE = ((safeUnboxShowSecondaryTitle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs in a separate pass after all values are computed; androidx
        // TextViewBindingAdapter.setText skips the TextView call when the text has not changed.
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.countTxtView, clientUpcomingInfoCountStr);
            TextViewBindingAdapter.setText(this.mboundView6, clientUpcomingInfoContent);
            TextViewBindingAdapter.setText(this.mboundView7, clientUpcomingInfoFormatDate);
            TextViewBindingAdapter.setText(this.mboundView8, clientUpcomingInfoTips);
            TextViewBindingAdapter.setText(this.secondaryTitle, clientUpcomingInfoSecondaryTitle);
            TextViewBindingAdapter.setText(this.title, clientUpcomingInfoTitle);
            // Passes only the icon URL to the project's setImgUrl adapter, with every other option
            // null or false.
            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.topTimeImg, clientUpcomingInfoIconUrl, false, (android.graphics.drawable.Drawable)null, (java.lang.Float)null, (java.lang.Integer)null, (java.lang.Float)null, (java.lang.Float)null, false);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // secondaryTitle takes its text from the info object but its visibility from
            // showSecondaryTitle, so the two depend on different bits and update independently.
            this.secondaryTitle.setVisibility(showSecondaryTitleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // titleLabelFrameLay's visibility follows showTitleLabel alone.
            this.titleLabelFrameLay.setVisibility(showTitleLabelViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
