/*
 * Binds the choose-how-to-join screen. The UI model feeds the included title bar and the
 * visibility of the logout text, and the presenter is wrapped in four reusable click stubs.
 * Setters set dirty bits, and executeBindings takes and clears them under a lock. It applies
 * model-driven values when bit 0x2 or 0x8 is set and listeners when bit 0x4 or 0x8 is set, then
 * runs the title bar's own pass. Only the UI model is observed, as local field 1, and the
 * presenter changes only through its setter. Each click calls the presenter and then
 * SensorsDataAutoTrackHelper.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.enterprise.BR;

/**
 * Binds the choose-how-to-join screen: three ways call the presenter, the logout link shows when the UI model asks for it.
 */
public class ActivitySelectWayJoinBindingImpl extends ActivitySelectWayJoinBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root includes the common title bar, and its binding is put in slot 5 of the 6-slot
        // array.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {5},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        // Null because every view used here is a tagged bound view; no view is picked out by id
        // alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 1 to 3 are the three join or create containers, each with its own presenter click.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * The logout text; both its visibility and its click listener are bound.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * The included title bar is kept private here instead of being exposed as a field of the base
     * type.
     */
    @Nullable
    private final com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding mboundView5;
    // variables
    // values
    // listeners
    private OnClickListenerImplScanJoinClick mSelectWayJoinPresenterScanJoinClickAndroidViewViewOnClickListener;
    /**
     * Stubs are created lazily in executeBindings and reused, so a rebind only changes the
     * presenter they hold.
     */
    private OnClickListenerImplCorpNumJoinClick mSelectWayJoinPresenterCorpNumJoinClickAndroidViewViewOnClickListener;
    private OnClickListenerImplCreateCorpClick mSelectWayJoinPresenterCreateCorpClickAndroidViewViewOnClickListener;
    private OnClickListenerImplLogoutClick mSelectWayJoinPresenterLogoutClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers

    public ActivitySelectWayJoinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 slots are: 0 the root, 1 to 3 the containers, 4 the logout text, 5 the included
        // title bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySelectWayJoinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, 0 and 1, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[5];
        // Registers the title-bar binding as a child of this one.
        setContainedBinding(this.mboundView5);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is contained in both masks 0xa and 0xc, so the next pass rewrites the title,
                // the visibility and all four listeners; the child is invalidated too.
                mDirtyFlags = 0x8L;
        }
        mboundView5.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar also counts as pending here.
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.selectWayJoinUIModel == variableId) {
            setSelectWayJoinUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.SelectWayJoinUIModel) variable);
        }
        else if (BR.selectWayJoinPresenter == variableId) {
            setSelectWayJoinPresenter((com.wellatra.xcrm.modules.enterprise.presenter.SelectWayJoinPresenter) variable);
        }
        else {
            // False tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelectWayJoinUIModel(@Nullable com.wellatra.xcrm.modules.enterprise.uimodel.SelectWayJoinUIModel SelectWayJoinUIModel) {
        // Observes the model as local field 1, so a BR._all change on it sets 0x2 through
        // onChangeSelectWayJoinUIModel.
        updateRegistration(1, SelectWayJoinUIModel);
        this.mSelectWayJoinUIModel = SelectWayJoinUIModel;
        synchronized(this) {
            // Only 0x2 is set, so the listener block (mask 0xc) is skipped on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selectWayJoinUIModel);
        super.requestRebind();
    }
    public void setSelectWayJoinPresenter(@Nullable com.wellatra.xcrm.modules.enterprise.presenter.SelectWayJoinPresenter SelectWayJoinPresenter) {
        // The presenter is not observed; only this setter marks bit 0x4 dirty.
        this.mSelectWayJoinPresenter = SelectWayJoinPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.selectWayJoinPresenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the lifecycle owner on to the included title bar as well.
        mboundView5.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title layout and 1 is the UI model; any other id returns false and
        // causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) object, fieldId);
            case 1 :
                return onChangeSelectWayJoinUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.SelectWayJoinUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding TitleLayout, int fieldId) {
        // Only a whole-object change marks the field dirty; a change to a single property is
        // ignored here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectWayJoinUIModel(com.wellatra.xcrm.modules.enterprise.uimodel.SelectWayJoinUIModel SelectWayJoinUIModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps bits set by a concurrent setter
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.modules.enterprise.presenter.SelectWayJoinPresenter selectWayJoinPresenter = mSelectWayJoinPresenter;
        com.wellatra.xcrm.modules.enterprise.uimodel.SelectWayJoinUIModel selectWayJoinUIModel = mSelectWayJoinUIModel;
        java.lang.String uiModelTitleTxt = null;
        boolean uiModelShowBackBtn = false;
        // The starting value is never written to the view: the view is updated only after the 0xa
        // branch, which always sets VISIBLE or GONE.
        int uiModelisShowLogoutBtnVisibility = 0;
        OnClickListenerImplScanJoinClick presenterScanJoinClickListener = null;
        OnClickListenerImplCorpNumJoinClick presenterCorpNumJoinClickListener = null;
        OnClickListenerImplCreateCorpClick presenterCreateCorpClickListener = null;
        OnClickListenerImplLogoutClick presenterLogoutClickListener = null;
        // For example, with flags 0x2 this branch runs (0x2 & 0xa is nonzero) and the presenter
        // branch is skipped (0x2 & 0xc is 0).
        if ((dirtyFlags & 0xaL) != 0) {
                if (selectWayJoinUIModel != null) {
                    uiModelTitleTxt = selectWayJoinUIModel.getTitleTxt();
                    uiModelShowBackBtn = selectWayJoinUIModel.isShowBackBtn();
                    // For example, when isShowLogoutBtn is false the result is GONE, so the logout
                    // text takes no layout space.
                    uiModelisShowLogoutBtnVisibility = ((selectWayJoinUIModel.isShowLogoutBtn()) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                else {
                    // Without a model the logout text is hidden, and the title bar gets a null
                    // title and no back button.
                    uiModelisShowLogoutBtnVisibility = android.view.View.GONE;
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                if (selectWayJoinPresenter != null) {
                    // These lines run only with a non-null presenter, so each setValue returns its
                    // stub; with a null presenter all four listeners stay null and clear the
                    // handlers.
                    presenterScanJoinClickListener = (((mSelectWayJoinPresenterScanJoinClickAndroidViewViewOnClickListener == null) ? (mSelectWayJoinPresenterScanJoinClickAndroidViewViewOnClickListener = new OnClickListenerImplScanJoinClick()) : mSelectWayJoinPresenterScanJoinClickAndroidViewViewOnClickListener).setValue(selectWayJoinPresenter));
                    presenterCorpNumJoinClickListener = (((mSelectWayJoinPresenterCorpNumJoinClickAndroidViewViewOnClickListener == null) ? (mSelectWayJoinPresenterCorpNumJoinClickAndroidViewViewOnClickListener = new OnClickListenerImplCorpNumJoinClick()) : mSelectWayJoinPresenterCorpNumJoinClickAndroidViewViewOnClickListener).setValue(selectWayJoinPresenter));
                    presenterCreateCorpClickListener = (((mSelectWayJoinPresenterCreateCorpClickAndroidViewViewOnClickListener == null) ? (mSelectWayJoinPresenterCreateCorpClickAndroidViewViewOnClickListener = new OnClickListenerImplCreateCorpClick()) : mSelectWayJoinPresenterCreateCorpClickAndroidViewViewOnClickListener).setValue(selectWayJoinPresenter));
                    presenterLogoutClickListener = (((mSelectWayJoinPresenterLogoutClickAndroidViewViewOnClickListener == null) ? (mSelectWayJoinPresenterLogoutClickAndroidViewViewOnClickListener = new OnClickListenerImplLogoutClick()) : mSelectWayJoinPresenterLogoutClickAndroidViewViewOnClickListener).setValue(selectWayJoinPresenter));
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView5.setShowBackBtn(uiModelShowBackBtn);
            this.mboundView5.setTitleTxt(uiModelTitleTxt);
            // The visibility and the listener are set independently, and a GONE view receives no
            // clicks even while its listener is attached.
            this.mboundView4.setVisibility(uiModelisShowLogoutBtnVisibility);
        }
        // Writing null listeners removes earlier handlers when the presenter is null.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView1.setOnClickListener(presenterScanJoinClickListener);
            this.mboundView2.setOnClickListener(presenterCorpNumJoinClickListener);
            this.mboundView3.setOnClickListener(presenterCreateCorpClickListener);
            this.mboundView4.setOnClickListener(presenterLogoutClickListener);
        }
        // Runs the included title bar's pending bindings now, after its values have been set
        // above.
        executeBindingsOn(mboundView5);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImplScanJoinClick implements android.view.View.OnClickListener{
        /**
         * The presenter this stub forwards to; each rebind with a presenter replaces it.
         */
        private com.wellatra.xcrm.modules.enterprise.presenter.SelectWayJoinPresenter value;
        public OnClickListenerImplScanJoinClick setValue(com.wellatra.xcrm.modules.enterprise.presenter.SelectWayJoinPresenter value) {
            this.value = value;
            // Returning null for a null presenter lets the caller hand the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The presenter handles the click before the view is reported to the tracker.
            this.value.scanJoinClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImplCorpNumJoinClick implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.enterprise.presenter.SelectWayJoinPresenter value;
        public OnClickListenerImplCorpNumJoinClick setValue(com.wellatra.xcrm.modules.enterprise.presenter.SelectWayJoinPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.corpNumJoinClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImplCreateCorpClick implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.enterprise.presenter.SelectWayJoinPresenter value;
        public OnClickListenerImplCreateCorpClick setValue(com.wellatra.xcrm.modules.enterprise.presenter.SelectWayJoinPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.createCorpClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImplLogoutClick implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.enterprise.presenter.SelectWayJoinPresenter value;
        public OnClickListenerImplLogoutClick setValue(com.wellatra.xcrm.modules.enterprise.presenter.SelectWayJoinPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.logoutClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): selectWayJoinUIModel
        flag 2 (0x4L): selectWayJoinPresenter
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
