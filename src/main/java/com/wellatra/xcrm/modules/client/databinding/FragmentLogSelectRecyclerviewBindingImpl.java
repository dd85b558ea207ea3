/*
 * Maps the root LinearLayout and three child views into four slots and reserves one observable
 * slot, which onFieldChange treats as the client UI model. Both setters only store their field,
 * without dirty bits or a rebind request. onChangeClientUIModel sets bit 0x1 only for a
 * whole-object notification. executeBindings just clears the flags, so neither variable updates a
 * view here.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class FragmentLogSelectRecyclerviewBindingImpl extends FragmentLogSelectRecyclerviewBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.classifyHorizontalScrollView, 1);
        sViewsWithIds.put(R.id.classifyLayoutView, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    private final android.widget.LinearLayout mboundView0;

    public FragmentLogSelectRecyclerviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root at 0 and the scroll view, classify view and recycler view at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentLogSelectRecyclerviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the observable slot count; slot 0 is the one onFieldChange routes to
        // onChangeClientUIModel.
        super(bindingComponent, root, 1
                , (android.widget.HorizontalScrollView) bindings[1]
                , (com.wellatra.xcrm.modules.client.view.classifylayoutview.ClassifyLayoutView) bindings[2]
                , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the invalidate-all bit in this class, kept apart from the 0x1 bit that a UI
            // model change sets.
            mDirtyFlags = 0x4L;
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
        // Ids are checked in order; one that matches neither variable returns false.
        if (BR.clientUIModel == variableId) {
            setClientUIModel((com.wellatra.xcrm.modules.client.uimodel.ClientUIModel) variable);
        }
        else if (BR.clientPresenter == variableId) {
            setClientPresenter((com.wellatra.xcrm.modules.client.presenter.ClientPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model without dirtying flags or requesting a rebind, so no binding pass follows
     * from this call alone.
     */
    public void setClientUIModel(com.wellatra.xcrm.modules.client.uimodel.ClientUIModel ClientUIModel) {
        this.mClientUIModel = ClientUIModel;
    }
    public void setClientPresenter(com.wellatra.xcrm.modules.client.presenter.ClientPresenter ClientPresenter) {
        this.mClientPresenter = ClientPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is handled; any other slot index falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeClientUIModel((com.wellatra.xcrm.modules.client.uimodel.ClientUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClientUIModel(com.wellatra.xcrm.modules.client.uimodel.ClientUIModel ClientUIModel, int fieldId) {
        // Only BR._all, meaning the whole object changed, marks the model dirty; a single-property
        // notification returns false and leaves the flags unchanged.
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
            // Clearing the flags is the entire pass, because no view here takes a value from
            // either variable.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
