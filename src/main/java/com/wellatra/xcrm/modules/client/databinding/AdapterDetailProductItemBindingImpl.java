/*
 * Fills one product row from a ProductItemViewHolder. setHolder, or setVariable with BR.holder,
 * stores the holder, sets flag 0x1 and requests a rebind; invalidateAll sets 0x2. executeBindings
 * then reads imageUrl and title from the holder once and writes them to logo and title, whichever
 * of the two flags caused the pass. contentArea is only handed to the base class.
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
 * Binds one product row from its view holder: the logo from holder.imageUrl and the title from
 * holder.title. The rows of contentArea are added by the holder itself.
 */
public class AdapterDetailProductItemBindingImpl extends AdapterDetailProductItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // logo (1) and title (2) carry binding tags; contentArea has only its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentArea, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterDetailProductItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root, logo, title and contentArea.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterDetailProductItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments come in the base class's order: contentArea from slot 3, then logo from
        // slot 1 and title from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // logo and title were found by their binding tags, so the tags are cleared once the views
        // are known.
        this.logo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 stands for a full rebind; holder changes use 0x1.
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
        // Only BR.holder is accepted; any other id returns false and is ignored.
        if (BR.holder == variableId) {
            setHolder((com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.adapter.delegate.ProductItemDelegate.ProductItemViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHolder(@Nullable com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.adapter.delegate.ProductItemDelegate.ProductItemViewHolder Holder) {
        // The holder is stored before the flag is set, so the rebind that follows reads the new
        // holder.
        this.mHolder = Holder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the holder property are notified before the rebind is requested.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read into a local once, outside the lock.
        com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.adapter.delegate.ProductItemDelegate.ProductItemViewHolder holder = mHolder;
        java.lang.String holderImageUrl = null;
        java.lang.CharSequence holderTitle = null;

        // Mask 0x3 covers both flags: a new holder or invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null holder leaves both values null, which clears the row.
                if (holder != null) {
                    // read holder.imageUrl
                    holderImageUrl = holder.getImageUrl();
                    // read holder.title
                    holderTitle = holder.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.logo, holderImageUrl, false, (android.graphics.drawable.Drawable)null, (java.lang.Float)null, (java.lang.Integer)null, (java.lang.Float)null, (java.lang.Float)null, false);
            // Both views are written in the same pass. The logo goes through setImgUrl with every
            // other option null or false, and the title goes through
            // TextViewBindingAdapter.setText, which leaves the view alone when the text is
            // unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, holderTitle);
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
