/*
 * Connects the location-adjust screen's back row and confirm text to the presenter's back and
 * confirm actions. Setting the presenter records bit 0x1 and requests a rebind. executeBindings
 * then clears the flags under the lock and either installs or clears both click listeners. No
 * observable field is registered, so only setting the presenter again or invalidating causes a
 * rebind. Each click is reported to the analytics tracker after the presenter has handled it.
 */
package com.wellatra.xcrm.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.common.BR;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.activity.locationajust.presenter.LocationTrifleAjustPresenter;

public class ActivityLocationAjustBindingImpl extends ActivityLocationAjustBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The id map puts the title bar, back icon, title, map and
        // list in slots 3 to 7, and slots 0 to 2 hold the root, the back row and the confirm text,
        // as the constructor's casts show.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBarLayout, 3);
        sViewsWithIds.put(R.id.backIcon, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.map, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mLocationAjustPresenterConfirmAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mLocationAjustPresenterBackAndroidViewViewOnClickListener;

    public ActivityLocationAjustBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7, match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityLocationAjustBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observed local fields because the presenter is the only variable and it
        // is not registered for change callbacks.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.amap.api.maps.MapView) bindings[6]
            , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.back.setTag(null);
        this.confirm.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, which passes the 0x3 mask, so the first
        // pass installs the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns false for any variable id other than the presenter's.
        if (BR.locationAjustPresenter == variableId) {
            setLocationAjustPresenter((com.wellatra.xcrm.common.activity.locationajust.presenter.LocationTrifleAjustPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLocationAjustPresenter(@Nullable com.wellatra.xcrm.common.activity.locationajust.presenter.LocationTrifleAjustPresenter LocationAjustPresenter) {
        this.mLocationAjustPresenter = LocationAjustPresenter;
        synchronized(this) {
            // Both listeners depend on this one bit, so any presenter change rebuilds them
            // together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.locationAjustPresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered fields the switch has no cases, so every change report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl androidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        com.wellatra.xcrm.common.activity.locationajust.presenter.LocationTrifleAjustPresenter locationAjustPresenter = mLocationAjustPresenter;
        OnClickListenerImpl1 androidViewViewOnClickListenerAndroidViewViewOnClickListener1 = null;

        // Mask 0x3 covers a presenter change (0x1) or a full invalidation (0x2). With a null
        // presenter both locals stay null, and the clicks are cleared below.
        if ((dirtyFlags & 0x3L) != 0) {
            // read locationAjustPresenter::back
            if (locationAjustPresenter != null) {
                // read (locationAjustPresenter::confirm)::setValue(locationAjustPresenter)
                if (mLocationAjustPresenterConfirmAndroidViewViewOnClickListener == null) {
                    // Each listener object is created once and then only repointed, so later
                    // presenter changes allocate nothing new.
                    mLocationAjustPresenterConfirmAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                androidViewViewOnClickListenerAndroidViewViewOnClickListener = mLocationAjustPresenterConfirmAndroidViewViewOnClickListener.setValue(locationAjustPresenter);
                // read (locationAjustPresenter::back).setValue(locationAjustPresenter)
                if (mLocationAjustPresenterBackAndroidViewViewOnClickListener == null) {
                    mLocationAjustPresenterBackAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                androidViewViewOnClickListenerAndroidViewViewOnClickListener1 = mLocationAjustPresenterBackAndroidViewViewOnClickListener.setValue(locationAjustPresenter);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.back.setOnClickListener(androidViewViewOnClickListenerAndroidViewViewOnClickListener1);
            // Example: after setLocationAjustPresenter(null) the flags are 0x1, so this block runs
            // and both views receive null listeners.
            this.confirm.setOnClickListener(androidViewViewOnClickListenerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private LocationTrifleAjustPresenter value;

        /**
         * Returning null for a null presenter lets the caller pass the result straight to
         * setOnClickListener to remove the handler.
         */
        public OnClickListenerImpl1 setValue(LocationTrifleAjustPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // value is non-null here because the listener is installed only when setValue returned
            // this.
            this.value.back(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl implements View.OnClickListener {
        private LocationTrifleAjustPresenter value;

        public OnClickListenerImpl setValue(LocationTrifleAjustPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.confirm(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): locationAjustPresenter
        flag 1 (0x2L): null
    flag mapping end*/
}
