/*
 * Wires the check-in screen's views to a VisitCheckInPresenter through four click listeners that
 * forward taps to its checkIn, locationAjust, back and navigation methods. The constructor
 * collects the views into an indexed array, resets their tags and marks the binding dirty.
 * setVisitCheckInPresenter sets another dirty bit and requests a rebind. executeBindings takes the
 * dirty bits under the object's lock and, if either known bit is set, attaches fresh listeners or
 * clears them. The dirty bit field is the state shared by the setters, hasPendingBindings and
 * executeBindings.
 */
package com.wellatra.xcrm.modules.visit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.modules.visit.BR;
import com.wellatra.xcrm.modules.visit.R;

public class ActivityVisitCheckinBindingImpl extends ActivityVisitCheckinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. The map gives the array slot for each view found by id, slots 5 to
        // 16, while slots 0 to 4 hold the root and the four views that get click listeners.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top, 5);
        sViewsWithIds.put(R.id.titleBarLayout, 6);
        sViewsWithIds.put(R.id.backIcon, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.cardView, 9);
        sViewsWithIds.put(R.id.companyName, 10);
        sViewsWithIds.put(R.id.companyAddress, 11);
        sViewsWithIds.put(R.id.mapView, 12);
        sViewsWithIds.put(R.id.icon, 13);
        sViewsWithIds.put(R.id.pre, 14);
        sViewsWithIds.put(R.id.checkInAddress, 15);
        sViewsWithIds.put(R.id.lastTxt, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    // variables
    @Nullable
    private OnClickListenerImpl mVisitCheckInPresenterCheckInAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mVisitCheckInPresenterLocationAjustAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mVisitCheckInPresenterBackAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mVisitCheckInPresenterNavigationAndroidViewViewOnClickListener;

    public ActivityVisitCheckinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 17 slots, one for each view this binding tracks, and fills them using the id
        // map before delegating.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityVisitCheckinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because no observable fields are watched; indices must match the
        // slots above, e.g. backIcon is slot 7 from the id map and checkIn is slot 4.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (com.amap.api.maps.MapView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Tags on the five bound views are set to null once the views are located, and setRootTag
        // then ties the root to this binding.
        this.back.setTag(null);
        this.checkIn.setTag(null);
        // This bound view has no public field; it is kept because it receives the locationAjust
        // listener.
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.navigationBtn.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so listeners are applied on the first rebind even before any
        // presenter is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces the all-ones initial value with just bit 0x2,
                // which still passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, from invalidateAll or the presenter setter, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the presenter id is recognised; any other id returns false and changes nothing.
        if (BR.visitCheckInPresenter == variableId) {
            setVisitCheckInPresenter((com.wellatra.xcrm.modules.visit.presenter.VisitCheckInPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVisitCheckInPresenter(@Nullable com.wellatra.xcrm.modules.visit.presenter.VisitCheckInPresenter VisitCheckInPresenter) {
        this.mVisitCheckInPresenter = VisitCheckInPresenter;
        synchronized(this) {
            // OR keeps a pending invalidate bit: invalidateAll (0x2) followed by this setter
            // leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.visitCheckInPresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter call during binding sets a fresh
            // bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.modules.visit.presenter.VisitCheckInPresenter visitCheckInPresenter = mVisitCheckInPresenter;
        android.view.View.OnClickListener visitCheckInPresenterCheckInAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener visitCheckInPresenterLocationAjustAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener visitCheckInPresenterBackAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener visitCheckInPresenterNavigationAndroidViewViewOnClickListener = null;

        // Both bits concern the listeners; e.g. flags 0x1 & 0x3 = 0x1, which is nonzero, so the
        // block runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null presenter the four locals stay null. Otherwise each cached listener
                // is created on first use and reused, and setValue points it at the current
                // presenter.
                if (visitCheckInPresenter != null) {
                    // read visitCheckInPresenter::checkIn
                    visitCheckInPresenterCheckInAndroidViewViewOnClickListener = (((mVisitCheckInPresenterCheckInAndroidViewViewOnClickListener == null) ? (mVisitCheckInPresenterCheckInAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVisitCheckInPresenterCheckInAndroidViewViewOnClickListener).setValue(visitCheckInPresenter));
                    // read visitCheckInPresenter::locationAjust
                    visitCheckInPresenterLocationAjustAndroidViewViewOnClickListener = (((mVisitCheckInPresenterLocationAjustAndroidViewViewOnClickListener == null) ? (mVisitCheckInPresenterLocationAjustAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVisitCheckInPresenterLocationAjustAndroidViewViewOnClickListener).setValue(visitCheckInPresenter));
                    // read visitCheckInPresenter::back
                    visitCheckInPresenterBackAndroidViewViewOnClickListener = (((mVisitCheckInPresenterBackAndroidViewViewOnClickListener == null) ? (mVisitCheckInPresenterBackAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mVisitCheckInPresenterBackAndroidViewViewOnClickListener).setValue(visitCheckInPresenter));
                    // read visitCheckInPresenter::navigation
                    visitCheckInPresenterNavigationAndroidViewViewOnClickListener = (((mVisitCheckInPresenterNavigationAndroidViewViewOnClickListener == null) ? (mVisitCheckInPresenterNavigationAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mVisitCheckInPresenterNavigationAndroidViewViewOnClickListener).setValue(visitCheckInPresenter));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // This also runs with null listeners, so clearing the presenter removes click handling
            // from all four views.
            this.back.setOnClickListener(visitCheckInPresenterBackAndroidViewViewOnClickListener);
            this.checkIn.setOnClickListener(visitCheckInPresenterCheckInAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(visitCheckInPresenterLocationAjustAndroidViewViewOnClickListener);
            this.navigationBtn.setOnClickListener(visitCheckInPresenterNavigationAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target of the click; onClick dereferences it, so a non-null value must be set through
         * setValue first.
         */
        private com.wellatra.xcrm.modules.visit.presenter.VisitCheckInPresenter value;
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.visit.presenter.VisitCheckInPresenter value) {
            this.value = value;
            // Returning null for a null presenter hands setOnClickListener null instead of a
            // listener with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the presenter's checkIn method, then reports the click to
            // the analytics helper.
            this.value.checkIn(arg0);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.visit.presenter.VisitCheckInPresenter value;
        public OnClickListenerImpl1 setValue(com.wellatra.xcrm.modules.visit.presenter.VisitCheckInPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern for locationAjust; this listener is attached to mboundView3.
            this.value.locationAjust(arg0);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.visit.presenter.VisitCheckInPresenter value;
        public OnClickListenerImpl2 setValue(com.wellatra.xcrm.modules.visit.presenter.VisitCheckInPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Routes the back layout's click to the presenter's back method.
            this.value.back(arg0);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.visit.presenter.VisitCheckInPresenter value;
        public OnClickListenerImpl3 setValue(com.wellatra.xcrm.modules.visit.presenter.VisitCheckInPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to navigation; attached to navigationBtn.
            this.value.navigation(arg0);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): visitCheckInPresenter
        flag 1 (0x2L): null
    flag mapping end*/
}
