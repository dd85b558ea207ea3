/*
 * Concrete binding for the message list item. The static sViewsWithIds table maps each view id to
 * a slot in the array that mapBindings fills, and the private constructor casts those slots into
 * the parent's fields. The layout declares no variables, so the binding logic reduces to tracking
 * a single dirty flag. executeBindings only clears that flag.
 */
package com.wellatra.xcrm.modules.message.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.view.swipemenu.UISwipeMenuLayout;
import com.wellatra.xcrm.modules.message.R;

public class AdapterMessageMainBindingImpl extends AdapterMessageMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is reserved for the root swipe layout, so the eight id-bearing views take slots 1 to
    // 8; this is why the constructor asks mapBindings for 9 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clickLinLay, 1);
    sViewsWithIds.put(R.id.iconImg, 2);
    sViewsWithIds.put(R.id.badgeTxt, 3);
    sViewsWithIds.put(R.id.titleTxt, 4);
    sViewsWithIds.put(R.id.timeTxt, 5);
    sViewsWithIds.put(R.id.shortContentTxt, 6);
    sViewsWithIds.put(R.id.shieldTxtView, 7);
    sViewsWithIds.put(R.id.delTxtView, 8);
  }

  /**
   * Starts with all bits set, so hasPendingBindings reports true even before invalidateAll runs in
   * the constructor.
   */
  private long mDirtyFlags = -1L;

  public AdapterMessageMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is one root plus the eight ids in sViewsWithIds; a smaller count would leave the higher
    // slots out of the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private AdapterMessageMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[8]
        , (ImageView) bindings[2]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (UISwipeMenuLayout) bindings[0]
        );
    // The root's tag is cleared first, and setRootTag then stores this binding on it so a later
    // bind call on the same view can find the binding.
    this.uiSwipeMenuLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this binding uses; any non-zero value makes hasPendingBindings
        // return true.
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
      // No expressions are bound to views, so the flags are reset under the same lock used by
      // invalidateAll to end the pending state.
      mDirtyFlags = 0;
    }
  }
}
