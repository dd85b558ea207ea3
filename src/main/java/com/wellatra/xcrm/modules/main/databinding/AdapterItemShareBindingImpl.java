/*
 * Binds a share item: a logo image and a name text filled from a string map. setShare stores the
 * map, marks bit 0x1 and requests a rebind. executeBindings reads two keys from the map and pushes
 * them to the views. invalidateAll sets bit 0x2 so the first pass runs the same updates.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter;
import com.wellatra.xcrm.modules.main.BR;

public class AdapterItemShareBindingImpl extends AdapterItemShareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No views are found by ID; all three bound views are located by their layout tags.
        sViewsWithIds = null;
    }

    public AdapterItemShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the root, 1 is the logo, 2 is the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterItemShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared on all three views after mapBindings has used them to find the views.
        this.bodyLinlay.setTag(null);
        this.logoImgView.setTag(null);
        this.txtNameCN.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces the all-ones starting value; the mask 0x3 below includes it, so the
                // first pass updates both views.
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
        // A value that is not a HashMap fails at the cast; any other ID returns false.
        if (BR.share == variableId) {
            setShare((java.util.HashMap<java.lang.String,java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShare(@Nullable java.util.HashMap<java.lang.String,java.lang.String> Share) {
        this.mShare = Share;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.share);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and reset together under the lock, so a setShare arriving
            // mid-pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.HashMap<java.lang.String,java.lang.String> share = mShare;
        java.lang.String sharenameCN = null;
        java.lang.String sharelogoIconUrl = null;

        // 0x3 matches either a new map or a full refresh.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null map leaves both values null; a map without a key also gives null for that
                // key through HashMap.get.
                if (share != null) {
                    // read share.get("nameCN")
                    sharenameCN = share.get("nameCN");
                    // read share.get("logoIconUrl")
                    sharelogoIconUrl = share.get("logoIconUrl");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the URL varies; the placeholder, the size and corner values and the two
            // booleans are always passed as null or false.
            ImageViewBindingAdapter.setImgUrl(this.logoImgView, sharelogoIconUrl, false, (Drawable) null, (Float) null, (Integer) null, (Float) null, (Float) null, false);
            TextViewBindingAdapter.setText(this.txtNameCN, sharenameCN);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): share
        flag 1 (0x2L): null
    flag mapping end*/
}
