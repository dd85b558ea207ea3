/*
 * Implements the tag group item binding by writing ClientTagGroupInfo.getName() into the title
 * view. setVm records bit 0x1 in mDirtyFlags, invalidateAll sets bit 0x2, and each one requests a
 * rebind. executeBindings snapshots and clears the mask under the lock, then writes the title if
 * either bit is set.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.model.client.ClientTagGroupInfo;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class DialogTagDetailItemBindingImpl extends DialogTagDetailItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // flex_content has no binding expression, so it is found by its id and placed in slot 2.
    sViewsWithIds.put(R.id.flex_content, 2);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public DialogTagDetailItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The three slots hold the root ConstraintLayout in 0, title in 1 and flex_content in 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DialogTagDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.flexbox.FlexboxLayout) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // The root is kept in its own field because the abstract parent has no field for it.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // This forces the first pass to write the title even before setVm is called. With no vm set,
    // the title becomes null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 is the full-refresh flag, and the 0x3 mask in executeBindings covers it together
      // with vm's 0x1.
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
    // Any other id returns false, and a value of the wrong type fails at the cast.
    if (BR.vm == variableId) {
      setVm((com.wellatra.xcrm.model.client.ClientTagGroupInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable ClientTagGroupInfo Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // The bit is set under the lock, so a snapshot running concurrently either takes it or
      // leaves it for the rebind requested below.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing in the same locked step keeps a concurrent setter's bit from being lost.
      mDirtyFlags = 0;
    }
    com.wellatra.xcrm.model.client.ClientTagGroupInfo vm = mVm;
    java.lang.String vmName = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null vm leaves vmName null, which clears the title.
        if (vm != null) {
            // read vm.name
            vmName = vm.getName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, vmName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm
      flag 1 (0x2L): null
    flag mapping end*/
}
