/*
 * Binds a HotSpotInfo and a showLine flag to the large-image hot-spot row. Each setter stores its
 * value, sets its own dirty bit (0x1 for showLine, 0x2 for hotInfo) and requests a rebind.
 * executeBindings then updates only the view groups whose mask matches the pending bits. The
 * constructor maps thirteen view slots, passes twelve to the parent and keeps the View in slot 7,
 * whose visibility follows showLine. invalidateAll sets bit 0x4, which lies inside both masks, so
 * a single call refreshes every group.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.main.BR;
import com.wellatra.xcrm.modules.main.R;

public class AdapterItemHotLargeImgBindingImpl extends AdapterItemHotLargeImgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views carry no binding expression and are found by id in slots 8 to 12. The
        // constructor casts these slots, so their numbers must stay in step with it.
        sViewsWithIds.put(R.id.titleTxt, 8);
        sViewsWithIds.put(R.id.txtRead, 9);
        sViewsWithIds.put(R.id.forwardLabel, 10);
        sViewsWithIds.put(R.id.moreImgView, 11);
        sViewsWithIds.put(R.id.imgShareFrameLay, 12);
    }
    // views
    @NonNull
    private final android.view.View mboundView7;

    public AdapterItemHotLargeImgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AdapterItemHotLargeImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the row's root LinearLayout, which the parent exposes as bgLinelay.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (com.wellatra.xcrm.common.view.UITagView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the locating tags of the views whose values are bound, leaving each tag free for
        // other code.
        this.bgLinelay.setTag(null);
        this.forwardCountLabel.setTag(null);
        this.imgPic.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.tagView.setTag(null);
        this.titleSubTxt.setTag(null);
        this.txtReadCnt.setTag(null);
        this.txtTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks, 0x5 for visibility and 0x6 for the model, so the
                // first pass sets every bound view.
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
        // showLine and hotInfo are each routed to their own setter, and any other id returns
        // false.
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

    @Override
    public void setShowLine(@Nullable java.lang.Boolean showLine) {
        this.mShowLine = showLine;
        synchronized(this) {
            // Bit 0x1 matches only the 0x5 mask, so changing this flag reapplies visibility
            // without rereading the model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showLine);
        super.requestRebind();
    }
    @Override
    public void setHotInfo(@Nullable com.wellatra.xcrm.model.HotSpotInfo hotInfo) {
        this.mHotInfo = hotInfo;
        synchronized(this) {
            // Bit 0x2 matches only the 0x6 mask, so a new model updates the texts and image but
            // leaves visibility unchanged.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hotInfo);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock, so a setter running during this pass
            // sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showLine = mShowLine;
        int mboundView7VISIBLEInt0VISIBLEGONE = 0;
        java.lang.String hotInfoViewAllCount = null;
        java.lang.String hotInfoDateContent = null;
        java.lang.String hotInfoNewsDesc = null;
        java.lang.String hotInfoForwardCount = null;
        java.util.List<java.lang.String> hotInfoNewsImg = null;
        com.wellatra.xcrm.model.HotSpotInfo hotInfo = mHotInfo;
        java.lang.String hotInfoNewsImgGetFromListHotInfoNewsImg0 = null;

        // Runs when showLine changed or everything was invalidated.
        if ((dirtyFlags & 0x5L) != 0) {



                // read safeUnbox(showLine)
                boolean showLine_boolean = androidx.databinding.ViewDataBinding.safeUnbox(showLine);
                if((dirtyFlags & 0x5L) != 0) {
                    if(showLine_boolean) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // GONE also frees the view's space in the layout, whereas a hidden view set to
                // INVISIBLE would still take up room.
                mboundView7VISIBLEInt0VISIBLEGONE = (showLine_boolean) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Example: setShowLine alone leaves flags at 0x1, and 0x1 & 0x6 = 0, so the texts and
        // image are not touched.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null model leaves every string and the list null, so all bound views are
                // cleared.
                if (hotInfo != null) {
                    // read hotInfo.viewAllCount
                    hotInfoViewAllCount = hotInfo.getViewAllCount();
                    // read hotInfo.dateContent
                    hotInfoDateContent = hotInfo.getDateContent();
                    // read hotInfo.newsDesc
                    hotInfoNewsDesc = hotInfo.getNewsDesc();
                    // read hotInfo.forwardCount
                    hotInfoForwardCount = hotInfo.getForwardCount();
                    // read hotInfo.newsImg
                    hotInfoNewsImg = hotInfo.getNewsImg();
                }


                // Only the first image is shown. getFromList returns null for an index outside the
                // list, so an empty list clears the image instead of throwing.
                if (hotInfoNewsImg != null) {
                    // read getFromList(hotInfo.newsImg, 0)
                    hotInfoNewsImgGetFromListHotInfoNewsImg0 = AdapterItemHotLargeImgBinding.getFromList(hotInfoNewsImg, 0);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.forwardCountLabel, hotInfoForwardCount);
            // Unlike the customer-ability icon, this call passes 5f in the image adapter's fifth
            // argument.
            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.imgPic, hotInfoNewsImgGetFromListHotInfoNewsImg0, false, null, 5f, (java.lang.Integer) null, (java.lang.Float) null, (java.lang.Float) null, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleSubTxt, hotInfoNewsDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtReadCnt, hotInfoViewAllCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTime, hotInfoDateContent);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Visibility is applied on its own so that it can change without the model being
            // reread.
            this.mboundView7.setVisibility(mboundView7VISIBLEInt0VISIBLEGONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field callbacks never request a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showLine
        flag 1 (0x2L): hotInfo
        flag 2 (0x4L): null
        flag 3 (0x8L): safeUnbox(showLine) is false
        flag 4 (0x10L): safeUnbox(showLine) is true
    flag mapping end*/
}
