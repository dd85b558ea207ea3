/*
 * Concrete binding for the message tab layout. mapBindings fills a three-slot array holding the
 * root LinearLayout, the tab layout and the frame, and the constructor casts those slots into
 * fields before marking the binding dirty. setVariable routes BR ids to the two setters, which
 * only store the values. onFieldChange maps local field 0 to the UI model and sets dirty bit 0x1
 * when that whole object changes. executeBindings clears the flags without touching any view.
 */
package com.wellatra.xcrm.modules.message.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.common.view.tab.UITabLayout;
import com.wellatra.xcrm.modules.message.BR;
import com.wellatra.xcrm.modules.message.R;
import com.wellatra.xcrm.modules.message.presenter.MessageTabPresenter;
import com.wellatra.xcrm.modules.message.uimodel.MessageTabUIModel;

public class FragmentMessageTabBindingImpl extends FragmentMessageTabBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tabLayout, 1);
    sViewsWithIds.put(R.id.frameLay, 2);
  }
  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentMessageTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: slot 0 is the root, and slots 1 and 2 are the ids registered in the static table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentMessageTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable local field is declared, which is why onFieldChange handles id 0.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[2]
        , (UITabLayout) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x4 is set here, while onChangeMessageTabUIModel sets 0x1; any non-zero value
        // counts as a pending rebind.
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

  /**
   * For example, BR.messageTabPresenter goes to setMessageTabPresenter and returns true, while an
   * id that matches neither variable returns false and nothing is stored.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.messageTabPresenter == variableId) {
      setMessageTabPresenter((MessageTabPresenter) variable);
    }
    else if (BR.messageTabUIModel == variableId) {
      setMessageTabUIModel((MessageTabUIModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only stores the value; it neither sets a dirty bit nor calls requestRebind, so no rebind is
   * scheduled by this call.
   */
  @Override
  public void setMessageTabPresenter(@Nullable MessageTabPresenter MessageTabPresenter) {
    this.mMessageTabPresenter = MessageTabPresenter;
  }
  @Override
  public void setMessageTabUIModel(@Nullable MessageTabUIModel MessageTabUIModel) {
    this.mMessageTabUIModel = MessageTabUIModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the UI model, is handled; any other id returns false, which means no
    // rebind is requested.
    switch (localFieldId) {
      case 0 :
        return onChangeMessageTabUIModel((MessageTabUIModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMessageTabUIModel(MessageTabUIModel MessageTabUIModel, int fieldId) {
    // BR._all means the whole object changed and sets bit 0x1; a change to any single property id
    // returns false.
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
    // Clears every pending bit under the lock; no view is updated from the presenter or the UI
    // model here.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
