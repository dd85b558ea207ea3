/*
 * Concrete binding for fragment_application. The constructor locates the root LinearLayout and the
 * two views with ids into a three-slot array, passes them to FragmentApplicationBinding, and marks
 * everything dirty. State is a single mDirtyFlags bit mask guarded by synchronized(this): bit 0x1
 * is set when the UI model reports a whole-object change, and bit 0x4 is set by invalidateAll. The
 * two variable setters only store the reference, and executeBindings only clears the mask, so no
 * view property is written from either variable here.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.xcrm.common.view.RightMenuView;
import com.wellatra.xcrm.modules.application.presenter.ApplicationPresenter;
import com.wellatra.xcrm.modules.application.uimodel.ApplicationUIModel;
import com.wellatra.xcrm.modules.main.BR;
import com.wellatra.xcrm.modules.main.R;

public class FragmentApplicationBindingImpl extends FragmentApplicationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0, the root, has no entry and is
    // located without an id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.right_menu_view, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = -1L;

  public FragmentApplicationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the array size: slot 0 is the root, 1 the right menu view and 2 the recycler view,
    // matching the casts in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentApplicationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, index 0, which onFieldChange treats as the UI model.
    super(bindingComponent, root, 1
      , (RecyclerView) bindings[2]
      , (RightMenuView) bindings[1]
      );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag on the root LinearLayout once it has been located and stored.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any earlier bits are replaced; hasPendingBindings then
        // reports true until executeBindings clears the mask.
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
    // Returns false for any id other than these two variables, so a caller can tell the value was
    // not taken.
    if (BR.applicationUIModel == variableId) {
      setApplicationUIModel((ApplicationUIModel) variable);
    }
    else if (BR.applicationPresenter == variableId) {
      setApplicationPresenter((ApplicationPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setApplicationUIModel(@Nullable ApplicationUIModel ApplicationUIModel) {
    this.mApplicationUIModel = ApplicationUIModel;
  }
  public void setApplicationPresenter(@Nullable ApplicationPresenter ApplicationPresenter) {
    this.mApplicationPresenter = ApplicationPresenter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeApplicationUIModel((ApplicationUIModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeApplicationUIModel(ApplicationUIModel ApplicationUIModel, int fieldId) {
    // Only a whole-object notification (BR._all) marks the model dirty; a change reported for a
    // specific property id returns false and leaves the flags as they are.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
