/*
 * Keeps the main activity's views in step with a MainUIModel and routes click handling to a
 * MainPresenter. Setters and model property changes only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes a snapshot of those bits and touches only the views whose
 * inputs changed. The model is observed through local field slot 0, so its property notifications
 * arrive in onFieldChange and set per-property bits. The presenter is not observed and only marks
 * its own bit when it is replaced, and two small listener classes forward tab and tip clicks to
 * the current presenter.
 */
package com.wellatra.xcrm.modules.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.main.BR;
import com.wellatra.xcrm.modules.main.R;
import com.wellatra.xcrm.modules.main.presenter.MainPresenter;
import com.wellatra.xcrm.modules.main.uimodel.MainUIModel;

public class ActivityCrmMainBindingImpl extends ActivityCrmMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are located by id rather than by binding tag; the numbers are their
        // slots in the array that mapBindings fills, after slots 0 to 4, which hold the tagged
        // views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tips, 5);
        sViewsWithIds.put(R.id.frameLay, 6);
    }
    /**
     * The FrameLayout in slot 1 whose visibility follows showTip; it has no public field, so it is
     * kept privately here.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * Created on the first bind with a non-null presenter and reused afterward, with only its
     * target presenter swapped.
     */
    @Nullable
    private OnClickListenerImpl mCrmMainPresenterOnTabTipClickAndroidViewViewOnClickListener;
    @Nullable
    private OnTabClickListenerImpl mCrmMainPresenterTabClickListenerComWellatraXcrmCommonViewTabTabLayoutOnTabClickListener;
    // 0x1 mainUIModel, 0x2 crmMainPresenter, 0x4..0x20 mainUIModel properties, 0x40 full rebind
    private long mDirtyFlags = -1L;

    public ActivityCrmMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root, the four tagged views and the two id-located views from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCrmMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves one observation slot, which setMainUIModel uses for the model.
        super(bindingComponent, root, 1
            , (com.wellatra.xcrm.modules.view.MainBottomView) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (com.wellatra.xcrm.common.view.tab.TabLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[5]
            );
        // The layout tags only served to find these views during mapBindings, so they are cleared
        // once mapping is done.
        this.bottomView.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rootLayout.setTag(null);
        this.tabLayout.setTag(null);
        this.tabTip.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings pass fills every bound view even
        // if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask tested in executeBindings, so every visibility,
                // listener and tab-data update runs on the next pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true before any pass has run, because the flags start at -1 and the constructor
            // sets the full-rebind bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id this layout does not declare, so callers can tell
        // whether the value was accepted.
        boolean variableSet = true;
        if (BR.crmMainPresenter == variableId) {
            setCrmMainPresenter((com.wellatra.xcrm.modules.main.presenter.MainPresenter) variable);
        }
        else if (BR.mainUIModel == variableId) {
            setMainUIModel((com.wellatra.xcrm.modules.main.uimodel.MainUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCrmMainPresenter(@Nullable MainPresenter CrmMainPresenter) {
        // The presenter is not observed, so no registration changes; only its listener bit is
        // marked.
        this.mCrmMainPresenter = CrmMainPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on this binding that the variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.crmMainPresenter);
        super.requestRebind();
    }
    @Override
    public void setMainUIModel(@Nullable MainUIModel MainUIModel) {
        // Moves the property listener from the previous model to the new one, so later changes on
        // the new model reach onFieldChange as slot 0.
        updateRegistration(0, MainUIModel);
        this.mMainUIModel = MainUIModel;
        synchronized(this) {
            // The model bit is part of all four model masks, so the next pass re-reads showTip,
            // showTab, showTabLine and tabInfoList.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mainUIModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMainUIModel((com.wellatra.xcrm.modules.main.uimodel.MainUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainUIModel(MainUIModel MainUIModel, int fieldId) {
        // A whole-object notification marks the model bit, which refreshes every model-driven view
        // rather than a single property.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.showTip) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.showTab) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.showTabLine) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.tabInfoList) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Returning false for other property ids means the base class schedules no rebind for
        // them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change made while this pass
            // runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxShowTabLineMainUIModelGetShowTabLineViewVISIBLEViewGONE = 0;
        java.util.List<com.wellatra.xcrm.common.view.tab.TabLayout.TabInfo> mainUIModelGetTabInfoList = null;
        boolean showTip = false;
        com.wellatra.xcrm.modules.main.presenter.MainPresenter crmMainPresenter = mCrmMainPresenter;
        int androidxDatabindingViewDataBindingSafeUnboxShowTabMainUIModelGetShowTabViewVISIBLEViewGONE = 0;
        boolean showTab = false;
        // With a null model the locals keep their defaults, so bottomView, tabTip and mboundView1
        // become GONE and the tab data is set to null.
        com.wellatra.xcrm.modules.main.uimodel.MainUIModel mainUIModel = mMainUIModel;
        int androidxDatabindingViewDataBindingSafeUnboxShowTipViewVISIBLEViewGONE = 0;
        boolean showTabLine = false;

        // 0x7d combines the full-rebind bit, the model bit and the four property bits; when only
        // the presenter changed (0x2), all model reads are skipped.
        if ((dirtyFlags & 0x7dL) != 0) {


            // 0x51 means full rebind, model, or showTabLine. For example, a showTabLine change
            // sets 0x10, which passes here but fails the 0x61, 0x49 and 0x45 checks, so only
            // tabTip is updated.
            if (((dirtyFlags & 0x51L) != 0)) {
                    if (mainUIModel != null) {
                        // read mainUIModel.showTabLine
                        showTabLine = mainUIModel.getShowTabLine();
                    }
                if((dirtyFlags & 0x51L) != 0) {
                    if(showTabLine) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read ViewDataBinding.safeUnbox(mainUIModel.showTabLine)
                androidxDatabindingViewDataBindingSafeUnboxShowTabLineMainUIModelGetShowTabLineViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(showTabLine))?(android.view.View.VISIBLE):(android.view.View.GONE));
            }

            // 0x61 means full rebind, model, or tabInfoList.
            if (((dirtyFlags & 0x61L) != 0)) {


                    if (mainUIModel != null) {
                        // read mainUIModel.tabInfoList
                        mainUIModelGetTabInfoList = mainUIModel.getTabInfoList();
                    }
            }

            // 0x49 means full rebind, model, or showTab; a true value gives VISIBLE and a false
            // value gives GONE for bottomView.
            if (((dirtyFlags & 0x49L) != 0)) {

                    if (mainUIModel != null) {
                        // read mainUIModel.showTab
                        showTab = mainUIModel.getShowTab();
                    }
                if((dirtyFlags & 0x49L) != 0) {
                    if(showTab) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                // read ViewDataBinding.safeUnbox(mainUIModel.showTab)
                androidxDatabindingViewDataBindingSafeUnboxShowTabMainUIModelGetShowTabViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(showTab))?(android.view.View.VISIBLE):(android.view.View.GONE));
            }
            // 0x45 means full rebind, model, or showTip.
            if (((dirtyFlags & 0x45L) != 0)) {

                    if (mainUIModel != null) {
                        // read mainUIModel.showTip
                        showTip = mainUIModel.getShowTip();
                    }
                if((dirtyFlags & 0x45L) != 0) {
                    if(showTip) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read ViewDataBinding.safeUnbox(mainUIModel.showTip)
                androidxDatabindingViewDataBindingSafeUnboxShowTipViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(showTip))?(android.view.View.VISIBLE):(android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.bottomView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowTabMainUIModelGetShowTabViewVISIBLEViewGONE);
        }
        // 0x42 means full rebind or a presenter change; a null presenter passes null to both
        // setters and so detaches both listeners.
        if ((dirtyFlags & 0x42L) != 0) {

            // For a non-null presenter, setValue returns the same cached instance, so repeated
            // rebinds reuse one listener object.
            this.tabLayout.setOnTabClickListener((com.wellatra.xcrm.common.view.tab.TabLayout.OnTabClickListener) ((crmMainPresenter) == (null) ? null : (((mCrmMainPresenterTabClickListenerComWellatraXcrmCommonViewTabTabLayoutOnTabClickListener == null) ? (mCrmMainPresenterTabClickListenerComWellatraXcrmCommonViewTabTabLayoutOnTabClickListener = new OnTabClickListenerImpl()) : mCrmMainPresenterTabClickListenerComWellatraXcrmCommonViewTabTabLayoutOnTabClickListener).setValue(crmMainPresenter))));
            this.tabTip.setOnClickListener((android.view.View.OnClickListener) ((crmMainPresenter) == (null) ? null : (((mCrmMainPresenterOnTabTipClickAndroidViewViewOnClickListener == null) ? (mCrmMainPresenterOnTabTipClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCrmMainPresenterOnTabTipClickAndroidViewViewOnClickListener).setValue(crmMainPresenter))));
        }
        // The list reference is passed exactly as read, which is null when no model is set.
        if ((dirtyFlags & 0x61L) != 0) {

            this.tabLayout.setTabData(mainUIModelGetTabInfoList);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // tabTip's visibility follows showTabLine, not showTip; showTip drives mboundView1.
            this.tabTip.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowTabLineMainUIModelGetShowTabLineViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowTipViewVISIBLEViewGONE);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.main.presenter.MainPresenter value;
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.main.presenter.MainPresenter value) {
            this.value = value;
            // Returning null for a null presenter lets the caller hand the result straight to the
            // setter and detach the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the presenter stored by the latest setValue, then reports the
            // click through SensorsDataAutoTrackHelper.
            this.value.onTabTipClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnTabClickListenerImpl implements com.wellatra.xcrm.common.view.tab.TabLayout.OnTabClickListener{
        private com.wellatra.xcrm.modules.main.presenter.MainPresenter value;
        public OnTabClickListenerImpl setValue(com.wellatra.xcrm.modules.main.presenter.MainPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTabClick(com.wellatra.xcrm.common.view.tab.TabLayout.TabInfo arg0) {
            // Forwards the selected TabInfo to the presenter's tabClickListener method.
            this.value.tabClickListener(arg0); 
        }
    }
}
