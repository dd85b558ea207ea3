/*
 * Binds the fragment_recyclerview layout by mapping its root LinearLayout and three child views
 * into a four-slot array and passing the child views to the base class. It reserves one observable
 * slot for the client UI model. The two setters only store their fields, and a whole-object change
 * to the model sets dirty bit 0x1. executeBindings only clears the flags, so no view here takes a
 * value from either variable; invalidateAll in the constructor just leaves one pending pass.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class FragmentRecyclerviewBindingImpl extends FragmentRecyclerviewBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.classifyHorizontalScrollView, 1);
        sViewsWithIds.put(R.id.classifyLayoutView, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    private final android.widget.LinearLayout mboundView0;

    public FragmentRecyclerviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count: the root at 0 and the three views at 1 to 3, matching the id table
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentRecyclerviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot; index 0 is treated as the client UI model in onFieldChange.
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
            // Bit 0x4 means everything is invalid here, while bit 0x1 is set for a UI model
            // change.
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
        // Matching variable ids are routed to their setter; any other id returns false so the
        // caller knows it was not set.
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

    public void setClientUIModel(com.wellatra.xcrm.modules.client.uimodel.ClientUIModel ClientUIModel) {
        // Stores only: no dirty bit, no property notification and no rebind request.
        this.mClientUIModel = ClientUIModel;
    }
    public void setClientPresenter(com.wellatra.xcrm.modules.client.presenter.ClientPresenter ClientPresenter) {
        // Stores only, like the UI model setter, with no rebind request.
        this.mClientPresenter = ClientPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is routed; other slot indices return false.
        switch (localFieldId) {
            case 0 :
                return onChangeClientUIModel((com.wellatra.xcrm.modules.client.uimodel.ClientUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClientUIModel(com.wellatra.xcrm.modules.client.uimodel.ClientUIModel ClientUIModel, int fieldId) {
        // A change to one property does not count; only BR._all marks the model dirty and returns
        // true.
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
            // Clearing the flags ends the pass, because no bound expression in this layout reads
            // the variables.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
