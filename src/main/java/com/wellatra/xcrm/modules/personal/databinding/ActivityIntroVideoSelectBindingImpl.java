/*
 * Binds the intro video select screen. An included top bar gets its right text from the UI model.
 * Two LinearLayout entries get click listeners that call the presenter's saleClick or managerClick
 * and then report the click to the analytics helper. Setters and UI model notifications set bits
 * in mDirtyFlags and request a rebind; executeBindings takes and clears those bits under the lock
 * and updates only the views whose inputs changed. The included binding is invalidated, checked
 * for pending work, given the lifecycle owner and executed along with this one.
 */
package com.wellatra.xcrm.modules.personal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.personal.BR;

public class ActivityIntroVideoSelectBindingImpl extends ActivityIntroVideoSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, holds one include, the top bar layout, whose binding goes in slot 3 of
        // the 4-slot array; no other view needs an id lookup.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {3},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    // listeners
    private OnClickListenerImpl mIntroVideoSelectPresenterSaleClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mIntroVideoSelectPresenterManagerClickAndroidViewViewOnClickListener;

    /**
     * Bit 0x1 is the UI model, 0x2 the presenter and 0x4 a full refresh.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityIntroVideoSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityIntroVideoSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 1 observable field: local field 0 is the UI model, registered in
        // setIntroVideoSelectUIModel.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[3];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // The three LinearLayouts carried binding tags; clearing them leaves only the root tag,
        // set below.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit; the executeBindings masks 0x5 and 0x6 both
                // contain it, so every view is bound again. The include is invalidated too, so its
                // bindings also rerun.
                mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts too, because executeBindings runs the include.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than the two variables returns false, telling the caller the variable is
        // not in this layout.
        if (BR.introVideoSelectPresenter == variableId) {
            setIntroVideoSelectPresenter((com.wellatra.xcrm.modules.personal.presenter.IntroVideoSelectPresenter) variable);
        }
        else if (BR.introVideoSelectUIModel == variableId) {
            setIntroVideoSelectUIModel((com.wellatra.xcrm.modules.personal.uimodel.IntroVideoSelectUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIntroVideoSelectPresenter(@Nullable com.wellatra.xcrm.modules.personal.presenter.IntroVideoSelectPresenter IntroVideoSelectPresenter) {
        this.mIntroVideoSelectPresenter = IntroVideoSelectPresenter;
        synchronized(this) {
            // Only the presenter bit changes, so the next rebind resets the listeners but leaves
            // the right text alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.introVideoSelectPresenter);
        super.requestRebind();
    }
    @Override
    public void setIntroVideoSelectUIModel(@Nullable com.wellatra.xcrm.modules.personal.uimodel.IntroVideoSelectUIModel IntroVideoSelectUIModel) {
        // Moves observation from the previous model to the new one in slot 0, so the model's
        // notifications reach onFieldChange.
        updateRegistration(0, IntroVideoSelectUIModel);
        this.mIntroVideoSelectUIModel = IntroVideoSelectUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.introVideoSelectUIModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIntroVideoSelectUIModel((com.wellatra.xcrm.modules.personal.uimodel.IntroVideoSelectUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIntroVideoSelectUIModel(com.wellatra.xcrm.modules.personal.uimodel.IntroVideoSelectUIModel IntroVideoSelectUIModel, int fieldId) {
        // Only an _all notification marks the model dirty; any other field id returns false and
        // sets no bit.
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
            // Copying and clearing under the lock means changes made while the views update set
            // fresh bits for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.modules.personal.presenter.IntroVideoSelectPresenter introVideoSelectPresenter = mIntroVideoSelectPresenter;
        java.lang.String introVideoSelectUIModelRightTxt = null;
        com.wellatra.xcrm.modules.personal.uimodel.IntroVideoSelectUIModel introVideoSelectUIModel = mIntroVideoSelectUIModel;

        // Example: after only setIntroVideoSelectUIModel, dirtyFlags is 0x1. 0x1 & 0x5 is nonzero,
        // so rightTxt is read, while 0x1 & 0x6 is 0, so the listeners stay as they are.
        if ((dirtyFlags & 0x5L) != 0) {



                if (introVideoSelectUIModel != null) {
                    // read introVideoSelectUIModel.rightTxt
                    introVideoSelectUIModelRightTxt = introVideoSelectUIModel.getRightTxt();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            OnClickListenerImpl saleClickAndroidViewViewOnClickListener = null;
            OnClickListenerImpl1 managerClickAndroidViewViewOnClickListener = null;
            // With a null presenter both listeners stay null, and setting null removes click
            // handling from both entries.
            if (introVideoSelectPresenter != null) {
                if (mIntroVideoSelectPresenterSaleClickAndroidViewViewOnClickListener == null) {
                    mIntroVideoSelectPresenterSaleClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                saleClickAndroidViewViewOnClickListener = mIntroVideoSelectPresenterSaleClickAndroidViewViewOnClickListener.setValue(introVideoSelectPresenter);

                if (mIntroVideoSelectPresenterManagerClickAndroidViewViewOnClickListener == null) {
                    mIntroVideoSelectPresenterManagerClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                managerClickAndroidViewViewOnClickListener = mIntroVideoSelectPresenterManagerClickAndroidViewViewOnClickListener.setValue(introVideoSelectPresenter);
            }

            this.mboundView1.setOnClickListener(saleClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(managerClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null model gives null right text here.
            this.mboundView0.setRightTxt(introVideoSelectUIModelRightTxt);
        }
        // The bottom line flag is a constant, so it is set only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setShowBottomLine(false);
        }
        // Runs the include's pending bindings now, so the top bar updates in the same pass.
        executeBindingsOn(mboundView0);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.personal.presenter.IntroVideoSelectPresenter value;
        /**
         * Returns null for a null presenter so no listener is installed, and otherwise returns
         * this same instance.
         */
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.personal.presenter.IntroVideoSelectPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The presenter is called first, then the click is reported for tracking.
            value.saleClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.personal.presenter.IntroVideoSelectPresenter value;
        /**
         * Same contract as OnClickListenerImpl, but the click goes to managerClick.
         */
        public OnClickListenerImpl1 setValue(com.wellatra.xcrm.modules.personal.presenter.IntroVideoSelectPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.managerClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
}
