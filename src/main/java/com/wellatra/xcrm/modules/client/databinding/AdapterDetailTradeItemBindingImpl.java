/*
 * Fills one row's two text views from a ReturnItemViewHolder and records pending work in the
 * mDirtyFlags bit set. The constructor maps the views into a four-slot array, keeps the root and
 * the two texts, and calls invalidateAll. setHolder and setVariable mark bit 0x1 and request a
 * rebind. executeBindings then snapshots and clears the flags, reads title and status from the
 * holder and writes them to the texts. mDirtyFlags is only touched while synchronized on the
 * binding, so setters and the rebind can run on different threads.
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
 * Binds one payment row from its view holder: the code from holder.title and the state from
 * holder.status.
 */
public class AdapterDetailTradeItemBindingImpl extends AdapterDetailTradeItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two bound texts take slots 1 and 2; contentArea has only its id.
        sViewsWithIds = new SparseIntArray();
        // Slot 3 must match the bindings[3] cast in the constructor and must fit in the array size
        // of 4 passed to mapBindings.
        sViewsWithIds.put(R.id.contentArea, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public AdapterDetailTradeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns four slots: 0 is the root, 1 and 2 are the
        // bound texts, and 3 is contentArea.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterDetailTradeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, so only explicit setter calls lead to a rebind.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout's binding tags now that mapBindings has used them to find the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Tags the root with this binding, so a later lookup on the same view returns this
        // instance.
        setRootTag(root);
        // Sets only bit 0x2, so the first executeBindings writes both texts even before a holder
        // is set. With no holder, both texts receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Pending holder bits are dropped, but 0x2 alone still
                // matches the 0x3 mask in executeBindings, so nothing is skipped.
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
        // Dispatches by BR id. Any other id returns false, and a value of another type throws
        // ClassCastException.
        if (BR.holder == variableId) {
            setHolder((com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.adapter.delegate.ReturnItemDelegate.ReturnItemViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHolder(@Nullable com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.adapter.delegate.ReturnItemDelegate.ReturnItemViewHolder Holder) {
        this.mHolder = Holder;
        synchronized(this) {
            // The OR keeps bits already pending, so several setter calls before a frame lead to
            // one pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of holder before the rebind is queued.
        notifyPropertyChanged(BR.holder);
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
            // Copies and clears under the same lock the setters use. A setter that runs after this
            // point leaves its bit pending for the next pass, so the bit is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.adapter.delegate.ReturnItemDelegate.ReturnItemViewHolder holder = mHolder;
        java.lang.String holderTitle = null;
        java.lang.String holderStatus = null;

        // 0x3 covers both the holder bit and the invalidate bit. For example, 0x2 after
        // construction or 0x1 after setHolder both pass, while 0 skips the reads and the writes.
        if ((dirtyFlags & 0x3L) != 0) {



                if (holder != null) {
                    // read holder.title
                    holderTitle = holder.getTitle();
                    // read holder.status
                    holderStatus = holder.getStatus();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, holderTitle);
            // Both texts are always written as a pair: title goes to the first TextView and status
            // to the second.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, holderStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): holder
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
