/*
 * Binds the activity_client_search layout: it locates the six views, stores the search presenter,
 * and makes clicks on cancelSearch call the presenter's cancelSearch. mDirtyFlags records what
 * changed, guarded by a lock on this binding. Setting the presenter or invalidating sets a bit and
 * requests a rebind; executeBindings takes and clears the bits and refreshes the cancel listener.
 * A single OnClickListenerImpl is kept and pointed at whichever presenter is current.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class ActivityClientSearchBindingImpl extends ActivityClientSearchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 2 to 5 are listed by id. Slot 0 (the root) and slot 1 (cancelSearch) are
        // found through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.searchLayout, 2);
        sViewsWithIds.put(R.id.searchEditTxt, 3);
        sViewsWithIds.put(R.id.uiTabLayout, 4);
        sViewsWithIds.put(R.id.listContent, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Built lazily when a non-null presenter is first bound, then reused on every later pass.
     */
    @Nullable
    private OnClickListenerImpl mSearchPresenterCancelSearchAndroidViewViewOnClickListener;

    public ActivityClientSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests six slots, indices 0 to 5, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityClientSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.wellatra.xcrm.common.view.tab.UITabLayout) bindings[4]
            );
        // The tags on cancelSearch and the root served only to find them while mapping, so they
        // are cleared.
        this.cancelSearch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so a later bind on that view returns the same
        // instance.
        setRootTag(root);
        // Forces one pass at startup; with no presenter yet, that pass sets a null listener on
        // cancelSearch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so the starting value with all bits set collapses to
                // the invalidate bit alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit remains, from either a new presenter or a full
            // invalidate.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only searchPresenter is known here; any other id leaves the binding unchanged and
        // returns false.
        if (BR.searchPresenter == variableId) {
            setSearchPresenter((com.wellatra.xcrm.modules.client.search.presenter.ClientSearchPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearchPresenter(@Nullable com.wellatra.xcrm.modules.client.search.presenter.ClientSearchPresenter SearchPresenter) {
        // Storing the field before raising the bit ensures the pass triggered below reads this
        // presenter.
        this.mSearchPresenter = SearchPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on the binding that the bindable searchPresenter changed.
        notifyPropertyChanged(BR.searchPresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is never a change to handle, so it always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and clearing under the lock lets a concurrent set start a fresh pass
        // instead of being merged into this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener searchPresenterCancelSearchAndroidViewViewOnClickListener = null;
        com.wellatra.xcrm.modules.client.search.presenter.ClientSearchPresenter searchPresenter = mSearchPresenter;

        // Any bit in 0x3 triggers a refresh. For example, setting a presenter gives 0x1, and 0x1 &
        // 0x3 = 0x1, so the listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no presenter no listener is built, and cancelSearch ends up with none.
                if (searchPresenter != null) {
                    // read searchPresenter::cancelSearch
                    searchPresenterCancelSearchAndroidViewViewOnClickListener = (((mSearchPresenterCancelSearchAndroidViewViewOnClickListener == null) ? (mSearchPresenterCancelSearchAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mSearchPresenterCancelSearchAndroidViewViewOnClickListener).setValue(searchPresenter));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.cancelSearch.setOnClickListener(searchPresenterCancelSearchAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.search.presenter.ClientSearchPresenter value;
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.client.search.presenter.ClientSearchPresenter value) {
            this.value = value;
            // A null result for a null presenter becomes the null listener that clears
            // cancelSearch.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The presenter handles the click before the auto-track helper records it for the same
            // view.
            this.value.cancelSearch(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchPresenter
        flag 1 (0x2L): null
    flag mapping end*/
}
