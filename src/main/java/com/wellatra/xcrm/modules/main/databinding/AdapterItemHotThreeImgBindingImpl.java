/*
 * Binds one three-picture hot-spot list row from a HotSpotInfo and a Boolean showLine. Setters set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits,
 * copies the date, description and counts into text views, and sends NewsImg entries 0, 1 and 2 to
 * three image views. It also shows or hides one extra view from showLine. Bit 0x4, set by
 * invalidateAll, forces both branches to run.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.main.BR;
import com.wellatra.xcrm.modules.main.R;

public class AdapterItemHotThreeImgBindingImpl extends AdapterItemHotThreeImgBinding {

    /**
     * No included layouts, so no nested bindings are built.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-only views occupy binding slots 10 to 14; slots 0 to 9 are the views that receive values.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleTxt, 10);
        sViewsWithIds.put(R.id.txtRead, 11);
        sViewsWithIds.put(R.id.forwardLabel, 12);
        sViewsWithIds.put(R.id.moreImgView, 13);
        sViewsWithIds.put(R.id.imgShareFrameLay, 14);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView2;
    /**
     * The second picture view, which gets NewsImg[1].
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * The third picture view, which gets NewsImg[2].
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * This view's visibility follows showLine.
     */
    @NonNull
    private final android.view.View mboundView9;
    // all bindings start dirty
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills a 15-entry array, one slot per view that is bound or exposed by id.
     */
    public AdapterItemHotThreeImgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers differ from the single-picture row: text views start at 6 and the tag view is
     * at 5, because slots 2 to 4 hold the pictures.
     */
    private AdapterItemHotThreeImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (com.wellatra.xcrm.common.view.UITagView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.bgLinelay.setTag(null);
        this.forwardCountLabel.setTag(null);
        // The three picture views and slot 9 have no base-class field, so they are kept here and
        // untagged like the others.
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.tagView.setTag(null);
        this.titleSubTxt.setTag(null);
        this.txtReadCnt.setTag(null);
        this.txtTime.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x4, scheduling the first complete bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks 0x5 and 0x6, so the next pass updates every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means changes are waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.showLine == variableId) {
            setShowLine((java.lang.Boolean) variable);
        }
        else if (BR.hotInfo == variableId) {
            setHotInfo((com.wellatra.xcrm.model.HotSpotInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 limits the next pass to the visibility branch unless other bits are also set.
     */
    public void setShowLine(@Nullable java.lang.Boolean ShowLine) {
        this.mShowLine = ShowLine;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showLine);
        super.requestRebind();
    }
    /**
     * Bit 0x2 limits the next pass to the text and picture branch unless other bits are also set.
     */
    public void setHotInfo(@Nullable com.wellatra.xcrm.model.HotSpotInfo HotInfo) {
        this.mHotInfo = HotInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hotInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags in one synchronized block keeps bits set concurrently by a
        // setter for the following pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showLine = mShowLine;
        com.wellatra.xcrm.model.HotSpotInfo hotInfo = mHotInfo;
        java.util.List<java.lang.String> hotInfoNewsImg = null;
        int showLineMboundView9VisibleGone = 0;
        java.lang.String hotInfoNewsImgJavaLangObjectNull = null;
        java.lang.String hotInfoDateContent = null;
        java.lang.String hotInfoNewsImgJavaLangObjectNull2 = null;
        java.lang.String hotInfoNewsDesc = null;
        java.lang.String hotInfoForwardCount = null;
        java.lang.String hotInfoViewAllCount = null;
        java.lang.String hotInfoNewsImgJavaLangObjectNull1 = null;

        if ((dirtyFlags & 0x5L) != 0) {
            // read showLine
            boolean showLineJavaLangBooleanFalse = false;
            // A null showLine unboxes to false, so the view becomes GONE.
            showLineJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(showLine);
            if((dirtyFlags & 0x5L) != 0) {
                if(showLineJavaLangBooleanFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read showLine ? View.VISIBLE : View.GONE
                showLineMboundView9VisibleGone = ((showLineJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // With a null hotInfo, all strings and URLs stay null and the views are cleared.
        if ((dirtyFlags & 0x6L) != 0) {



                if (hotInfo != null) {
                    // read hotInfo.dateContent
                    hotInfoDateContent = hotInfo.getDateContent();
                    // read hotInfo.NewsDesc
                    hotInfoNewsDesc = hotInfo.getNewsDesc();
                    // read hotInfo.ForwardCount
                    hotInfoForwardCount = hotInfo.getForwardCount();
                    // read hotInfo.ViewAllCount
                    hotInfoViewAllCount = hotInfo.getViewAllCount();
                    // read hotInfo.NewsImg
                    hotInfoNewsImg = hotInfo.getNewsImg();
                }


                // getFromList returns null for an index past the end. For example, a list of two
                // URLs fills pictures one and two and gives the third picture null.
                if (hotInfoNewsImg != null) {
                    // read hotInfo.NewsImg[2]
                    hotInfoNewsImgJavaLangObjectNull1 = getFromList(hotInfoNewsImg, 2);

                    // read hotInfo.NewsImg[0]
                    hotInfoNewsImgJavaLangObjectNull = getFromList(hotInfoNewsImg, 0);

                    // read hotInfo.NewsImg[1]
                    hotInfoNewsImgJavaLangObjectNull2 = getFromList(hotInfoNewsImg, 1);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.forwardCountLabel, hotInfoForwardCount);
            // Each picture is loaded through the project's image adapter with the same fixed extra
            // arguments; only the view and the URL differ.
            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.mboundView2, hotInfoNewsImgJavaLangObjectNull, false, null, 5f, null, null, null, false);
            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.mboundView3, hotInfoNewsImgJavaLangObjectNull2, false, null, 5f, null, null, null, false);
            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.mboundView4, hotInfoNewsImgJavaLangObjectNull1, false, null, 5f, null, null, null, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleSubTxt, hotInfoNewsDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtReadCnt, hotInfoViewAllCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTime, hotInfoDateContent);
        }
        // The visibility update runs only when showLine or everything is dirty.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView9.setVisibility(showLineMboundView9VisibleGone);
        }
    }
}
