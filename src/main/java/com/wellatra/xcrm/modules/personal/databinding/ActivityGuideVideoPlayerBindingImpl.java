/*
 * Concrete binding for the guide video player layout, which has no variables. It only finds the
 * root and the six views with ids, then passes them to the parent constructor. Dirty-flag handling
 * just follows the binding lifecycle, and executeBindings only clears the flag.
 */
package com.wellatra.xcrm.modules.personal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.personal.R;

public class ActivityGuideVideoPlayerBindingImpl extends ActivityGuideVideoPlayerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array. Slot 0 is the root, so 7 slots are asked for
    // below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.playerView, 1);
    sViewsWithIds.put(R.id.controllerLayout, 2);
    sViewsWithIds.put(R.id.closeVideo, 3);
    sViewsWithIds.put(R.id.fullScreenBtn, 4);
    sViewsWithIds.put(R.id.playLayout, 5);
    sViewsWithIds.put(R.id.playBtn, 6);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityGuideVideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityGuideVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 observable fields. The slot order differs from the parameter order; for example
    // slot 3, closeVideo, is passed first.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.RelativeLayout) bindings[5]
        , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        );
    // Clears the root's layout tag once the views are mapped, then records this binding on the
    // root view.
    this.videoRootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough with no variables; hasPendingBindings stays true until executeBindings
        // resets the flags to 0.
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
    // No variable ids exist here, yet every id is reported as set and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
