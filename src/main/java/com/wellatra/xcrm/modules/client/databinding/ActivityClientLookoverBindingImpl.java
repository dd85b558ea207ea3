/*
 * Binds the activity_client_lookover layout: it finds six views by slot index, keeps the bound
 * presenter, and routes clicks on back to the presenter's back method. Pending work is kept as
 * bits in mDirtyFlags, guarded by a lock on this binding. setLookoverPresenter and invalidateAll
 * set bits and request a rebind. executeBindings later takes and clears the bits and, if either is
 * set, rebuilds or clears the click listener. One OnClickListenerImpl is reused across passes;
 * only its presenter reference changes.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class ActivityClientLookoverBindingImpl extends ActivityClientLookoverBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. Slot 0 (the root) and slot 1
        // (back) are absent because they are matched by tag, not by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBarLayout, 2);
        sViewsWithIds.put(R.id.backIcon, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.listContent, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created on the first pass that has a non-null presenter and kept afterwards, so later passes
     * allocate no new listener.
     */
    @Nullable
    private OnClickListenerImpl mLookoverPresenterBackAndroidViewViewOnClickListener;

    public ActivityClientLookoverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the highest index used is 5, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityClientLookoverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Clearing the tags that located back and the root frees those view tags for other uses.
        this.back.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so binding that view again returns this instance.
        setRootTag(root);
        // Schedules a first pass even before any presenter is set; that pass leaves back with a
        // null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones starting value of the field with just the
                // invalidate bit, 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the invalidate bit left by the constructor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id except lookoverPresenter, so a caller setting variables by id
        // learns which ones this layout lacks.
        boolean variableSet = true;
        if (BR.lookoverPresenter == variableId) {
            setLookoverPresenter((com.wellatra.xcrm.modules.client.lookover.presenter.ClientLookoverPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLookoverPresenter(@Nullable com.wellatra.xcrm.modules.client.lookover.presenter.ClientLookoverPresenter LookoverPresenter) {
        // The field is written before the bit is set, so the next pass reads the new presenter.
        this.mLookoverPresenter = LookoverPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lookoverPresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change made during this pass sets a new bit
        // and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.modules.client.lookover.presenter.ClientLookoverPresenter lookoverPresenter = mLookoverPresenter;
        android.view.View.OnClickListener lookoverPresenterBackAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers the presenter bit and the invalidate bit. After the constructor the
        // flags are 0x2; 0x2 & 0x3 is nonzero, and with no presenter the listener stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (lookoverPresenter != null) {
                    // read lookoverPresenter::back
                    lookoverPresenterBackAndroidViewViewOnClickListener = (((mLookoverPresenterBackAndroidViewViewOnClickListener == null) ? (mLookoverPresenterBackAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mLookoverPresenterBackAndroidViewViewOnClickListener).setValue(lookoverPresenter));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null listener removes any earlier handler from back.
            this.back.setOnClickListener(lookoverPresenterBackAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.lookover.presenter.ClientLookoverPresenter value;
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.client.lookover.presenter.ClientLookoverPresenter value) {
            this.value = value;
            // Returning null for a null presenter lets executeBindings pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The presenter's handler runs first; after it, the same view is reported to the
            // imported auto-track helper.
            this.value.back(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LookoverPresenter
        flag 1 (0x2L): null
    flag mapping end*/
}
