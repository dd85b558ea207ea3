/*
 * Binds a sales-brief dashboard item layout, showing either an empty-state group or a target group
 * and filling two text views from HTML strings. The three setters store a value, set one dirty bit
 * under the object lock and request a rebind. executeBindings later takes and clears those bits
 * and updates only the views whose masks match. Bit 0x8 is the full-refresh bit: it is part of
 * every mask, so invalidateAll refreshes all views in one pass.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.wellatra.library.groups.html.Html;
import com.wellatra.xcrm.modules.main.BR;
import com.wellatra.xcrm.modules.main.R;

public class AdapterItemSalesBriefDashBoardBindingImpl extends AdapterItemSalesBriefDashBoardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by ID fill the bindings array at indexes 5 to 13; indexes 0 to 4 hold the
        // root and the four views bound to expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 5);
        sViewsWithIds.put(R.id.salesBriefLabelTxtView, 6);
        sViewsWithIds.put(R.id.dashBoardLabelTxtView, 7);
        sViewsWithIds.put(R.id.circularProgressView, 8);
        sViewsWithIds.put(R.id.targetLabelTxtView, 9);
        sViewsWithIds.put(R.id.completeLabelTxtView, 10);
        sViewsWithIds.put(R.id.emptyImgView, 11);
        sViewsWithIds.put(R.id.emptyTipTxtView, 12);
        sViewsWithIds.put(R.id.emptyTipArrowImgView, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdapterItemSalesBriefDashBoardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 array slots match the indexes 0 to 13 used above and in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AdapterItemSalesBriefDashBoardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked; each cast takes the
        // array entry at the index the base constructor expects for that view.
        super(bindingComponent, root, 0
            , (com.wellatra.xcrm.common.view.uichart.dashboard.CircularProgressView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared on the bound views once mapBindings has located them, so their tags
        // hold no layout data from here on.
        this.completeTxtView.setTag(null);
        this.emptyGroup.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.targetGroup.setTag(null);
        this.targetTxtView.setTag(null);
        setRootTag(root);
        // The constructor ends by scheduling a full refresh, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 replaces the all-ones starting value of the flags. Every mask
                // below (0x9, 0xa, 0xc) includes 0x8, so each branch runs once.
                mDirtyFlags = 0x8L;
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
        // Dispatches on the binding ID and returns false for an unknown one; a value of the wrong
        // type fails at the cast.
        if (BR.showEmpty == variableId) {
            setShowEmpty((java.lang.Boolean) variable);
        }
        else if (BR.targetTxt == variableId) {
            setTargetTxt((java.lang.String) variable);
        }
        else if (BR.completeTxt == variableId) {
            setCompleteTxt((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowEmpty(@Nullable java.lang.Boolean ShowEmpty) {
        // The value is stored before its bit is set, so a pass triggered by requestRebind reads
        // the new value.
        this.mShowEmpty = ShowEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showEmpty);
        super.requestRebind();
    }
    @Override
    public void setTargetTxt(@Nullable java.lang.String TargetTxt) {
        this.mTargetTxt = TargetTxt;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.targetTxt);
        super.requestRebind();
    }
    @Override
    public void setCompleteTxt(@Nullable java.lang.String CompleteTxt) {
        this.mCompleteTxt = CompleteTxt;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.completeTxt);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setter called during this pass
            // marks a bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showEmpty = mShowEmpty;
        java.lang.String targetTxt = mTargetTxt;
        java.lang.String completeTxt = mCompleteTxt;

        int showEmptyViewEmptyGroupVISIBLETargetGroupGONE = 0;
        boolean showEmptyBoolean = false;
        int showEmptyViewEmptyGroupGONETargetGroupVISIBLE = 0;
        Spanned targetTxtCharSequenceHtmlFromHtmlString = null;
        Spanned completeTxtCharSequenceHtmlFromHtmlString = null;

        // 0x9 is the showEmpty bit or the full-refresh bit.
        if ((dirtyFlags & 0x9L) != 0) {

                // A null showEmpty stays false, which shows the target group and hides the empty
                // group.
                if (showEmpty != null) {
                    // read showEmpty
                    showEmptyBoolean = ViewDataBinding.safeUnbox(showEmpty);
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(showEmptyBoolean) {
                        dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }


                // read showEmpty ? View.VISIBLE : View.GONE
                showEmptyViewEmptyGroupVISIBLETargetGroupGONE = ((showEmptyBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read showEmpty ? View.GONE : View.VISIBLE
                showEmptyViewEmptyGroupGONETargetGroupVISIBLE = ((showEmptyBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: after only setTargetTxt the flags are 0x2. Then 0x2 & 0xa is non-zero, while
        // 0x2 & 0x9 and 0x2 & 0xc are zero, so only targetTxtView is updated.
        if ((dirtyFlags & 0xaL) != 0) {

                // read Html.fromHtml(targetTxt, false)
                targetTxtCharSequenceHtmlFromHtmlString = Html.fromHtml(targetTxt, false);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // read Html.fromHtml(completeTxt, false)
                completeTxtCharSequenceHtmlFromHtmlString = Html.fromHtml(completeTxt, false);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.completeTxtView, completeTxtCharSequenceHtmlFromHtmlString);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The two groups always get opposite visibility, so exactly one of them is shown.
            this.emptyGroup.setVisibility(showEmptyViewEmptyGroupVISIBLETargetGroupGONE);
            this.targetGroup.setVisibility(showEmptyViewEmptyGroupGONETargetGroupVISIBLE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.targetTxtView, targetTxtCharSequenceHtmlFromHtmlString);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever causes a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showEmpty
        flag 1 (0x2L): targetTxt
        flag 2 (0x4L): completeTxt
        flag 3 (0x8L): null
        flag 4 (0x10L): showEmpty ? View.VISIBLE : View.GONE
        flag 5 (0x20L): showEmpty ? View.VISIBLE : View.GONE
        flag 6 (0x40L): showEmpty ? View.GONE : View.VISIBLE
        flag 7 (0x80L): showEmpty ? View.GONE : View.VISIBLE
    flag mapping end*/
}
