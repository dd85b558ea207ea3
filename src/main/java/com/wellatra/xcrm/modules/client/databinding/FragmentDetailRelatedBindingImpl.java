/*
 * Wires a presenter to the click listener of the add view in a detail "related" fragment layout.
 * The constructor collects the root and four child views into a five-slot array, passes the typed
 * views to the base class, and calls invalidateAll so the first binding pass runs.
 * setDetailRelatedPresenter stores the presenter, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then takes and clears the dirty bits and installs a reusable listener that
 * forwards clicks to the presenter's addClick. Reads and writes of mDirtyFlags happen under the
 * instance lock.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.DetailRelatedPresenter;

public class FragmentDetailRelatedBindingImpl extends FragmentDetailRelatedBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array: slot 0 is the root and slots 2 to 4
     * come from this table. Slot 1 is the add view; it is not listed here and its tag is cleared
     * in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.labelTitleLayout, 2);
        sViewsWithIds.put(R.id.labelCountTxtView, 3);
        sViewsWithIds.put(R.id.frameLay, 4);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created on the first bind that has a presenter and then reused, so later passes only swap
     * the presenter it forwards to.
     */
    private OnClickListenerImpl mDetailRelatedPresenterAddClickAndroidViewViewOnClickListener;

    public FragmentDetailRelatedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 is the array size: the root plus the four child views passed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentDetailRelatedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        );
        this.labelCountAddView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass sets the click listener even if
        // no presenter has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit, and it falls inside the 0x3 mask tested in
            // executeBindings, so a full invalidate rebuilds the listener.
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
        if (BR.detailRelatedPresenter == variableId) {
            // An argument of another type throws ClassCastException here instead of returning
            // false.
            setDetailRelatedPresenter((com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.DetailRelatedPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDetailRelatedPresenter(com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.DetailRelatedPresenter DetailRelatedPresenter) {
        this.mDetailRelatedPresenter = DetailRelatedPresenter;
        synchronized(this) {
            // 0x1 records a presenter change; together with 0x2 it forms the 0x3 mask that
            // executeBindings checks.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.detailRelatedPresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so change notifications never
        // mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside the lock, so a change that arrives during
            // the pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.DetailRelatedPresenter detailRelatedPresenter = mDetailRelatedPresenter;
        com.wellatra.xcrm.modules.client.databinding.FragmentDetailRelatedBindingImpl.OnClickListenerImpl detailRelatedPresenterAddClickAndroidViewViewOnClickListener = null;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so the listener
        // is built from whatever presenter is set.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null presenter the listener stays null, so the click listener on the add
                // view is removed.
                if (detailRelatedPresenter != null) {
                    // read detailRelatedPresenter.addClick(android.view.View)
                    detailRelatedPresenterAddClickAndroidViewViewOnClickListener = ((mDetailRelatedPresenterAddClickAndroidViewViewOnClickListener == null) ? (mDetailRelatedPresenterAddClickAndroidViewViewOnClickListener = new com.wellatra.xcrm.modules.client.databinding.FragmentDetailRelatedBindingImpl.OnClickListenerImpl()) : mDetailRelatedPresenterAddClickAndroidViewViewOnClickListener).setValue(detailRelatedPresenter);
                }

            }
        if ((dirtyFlags & 0x3L) != 0) {

            this.labelCountAddView.setOnClickListener(detailRelatedPresenterAddClickAndroidViewViewOnClickListener);
        }
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private DetailRelatedPresenter value;
        public OnClickListenerImpl setValue(DetailRelatedPresenter value) {
            this.value = value;
            // Returns null for a null presenter, so a cleared presenter leaves no listener on the
            // view.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.addClick(arg0); 
            // After the presenter handles the click, the click is also reported to the SensorsData
            // analytics SDK.
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
