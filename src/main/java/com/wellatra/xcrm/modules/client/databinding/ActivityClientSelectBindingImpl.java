/*
 * Connects the client-selection screen's views to a ClientSelectPresenter so that taps on five
 * views reach the presenter. The constructor pulls the inflated views into an indexed array, hands
 * them to the base binding and schedules a first bind. setSelectPresenter (or setVariable) stores
 * the presenter, marks dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2 instead.
 * executeBindings then takes and clears the flags under a lock and builds four reusable
 * click-listener holders around the presenter. Each holder forwards the click to one presenter
 * method and then reports it to the Sensors Data auto-track helper.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.select.presenter.ClientSelectPresenter;

public class ActivityClientSelectBindingImpl extends ActivityClientSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views found by id go into slots 6 to 14 of the bindings array; slots 0 to 5 are the
        // views whose tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.drawer_layout, 6);
        sViewsWithIds.put(R.id.titleBarLayout, 7);
        sViewsWithIds.put(R.id.backIcon, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.searchView, 10);
        sViewsWithIds.put(R.id.searchLayout, 11);
        sViewsWithIds.put(R.id.searchEditTxt, 12);
        sViewsWithIds.put(R.id.listContent, 13);
        sViewsWithIds.put(R.id.drawerContent, 14);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    private OnClickListenerImpl mSelectPresenterFilterClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mSelectPresenterBackAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mSelectPresenterSearchLayoutClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mSelectPresenterNavBarClickAndroidViewViewOnClickListener;

    public ActivityClientSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 15 is the size of the bindings array, covering slots 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityClientSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields; none are observed, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.FrameLayout) bindings[14]
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[6]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.FrameLayout) bindings[13]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.EditText) bindings[12]
                , (android.view.View) bindings[5]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.FrameLayout) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.RelativeLayout) bindings[7]
        );
        // Clears the tags on the six views in slots 0 to 5 (root frame, back, filter, filterOld,
        // navBar, searchEmptyView), leaving those tags free for other code.
        this.back.setTag(null);
        this.filter.setTag(null);
        this.filterOld.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.navBar.setTag(null);
        this.searchEmptyView.setTag(null);
        // Links this binding to the root view so a later bind call on the same root can find it.
        setRootTag(root);
        // Forces a first executeBindings pass even before any presenter is set; with a null
        // presenter that pass sets all five click listeners to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x2 is the full-invalidate bit, and executeBindings reacts
            // to it through its 0x3 mask just as it does to the presenter bit 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The only state tracked is mDirtyFlags, so any set bit means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.selectPresenter is accepted; any other id returns false and leaves the binding
        // unchanged. A value of the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.selectPresenter == variableId) {
            setSelectPresenter((com.wellatra.xcrm.modules.client.select.presenter.ClientSelectPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelectPresenter(@Nullable com.wellatra.xcrm.modules.client.select.presenter.ClientSelectPresenter SelectPresenter) {
        // The field is written before the dirty bit is set, so the pass scheduled by requestRebind
        // reads the new presenter.
        this.mSelectPresenter = SelectPresenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selectPresenter);
        // Schedules executeBindings rather than running it now, so several setter calls in a row
        // are applied in one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setter that runs during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.modules.client.select.presenter.ClientSelectPresenter selectPresenter = mSelectPresenter;
        OnClickListenerImpl selectPresenterFilterClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 selectPresenterBackAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 selectPresenterSearchLayoutClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 selectPresenterNavBarClickAndroidViewViewOnClickListener = null;

        // True for a presenter change (0x1), a full invalidate (0x2) or both.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each holder is created on first use and kept in its field, so later passes reuse
                // the same object and only swap its presenter. With a null presenter all four
                // locals stay null.
                if (selectPresenter != null) {
                    // read selectPresenter::filterClick
                    selectPresenterFilterClickAndroidViewViewOnClickListener = (((mSelectPresenterFilterClickAndroidViewViewOnClickListener == null) ? (mSelectPresenterFilterClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mSelectPresenterFilterClickAndroidViewViewOnClickListener).setValue(selectPresenter));
                    // read selectPresenter::back
                    selectPresenterBackAndroidViewViewOnClickListener = (((mSelectPresenterBackAndroidViewViewOnClickListener == null) ? (mSelectPresenterBackAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mSelectPresenterBackAndroidViewViewOnClickListener).setValue(selectPresenter));
                    // read selectPresenter::searchLayoutClick
                    selectPresenterSearchLayoutClickAndroidViewViewOnClickListener = (((mSelectPresenterSearchLayoutClickAndroidViewViewOnClickListener == null) ? (mSelectPresenterSearchLayoutClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mSelectPresenterSearchLayoutClickAndroidViewViewOnClickListener).setValue(selectPresenter));
                    // read selectPresenter::navBarClick
                    selectPresenterNavBarClickAndroidViewViewOnClickListener = (((mSelectPresenterNavBarClickAndroidViewViewOnClickListener == null) ? (mSelectPresenterNavBarClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mSelectPresenterNavBarClickAndroidViewViewOnClickListener).setValue(selectPresenter));
                }

        }
        // Runs even when the presenter is null, so the views lose their old listeners instead of
        // calling a stale presenter.
        if ((dirtyFlags & 0x3L) != 0) {

            this.back.setOnClickListener(selectPresenterBackAndroidViewViewOnClickListener);
            // filter and filterOld share one listener, so both call filterClick.
            this.filter.setOnClickListener(selectPresenterFilterClickAndroidViewViewOnClickListener);
            this.filterOld.setOnClickListener(selectPresenterFilterClickAndroidViewViewOnClickListener);
            this.navBar.setOnClickListener(selectPresenterNavBarClickAndroidViewViewOnClickListener);
            this.searchEmptyView.setOnClickListener(selectPresenterSearchLayoutClickAndroidViewViewOnClickListener);
        }
    }

    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Presenter that receives the click; replaced in place on every bind pass.
         */
        private com.wellatra.xcrm.modules.client.select.presenter.ClientSelectPresenter value;

        /**
         * Returning null for a null presenter lets the view get no listener at all instead of one
         * whose onClick would throw NullPointerException.
         */
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.client.select.presenter.ClientSelectPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // The presenter handles the click first and only then is it reported to tracking; an
            // exception from filterClick skips the tracking call.
            value.filterClick(arg0);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl, but the click goes to the presenter's back method.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private com.wellatra.xcrm.modules.client.select.presenter.ClientSelectPresenter value;

        public OnClickListenerImpl1 setValue(com.wellatra.xcrm.modules.client.select.presenter.ClientSelectPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            value.back(arg0);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }

    /**
     * Same pattern, routing the click to searchLayoutClick; bound to searchEmptyView.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private com.wellatra.xcrm.modules.client.select.presenter.ClientSelectPresenter value;

        public OnClickListenerImpl2 setValue(com.wellatra.xcrm.modules.client.select.presenter.ClientSelectPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            value.searchLayoutClick(arg0);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }

    /**
     * Same pattern, routing the click to navBarClick; bound to navBar.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener {
        private com.wellatra.xcrm.modules.client.select.presenter.ClientSelectPresenter value;

        public OnClickListenerImpl3 setValue(com.wellatra.xcrm.modules.client.select.presenter.ClientSelectPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            value.navBarClick(arg0);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
