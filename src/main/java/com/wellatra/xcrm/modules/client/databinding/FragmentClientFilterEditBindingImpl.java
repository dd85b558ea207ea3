/*
 * Binds the client filter edit screen: it locates the views, then wires the presenter's complete
 * and back methods to the click listeners of allIn and backBtn. setFilterEditPresenter and the
 * model-change callback OR bits into mDirtyFlags under the instance lock. executeBindings later
 * swaps that mask for zero and redoes only the listener work whose bits were set. Listener objects
 * are cached and re-pointed by setValue on each pass, and every click is reported to
 * SensorsDataAutoTrackHelper after the presenter call. The constructor ends with invalidateAll, so
 * the first pass sees the invalidate bit.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class FragmentClientFilterEditBindingImpl extends FragmentClientFilterEditBinding {

    /**
     * sIncludes is null because the layout pulls in no other layouts whose bindings this class
     * would have to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached only by id go into fixed slots 3 to 6 of the bindings array. Slots 0 to 2
        // (root, backBtn, allIn) are filled from the tagged views, which is why the constructor
        // clears those three tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBarLayout, 3);
        sViewsWithIds.put(R.id.backIcon, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mFilterEditPresenterCompleteAndroidViewViewOnClickListener;
    /**
     * Both listener fields start null and are created lazily in executeBindings, then reused on
     * later passes instead of being reallocated.
     */
    private OnClickListenerImpl1 mFilterEditPresenterBackAndroidViewViewOnClickListener;

    public FragmentClientFilterEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array gets seven slots, the highest index used (6) plus one. mapBindings fills it
        // before the private constructor casts each entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentClientFilterEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed slots; slot 0 is the one onFieldChange handles, for the
        // UI model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // These lines clear the tags that marked these views for mapBindings. setRootTag then ties
        // this binding to the root view.
        this.allIn.setTag(null);
        this.backBtn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Calling invalidateAll here puts 0x4 in the mask, so the first executeBindings passes the
        // 0x6 test and installs listeners from whatever presenter is set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned rather than ORed, because 0x4 alone satisfies the 0x6 test
                // in executeBindings. This also replaces the all-ones start value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value held before the constructor
            // reaches invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // For ids other than the two checked, the value is ignored and false is returned, so a
        // caller can tell this binding does not use that variable.
        boolean variableSet = true;
        if (BR.filterEditUIModel == variableId) {
            setFilterEditUIModel((com.wellatra.xcrm.modules.client.filter.uimodel.ClientFilterEditUIModel) variable);
        }
        else if (BR.filterEditPresenter == variableId) {
            setFilterEditPresenter((com.wellatra.xcrm.modules.client.filter.presenter.ClientFilterEditPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFilterEditUIModel(@Nullable com.wellatra.xcrm.modules.client.filter.uimodel.ClientFilterEditUIModel FilterEditUIModel) {
        this.mFilterEditUIModel = FilterEditUIModel;
    }
    public void setFilterEditPresenter(@Nullable com.wellatra.xcrm.modules.client.filter.presenter.ClientFilterEditPresenter FilterEditPresenter) {
        this.mFilterEditPresenter = FilterEditPresenter;
        // Flag 0x2 marks the presenter as changed. The lock is the same monitor executeBindings
        // takes when it reads and clears the mask.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // The binding reports its own property change to its observers before scheduling the
        // rebind.
        notifyPropertyChanged(BR.filterEditPresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the UI model, is observed; any other slot id returns false and changes
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeFilterEditUIModel((com.wellatra.xcrm.modules.client.filter.uimodel.ClientFilterEditUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFilterEditUIModel(com.wellatra.xcrm.modules.client.filter.uimodel.ClientFilterEditUIModel FilterEditUIModel, int fieldId) {
        // Only the BR._all field id sets 0x1, and other field ids return false. Even when 0x1 is
        // set, it falls outside the 0x6 mask, so executeBindings changes no view for it.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and reset under one lock, so a flag raised while views are being
            // updated stays set for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The presenter is read once into a local, so both listeners in this pass point at the
        // same instance.
        com.wellatra.xcrm.modules.client.filter.presenter.ClientFilterEditPresenter filterEditPresenter = mFilterEditPresenter;
        OnClickListenerImpl filterEditPresenterCompleteAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 filterEditPresenterBackAndroidViewViewOnClickListener = null;

        // Mask 0x6 is flag 1 (presenter) plus flag 2 (invalidateAll). For example, after only
        // setFilterEditPresenter the mask is 0x2, and 0x2 & 0x6 = 0x2, so the listeners are
        // rebuilt.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null presenter both locals stay null, and the later
                // setOnClickListener(null) calls remove the click handlers.
                if (filterEditPresenter != null) {
                    // read filterEditPresenter::complete
                    filterEditPresenterCompleteAndroidViewViewOnClickListener = (((mFilterEditPresenterCompleteAndroidViewViewOnClickListener == null) ? (mFilterEditPresenterCompleteAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFilterEditPresenterCompleteAndroidViewViewOnClickListener).setValue(filterEditPresenter));
                    // read filterEditPresenter::back
                    filterEditPresenterBackAndroidViewViewOnClickListener = (((mFilterEditPresenterBackAndroidViewViewOnClickListener == null) ? (mFilterEditPresenterBackAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mFilterEditPresenterBackAndroidViewViewOnClickListener).setValue(filterEditPresenter));
                }
        }
        // The listeners are applied under the same mask as the reads, so a pass that skipped the
        // reads never overwrites the listeners with the null defaults.
        if ((dirtyFlags & 0x6L) != 0) {

            this.allIn.setOnClickListener(filterEditPresenterCompleteAndroidViewViewOnClickListener);
            this.backBtn.setOnClickListener(filterEditPresenterBackAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.filter.presenter.ClientFilterEditPresenter value;
        /**
         * setValue returns null for a null presenter, so the caller installs no listener.
         * Otherwise it returns this, letting one cached object follow presenter changes.
         */
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.client.filter.presenter.ClientFilterEditPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here because a view only holds this listener after setValue
            // returned this. The presenter's complete runs before the click is reported to the
            // tracker.
            this.value.complete(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.filter.presenter.ClientFilterEditPresenter value;
        /**
         * Same contract as the other setValue: null in gives null out, and the cached object is
         * re-pointed in place.
         */
        public OnClickListenerImpl1 setValue(com.wellatra.xcrm.modules.client.filter.presenter.ClientFilterEditPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The presenter's back method runs first, then the click is reported to
            // SensorsDataAutoTrackHelper.
            this.value.back(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterEditUIModel
        flag 1 (0x2L): filterEditPresenter
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
