/*
 * Connects the select-client search screen's layout to a ClientSelectSearchPresenter. The
 * constructor maps the inflated views into slots. setSelectSearchPresenter stores the presenter
 * and raises a dirty bit, and executeBindings later turns the pending bits into click listeners on
 * searchDel and cancelSearch. mDirtyFlags is read and written only under the binding's own lock,
 * so a setter can mark work while a pass is pending. Each listener class forwards a click to one
 * presenter method and then reports it through SensorsDataAutoTrackHelper.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.client.BR;

public class ActivitySelectClientSearchBindingImpl extends ActivitySelectClientSearchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to their slot in the bindings array; the constructor casts slots 3 to 5
        // from these, and slots 0 to 2 to the root, searchDel and cancelSearch.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.wellatra.xcrm.modules.client.R.id.searchLayout, 3);
        sViewsWithIds.put(com.wellatra.xcrm.modules.client.R.id.searchEditTxt, 4);
        sViewsWithIds.put(com.wellatra.xcrm.modules.client.R.id.listContent, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Cached listener instances, created on the first bind with a presenter and re-pointed at each
     * later presenter instead of being rebuilt.
     */
    private OnClickListenerImpl mSelectSearchPresenterSearchDelClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mSelectSearchPresenterCancelSearchAndroidViewViewOnClickListener;

    public ActivitySelectClientSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the total slot count, covering indices 0 to 5 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySelectClientSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Drops the tags data binding placed on bound views to locate them.
        this.cancelSearch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchDel.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones; invalidateAll replaces that
        // with 0x2 and schedules the first pass, which installs null listeners until a presenter
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x2 alone already falls inside the 0x3 mask in
                // executeBindings, so every binding is redone.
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
        // Unknown ids return false so a caller setting variables by id can tell this layout does
        // not declare them.
        if (BR.selectSearchPresenter == variableId) {
            setSelectSearchPresenter((com.wellatra.xcrm.modules.client.select.search.presenter.ClientSelectSearchPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelectSearchPresenter(@Nullable com.wellatra.xcrm.modules.client.select.search.presenter.ClientSelectSearchPresenter SelectSearchPresenter) {
        this.mSelectSearchPresenter = SelectSearchPresenter;
        synchronized(this) {
            // 0x1 marks the presenter as changed; the rebind request lets executeBindings pick it
            // up on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selectSearchPresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and no field change ever
        // arrives.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot then clear under the lock, so a setter running during this pass leaves
            // fresh bits for another pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.modules.client.select.search.presenter.ClientSelectSearchPresenter selectSearchPresenter = mSelectSearchPresenter;
        OnClickListenerImpl selectSearchPresenterSearchDelClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 selectSearchPresenterCancelSearchAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers the presenter bit and the full-refresh bit. Example: after
        // setSelectSearchPresenter with a non-null presenter, flags are 0x1, so both cached
        // listeners are re-pointed at it; with a null presenter both locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                // bind selectSearchPresenter::searchDelClick and selectSearchPresenter::cancelSearch
                if (selectSearchPresenter != null) {
                    selectSearchPresenterSearchDelClickAndroidViewViewOnClickListener = ((mSelectSearchPresenterSearchDelClickAndroidViewViewOnClickListener == null) ? (mSelectSearchPresenterSearchDelClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mSelectSearchPresenterSearchDelClickAndroidViewViewOnClickListener).setValue(selectSearchPresenter);
                    selectSearchPresenterCancelSearchAndroidViewViewOnClickListener = ((mSelectSearchPresenterCancelSearchAndroidViewViewOnClickListener == null) ? (mSelectSearchPresenterCancelSearchAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mSelectSearchPresenterCancelSearchAndroidViewViewOnClickListener).setValue(selectSearchPresenter);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passing null removes any earlier listener, so clearing the presenter disables both
            // clicks.
            this.cancelSearch.setOnClickListener(selectSearchPresenterCancelSearchAndroidViewViewOnClickListener);
            this.searchDel.setOnClickListener(selectSearchPresenterSearchDelClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.select.search.presenter.ClientSelectSearchPresenter value;
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.client.select.search.presenter.ClientSelectSearchPresenter value) {
            this.value = value;
            // Returning null for a null presenter makes executeBindings install no listener, so
            // onClick only runs once a value is set.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Presenter first, then the tracking call; an exception from the presenter skips
            // tracking.
            this.value.searchDelClick(arg0);
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);}
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.select.search.presenter.ClientSelectSearchPresenter value;
        public OnClickListenerImpl1 setValue(com.wellatra.xcrm.modules.client.select.search.presenter.ClientSelectSearchPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.cancelSearch(arg0);
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);}
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
