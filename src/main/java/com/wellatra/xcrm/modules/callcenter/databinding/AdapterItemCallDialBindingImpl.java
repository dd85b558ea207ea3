/*
 * Writes a CallDialItemInfo into a dial list row: the title goes into titleTxtView and the
 * subtitle into subTitleTxtView, and the subtitle view is hidden when the subtitle is null or
 * empty. setCallDialItemInfo and setVariable store the item and set dirty bit 0x1. invalidateAll
 * sets bit 0x2, and both paths request a rebind. executeBindings swaps the bits out under the
 * lock, reads both strings once, derives the visibility from the subtitle length and applies all
 * three view writes when either bit is set.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.callcenter.BR;
import com.wellatra.xcrm.modules.callcenter.R;

public class AdapterItemCallDialBindingImpl extends AdapterItemCallDialBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views have no binding expression, so they take slots 3 to 5, after the root
        // and the two bound text views.
        sViewsWithIds.put(R.id.contentLayout, 3);
        sViewsWithIds.put(R.id.txtLayout, 4);
        sViewsWithIds.put(R.id.iconImgView, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdapterItemCallDialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 the title, 2 the subtitle, 3 contentLayout, 4 txtLayout and
        // 5 iconImgView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterItemCallDialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Only the root and the two text views were located through binding tags, so only those
        // three have their tags cleared here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subTitleTxtView.setTag(null);
        this.titleTxtView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2; that alone passes the 0x3 mask and forces all
                // three view writes.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Also true before the first pass, since mDirtyFlags starts with every bit set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a non-null object of the wrong type under this id throws
        // ClassCastException at the cast.
        if (BR.callDialItemInfo == variableId) {
            setCallDialItemInfo((com.wellatra.xcrm.model.CallDialItemInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallDialItemInfo(@Nullable com.wellatra.xcrm.model.CallDialItemInfo CallDialItemInfo) {
        this.mCallDialItemInfo = CallDialItemInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callDialItemInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so edits to the same item's title or subtitle appear only after
        // another set or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing together under the lock means a set made during the view writes
            // leaves a new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.wellatra.xcrm.model.CallDialItemInfo callDialItemInfo = mCallDialItemInfo;
        java.lang.String callDialItemInfoSubTitle = null;
        int callDialItemInfoSubTitleLengthInt0ViewVisibleViewGone = 0;
        java.lang.String callDialItemInfoTitle = null;
        int callDialItemInfoSubTitleLength = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null item leaves both strings null, so the title shows no text and the
                // subtitle is hidden.
                if (callDialItemInfo != null) {
                    // read callDialItemInfo.getSubTitle()
                    callDialItemInfoSubTitle = callDialItemInfo.getSubTitle();
                    // read callDialItemInfo.getTitle()
                    callDialItemInfoTitle = callDialItemInfo.getTitle();
                }


                // read (callDialItemInfo.getSubTitle() != null) ? (callDialItemInfo.getSubTitle().length()) : (0)
                callDialItemInfoSubTitleLength = (callDialItemInfoSubTitle != null) ? (callDialItemInfoSubTitle.length()) : (0);
            // read (callDialItemInfo.getSubTitle() != null) ? (callDialItemInfo.getSubTitle().length()) : (0) > 0
            boolean callDialItemInfoSubTitleLengthInt0 = (callDialItemInfoSubTitleLength) > (0);
            // A length of 0 covers both a null and an empty subtitle: "Main line" gives 9 > 0 and
            // VISIBLE, while null or "" gives GONE. The bit chosen here changes only the local
            // copy.
            if((dirtyFlags & 0x3L) != 0) {
                if(callDialItemInfoSubTitleLengthInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read (callDialItemInfo.getSubTitle() != null) ? (callDialItemInfo.getSubTitle().length()) : (0) > 0 ? View.VISIBLE : View.GONE
            callDialItemInfoSubTitleLengthInt0ViewVisibleViewGone = ((callDialItemInfoSubTitleLengthInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Text and visibility are always written together, so a reused row drops an old subtitle
        // when the new one is empty.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleTxtView, callDialItemInfoSubTitle);
            this.subTitleTxtView.setVisibility(callDialItemInfoSubTitleLengthInt0ViewVisibleViewGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTxtView, callDialItemInfoTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callDialItemInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
