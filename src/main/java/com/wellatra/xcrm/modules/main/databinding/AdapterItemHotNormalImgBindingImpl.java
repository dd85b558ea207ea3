/*
 * Binds one single-picture hot-spot list row. It takes a HotSpotInfo and a Boolean showLine and
 * records which of them changed as bits in mDirtyFlags. On the next executeBindings pass it copies
 * the info's date, description, forward count, view count and first image URL into the row's
 * views, and shows or hides one extra view. The setters and invalidateAll only set bits and ask
 * for a rebind. executeBindings reads and clears those bits under the same lock, so a change made
 * while the views are being updated waits for the next pass.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.main.BR;
import com.wellatra.xcrm.modules.main.R;

public class AdapterItemHotNormalImgBindingImpl extends AdapterItemHotNormalImgBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found only by id, mapped to binding slots 8 to 13; slots 0 to 7 hold the views that
     * receive bound values.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleLinLay, 8);
        sViewsWithIds.put(R.id.titleTxt, 9);
        sViewsWithIds.put(R.id.txtRead, 10);
        sViewsWithIds.put(R.id.forwardLabel, 11);
        sViewsWithIds.put(R.id.moreImgView, 12);
        sViewsWithIds.put(R.id.imgShareFrameLay, 13);
    }
    // views
    @NonNull
    private final android.view.View mboundView7;
    // all bindings start dirty
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root once and fills a 14-entry array, one slot per view that either
     * receives a value or is exposed by id.
     */
    public AdapterItemHotNormalImgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the base constructor expects, in the base's parameter order;
     * slot 7 is kept here because the base has no field for it.
     */
    private AdapterItemHotNormalImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (com.wellatra.xcrm.common.view.UITagView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags removes the markers mapBindings used to find these views, so the views
        // carry no leftover tag.
        this.bgLinelay.setTag(null);
        this.forwardCountLabel.setTag(null);
        this.imgPic.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.tagView.setTag(null);
        this.titleSubTxt.setTag(null);
        this.txtReadCnt.setTag(null);
        this.txtTime.setTag(null);
        // setRootTag stores this binding on the root, so a lookup from the root view returns it;
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x4 is the all-variables bit and belongs to both masks in executeBindings (0x5 and 0x6),
        // so one pass rewrites every view even if neither variable was ever set.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set means a pass is still owed.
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
     * Sets bit 0x1 and requests a rebind; the view itself changes only in executeBindings.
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
     * Sets bit 0x2, which selects the text and image updates in executeBindings.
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
        // The flags are copied and zeroed together under the lock, so a setter running on another
        // thread during this pass sets bits that are kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showLine = mShowLine;
        com.wellatra.xcrm.model.HotSpotInfo hotInfo = mHotInfo;
        java.util.List<java.lang.String> hotInfoNewsImg = null;
        int showLineMboundView7VisibleGone = 0;
        java.lang.String hotInfoNewsImgJavaLangObjectNull = null;
        java.lang.String hotInfoDateContent = null;
        java.lang.String hotInfoNewsDesc = null;
        java.lang.String hotInfoForwardCount = null;
        java.lang.String hotInfoViewAllCount = null;

        if ((dirtyFlags & 0x5L) != 0) {
            // read showLine
            boolean showLineJavaLangBooleanFalse = false;
            // safeUnbox turns null into false. For example, setShowLine(null) sets flag 0x1, which
            // matches mask 0x5, and the view becomes GONE.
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
                showLineMboundView7VisibleGone = ((showLineJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // When hotInfo is null, every string stays null and the views are cleared. getFromList
        // returns null for an empty image list, so the picture gets a null URL.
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


                // read hotInfo.NewsImg[0]
                hotInfoNewsImgJavaLangObjectNull = (hotInfoNewsImg != null) ? getFromList(hotInfoNewsImg, 0) : null;
        }
        // Example: after only setHotInfo, the flags are 0x2. 0x2 & 0x6 is nonzero, so the texts
        // and picture update; 0x2 & 0x5 is zero, so visibility is left alone.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.forwardCountLabel, hotInfoForwardCount);
            // The first image URL, or null, goes to the project's image adapter along with fixed
            // extra arguments, including 5f.
            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.imgPic, hotInfoNewsImgJavaLangObjectNull, false, null, 5f, null, null, null, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleSubTxt, hotInfoNewsDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtReadCnt, hotInfoViewAllCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTime, hotInfoDateContent);
        }
        // Runs only when showLine or everything is dirty, applying the VISIBLE or GONE value
        // computed above.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView7.setVisibility(showLineMboundView7VisibleGone);
        }
    }
}
