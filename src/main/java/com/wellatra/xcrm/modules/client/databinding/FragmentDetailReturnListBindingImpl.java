/*
 * Builds the binding for the return-list layout by mapping the root and the recycler view into a
 * two-slot array, handing the recycler view to the base class, and starting with invalidateAll.
 * The product-list presenter can be set through setVariable or setProductListPresenter, but either
 * path only stores the field. Neither sets a dirty bit, notifies listeners or requests a rebind,
 * and executeBindings only clears the flags, so no view here reads the presenter.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class FragmentDetailReturnListBindingImpl extends FragmentDetailReturnListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.returnList, 1);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDetailReturnListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root ConstraintLayout at 0 and the recycler view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentDetailReturnListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true until the next
            // executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // An unknown variable id returns false, which tells the caller that this layout has no
        // such variable.
        if (BR.productListPresenter == variableId) {
            setProductListPresenter((com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.DetailProductPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProductListPresenter(com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.DetailProductPresenter ProductListPresenter) {
        // Stores the presenter without marking anything dirty or requesting a rebind.
        this.mProductListPresenter = ProductListPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so nothing observed here can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, because no view in this layout takes a value
            // from a variable.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
