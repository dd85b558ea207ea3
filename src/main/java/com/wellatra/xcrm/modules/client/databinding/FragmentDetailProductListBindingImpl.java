/*
 * Concrete binding for fragment_detail_product_list. It takes the root and the recycler view from
 * the inflated hierarchy and stores the presenter when one is set. It observes no object, so only
 * invalidateAll raises its dirty flags. Its executeBindings merely clears those flags and writes
 * to no view.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class FragmentDetailProductListBindingImpl extends FragmentDetailProductListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The recycler view takes slot 1 and the root takes slot 0, giving the 2 slots passed to
    // mapBindings.
    sViewsWithIds.put(R.id.productList, 1);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentDetailProductListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FragmentDetailProductListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: no observable object is registered, which matches onFieldChange
    // returning false for every id.
    super(bindingComponent, root, 0
        , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-invalidate bit; it keeps hasPendingBindings true until executeBindings
        // runs.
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
    // Returns false for any other BR id and leaves the binding unchanged.
    if (BR.productListPresenter == variableId) {
      setProductListPresenter((com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.DetailProductPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setProductListPresenter(@Nullable com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.DetailProductPresenter ProductListPresenter) {
    // Only stores the presenter: no dirty bit is set and no rebind is requested, and
    // executeBindings reads nothing from it.
    this.mProductListPresenter = ProductListPresenter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Resetting the flags is the whole pass, so hasPendingBindings reports false afterwards.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): productListPresenter
      flag 1 (0x2L): null
    flag mapping end*/
}
