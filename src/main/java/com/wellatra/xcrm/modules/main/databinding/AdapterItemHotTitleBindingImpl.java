/*
 * Binds the hot-spot section title row. It locates the title text, two linear layouts and the
 * close image by id and exposes them through the base-class fields. Only the hotInfo variable is
 * accepted. No view here takes a value from it, so executeBindings just clears the dirty flags.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.main.BR;
import com.wellatra.xcrm.modules.main.R;

public class AdapterItemHotTitleBindingImpl extends AdapterItemHotTitleBinding {

    /**
     * No included layouts in this row.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the four id-only views to slots 1 to 4; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleHotTxtView, 1);
        sViewsWithIds.put(R.id.moreLinLay, 2);
        sViewsWithIds.put(R.id.tipLinLay, 3);
        sViewsWithIds.put(R.id.closeImgView, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // all bindings start dirty
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AdapterItemHotTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots: the root plus the four views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterItemHotTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The root RelativeLayout is kept here because the base class has no field for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all-variables bit here, because hotInfo uses 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero only until the next executeBindings pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than hotInfo returns false and leaves the binding unchanged.
        if (BR.hotInfo == variableId) {
            setHotInfo((com.wellatra.xcrm.model.HotSpotInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only. It sets no dirty bit and requests no rebind.
     */
    public void setHotInfo(@Nullable com.wellatra.xcrm.model.HotSpotInfo HotInfo) {
        this.mHotInfo = HotInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending flags so hasPendingBindings reports false after the pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
