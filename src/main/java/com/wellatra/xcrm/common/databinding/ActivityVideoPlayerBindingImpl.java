/*
 * Concrete binding for the video player layout, which has no variables. It locates the root and
 * nine id-tagged views, passes them to the superclass, and then tracks a single dirty bit.
 * invalidateAll sets that bit and requests a rebind. executeBindings only clears it, since there
 * is nothing to copy into the views. hasPendingBindings reports whether the bit is still set.
 */
package com.wellatra.xcrm.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.wellatra.xcrm.common.R;

public class ActivityVideoPlayerBindingImpl extends ActivityVideoPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to a slot in the array that mapBindings fills; slot 0 is the root. For
        // example, R.id.progress lands in bindings[7], which the constructor casts to SeekBar.
        // These indices must stay in step with the casts below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerView, 1);
        sViewsWithIds.put(R.id.centerTime, 2);
        sViewsWithIds.put(R.id.controllerLayout, 3);
        sViewsWithIds.put(R.id.playLayout, 4);
        sViewsWithIds.put(R.id.closeVideo, 5);
        sViewsWithIds.put(R.id.time, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.fullScreenBtn, 8);
        sViewsWithIds.put(R.id.playBtn, 9);
    }

    public ActivityVideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root in slot 0 plus the nine id slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ImageView) bindings[5]
            , (Group) bindings[3]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (Group) bindings[4]
            , (PlayerView) bindings[1]
            , (SeekBar) bindings[7]
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the root's layout tag before setRootTag associates this binding with the root
        // view.
        this.videoRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses, so plain assignment marks everything as
                // needing a rebind.
                mDirtyFlags = 0x1L;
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
        // Ignores the id and the value and always reports success. The layout declares no variable
        // to store.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed up is 0), so no change
        // notification triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to views. Clearing the flag only makes hasPendingBindings return
        // false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
