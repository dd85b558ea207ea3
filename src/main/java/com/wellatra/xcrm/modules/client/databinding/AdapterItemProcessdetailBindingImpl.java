/*
 * Fills a timeline entry's two texts from a DetailHistoryInfo, using one dirty bit for the
 * variable and one for invalidateAll. The constructor maps six slots, passes the icon and the two
 * lines up to the base class, keeps the root and the texts for itself and schedules a first pass.
 * setDetailHistoryInfo marks 0x1 and requests a rebind. executeBindings snapshots the flags under
 * the lock and writes content and operator time together.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

/**
 * Binds one timeline entry from detailHistoryInfo: its content and its operation time. The lines
 * and the status icon are set by the view holder.
 */
public class AdapterItemProcessdetailBindingImpl extends AdapterItemProcessdetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two bound texts take slots 1 and 2; the lines and the icon have only ids.
        sViewsWithIds = new SparseIntArray();
        // The constructor casts slots 3 to 5 as top line, icon and bottom line, so changing a
        // number here needs the same change there.
        sViewsWithIds.put(R.id.view_line_top, 3);
        sViewsWithIds.put(R.id.image_status_icon, 4);
        sViewsWithIds.put(R.id.view_line_bottom, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public AdapterItemProcessdetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 is content, 2 is time, and 3 to 5 are the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterItemProcessdetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 comes first because the base constructor takes the icon before the lines. Passing
        // 3 and 5 in the other order would swap the top and bottom lines.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Queues a pass with bit 0x2, so the texts are set even before any history info arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning discards other pending bits, but 0x2 alone still satisfies the 0x3
                // mask.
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
        // An unknown id returns false, and a value of another type throws ClassCastException.
        if (BR.detailHistoryInfo == variableId) {
            setDetailHistoryInfo((com.wellatra.xcrm.model.client.DetailHistoryInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetailHistoryInfo(@Nullable com.wellatra.xcrm.model.client.DetailHistoryInfo DetailHistoryInfo) {
        this.mDetailHistoryInfo = DetailHistoryInfo;
        synchronized(this) {
            // ORed under the same lock that executeBindings clears with, so a change made during a
            // pass stays pending for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.detailHistoryInfo);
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
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.model.client.DetailHistoryInfo detailHistoryInfo = mDetailHistoryInfo;
        java.lang.String detailHistoryInfoContent = null;
        java.lang.String detailHistoryInfoOperatorTime = null;

        // Example: 0x1 from the setter and 0x2 from invalidateAll both pass. With a null
        // detailHistoryInfo the getters are skipped and both texts get null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (detailHistoryInfo != null) {
                    // read detailHistoryInfo.content
                    detailHistoryInfoContent = detailHistoryInfo.getContent();
                    // read detailHistoryInfo.operatorTime
                    detailHistoryInfoOperatorTime = detailHistoryInfo.getOperatorTime();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, detailHistoryInfoContent);
            // Content goes to the first TextView and operator time to the second; they always
            // update as a pair.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, detailHistoryInfoOperatorTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailHistoryInfo
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
