/*
 * Binds the create-corp-success screen to a UI model and a presenter. Each setter sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock, copies the model's title text and back-button flag into the included top bar, and wraps
 * the presenter's two click handlers in reusable listeners on the two text views. The included
 * top-bar binding is kept in step through invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindingsOn. Each click runs the presenter method first and then reports the view to
 * SensorsDataAutoTrackHelper.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.enterprise.BR;

public class ActivityCreateCorpSuccessBindingImpl extends ActivityCreateCorpSuccessBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are four binding slots: indices 0 to 2 hold the root LinearLayout and the two text
        // views, and slot 3 holds the included top bar, matching the casts in the private
        // constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {3},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        // No view is looked up by id, so every captured view comes from its slot index.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    private OnClickListenerImpl mCreateCorpSuccessPresenterGotoInviteMembersClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mCreateCorpSuccessPresenterGotoMainClickAndroidViewViewOnClickListener;

    public ActivityCreateCorpSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 4-element array laid out by
        // sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCreateCorpSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, which is only the UI model, registered
        // as slot 0 in setCreateCorpSuccessUIModel.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[3];
        // Registering the top-bar binding as contained ties its rebinds to this binding's
        // lifecycle.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // The tags used during mapBindings are cleared once each view has been captured.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // This marks everything dirty so the first executeBindings pass fills in all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 4L is flag 2, which falls inside both masks in executeBindings (0x4 & 0x5 and
                // 0x4 & 0x6 are nonzero), so one pass rebinds both the model and the presenter
                // parts.
                mDirtyFlags = 4L;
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
        // Pending work in the included top bar also counts as pending here.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The call is routed by BR id. Any id other than the two known variables is ignored and
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.createCorpSuccessUIModel == variableId) {
            setCreateCorpSuccessUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.CreateCorpSuccessUIModel) variable);
        }
        else if (BR.createCorpSuccessPresenter == variableId) {
            setCreateCorpSuccessPresenter((com.wellatra.xcrm.modules.enterprise.presenter.CreateCorpSuccessPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCreateCorpSuccessUIModel(@Nullable com.wellatra.xcrm.modules.enterprise.uimodel.CreateCorpSuccessUIModel CreateCorpSuccessUIModel) {
        // Slot 0 observes the new model and replaces any earlier one, so its change notifications
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, CreateCorpSuccessUIModel);
        this.mCreateCorpSuccessUIModel = CreateCorpSuccessUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.createCorpSuccessUIModel);
        super.requestRebind();
    }
    @Override
    public void setCreateCorpSuccessPresenter(@Nullable com.wellatra.xcrm.modules.enterprise.presenter.CreateCorpSuccessPresenter CreateCorpSuccessPresenter) {
        // The presenter is only stored and not observed, so changes inside it never trigger a
        // rebind by themselves.
        this.mCreateCorpSuccessPresenter = CreateCorpSuccessPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.createCorpSuccessPresenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCreateCorpSuccessUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.CreateCorpSuccessUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCreateCorpSuccessUIModel(com.wellatra.xcrm.modules.enterprise.uimodel.CreateCorpSuccessUIModel CreateCorpSuccessUIModel, int fieldId) {
        // Only a whole-object notification (BR._all) marks the model dirty. Notifications for
        // single properties return false and schedule no rebind.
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
        // The flags are copied and cleared under the lock, so a setter that runs during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String createCorpSuccessUIModelTitleTxt = null;
        boolean createCorpSuccessUIModelIsShowBackBtn = false;
        com.wellatra.xcrm.modules.enterprise.uimodel.CreateCorpSuccessUIModel createCorpSuccessUIModel = mCreateCorpSuccessUIModel;
        com.wellatra.xcrm.modules.enterprise.presenter.CreateCorpSuccessPresenter createCorpSuccessPresenter = mCreateCorpSuccessPresenter;
        OnClickListenerImpl createCorpSuccessPresenterGotoInviteMembersClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 createCorpSuccessPresenterGotoMainClickAndroidViewViewOnClickListener = null;

        // 0x5 is the model bit together with the invalidate-all bit.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model, the title stays null and the back button false, and these
                // defaults are still pushed into the top bar below.
                if (createCorpSuccessUIModel != null) {
                    // read createCorpSuccessUIModel.titleTxt
                    createCorpSuccessUIModelTitleTxt = createCorpSuccessUIModel.getTitleTxt();
                    // read createCorpSuccessUIModel.isShowBackBtn
                    createCorpSuccessUIModelIsShowBackBtn = createCorpSuccessUIModel.isShowBackBtn();
                }
        }
        // 0x6 is the presenter bit together with the invalidate-all bit.
        if ((dirtyFlags & 0x6L) != 0) {



                // Each listener object is created once and reused, and only its presenter is
                // swapped. With a null presenter, both locals stay null and the views' click
                // listeners are cleared below.
                if (createCorpSuccessPresenter != null) {
                    // read createCorpSuccessPresenter::gotoInviteMembersClick
                    createCorpSuccessPresenterGotoInviteMembersClickAndroidViewViewOnClickListener = ((mCreateCorpSuccessPresenterGotoInviteMembersClickAndroidViewViewOnClickListener == null) ? (mCreateCorpSuccessPresenterGotoInviteMembersClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCreateCorpSuccessPresenterGotoInviteMembersClickAndroidViewViewOnClickListener).setValue(createCorpSuccessPresenter);
                    // read createCorpSuccessPresenter::gotoMainClick
                    createCorpSuccessPresenterGotoMainClickAndroidViewViewOnClickListener = ((mCreateCorpSuccessPresenterGotoMainClickAndroidViewViewOnClickListener == null) ? (mCreateCorpSuccessPresenterGotoMainClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mCreateCorpSuccessPresenterGotoMainClickAndroidViewViewOnClickListener).setValue(createCorpSuccessPresenter);
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setTitleTxt(createCorpSuccessUIModelTitleTxt);
            this.mboundView0.setShowBackBtn(createCorpSuccessUIModelIsShowBackBtn);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setOnClickListener(createCorpSuccessPresenterGotoInviteMembersClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(createCorpSuccessPresenterGotoMainClickAndroidViewViewOnClickListener);
        }
        // The top bar's own pending bindings run after its title and back-button values have been
        // set above.
        executeBindingsOn(mboundView0);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.enterprise.presenter.CreateCorpSuccessPresenter value;
        /**
         * This returns null for a null presenter, so the view ends up with no listener rather than
         * one that would call through null.
         */
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.enterprise.presenter.CreateCorpSuccessPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The presenter handles the click before the click is reported for tracking.
            this.value.gotoInviteMembersClick(arg0); 
             SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.enterprise.presenter.CreateCorpSuccessPresenter value;
        /**
         * This works like OnClickListenerImpl.setValue, but the listener forwards to
         * gotoMainClick.
         */
        public OnClickListenerImpl1 setValue(com.wellatra.xcrm.modules.enterprise.presenter.CreateCorpSuccessPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.gotoMainClick(arg0); 
             SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): createCorpSuccessUIModel
        flag 1 (0x2L): createCorpSuccessPresenter
        flag 2 (0x4L): null
    flag mapping end*/
}
