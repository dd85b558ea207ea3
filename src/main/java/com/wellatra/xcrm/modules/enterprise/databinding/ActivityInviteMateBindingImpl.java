/*
 * Turns the invite-colleagues model and presenter into view state. The two setters record dirty
 * bits in mDirtyFlags and ask for a rebind. executeBindings takes those bits and changes only the
 * parts they cover. The UI model feeds the included title bar, and the presenter is wrapped in two
 * reusable click stubs placed on the two bound containers. Only the UI model is observed, through
 * local field 1, so a whole-object change to it marks it dirty, while the presenter takes effect
 * only through its setter. Each click forwards to the presenter first and then reports the view to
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
 * Binds the invite-colleagues screen: the title bar from the UI model, the guide link and the QR code entry call the presenter.
 */
public class ActivityInviteMateBindingImpl extends ActivityInviteMateBinding  {

    /**
     * Slot 0, the root, includes common_toplayout_back_white_bg, and its binding lands in
     * bindings[5]; the size of 6 covers indices 0 to 5.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {5},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        // Views that have ids but no expressions go to slots 3 and 4, which the base constructor
        // receives as the subtitle and the recycler.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.wellatra.xcrm.modules.enterprise.R.id.tvInviteSubtitle, 3);
        sViewsWithIds.put(com.wellatra.xcrm.modules.enterprise.R.id.recyclerView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Receives the moreClick listener; slot 1 of the bindings array.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Receives the corpQRCodeInvitedClick listener; slot 2 of the bindings array.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    // variables
    // values
    // listeners
    private OnClickListenerImplMoreClick mInviteMatePresenterMoreClickAndroidViewViewOnClickListener;
    /**
     * Stubs are created on first use in executeBindings and then reused, so a rebind only swaps
     * the presenter inside them.
     */
    private OnClickListenerImplCorpQRCodeInvitedClick mInviteMatePresenterCorpQRCodeInvitedClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers

    public ActivityInviteMateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the 6-slot array: slots 0 to 2 are tagged
        // bound views, 3 and 4 come from sViewsWithIds, and 5 is the included title bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityInviteMateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count: field 0 is the title layout and field 1 is the UI model,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Registers the included title-bar binding as a child of this one.
        setContainedBinding(this.layoutTitlebar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so a later lookup on that view finds it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and both masks in executeBindings (0xa and 0xc)
                // contain it, so the next pass rewrites the title values and the listeners. The
                // title bar is invalidated as well so that it refreshes itself.
                mDirtyFlags = 0x8L;
        }
        layoutTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own flags first and only then asks the included title bar.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id it does not know, telling the caller that this layout has no
        // such variable.
        if (BR.inviteMateUIModel == variableId) {
            setInviteMateUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.InviteMateUIModel) variable);
        }
        else if (BR.inviteMatePresenter == variableId) {
            setInviteMatePresenter((com.wellatra.xcrm.modules.enterprise.presenter.InviteMatePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInviteMateUIModel(@Nullable com.wellatra.xcrm.modules.enterprise.uimodel.InviteMateUIModel InviteMateUIModel) {
        // Observes the new model as local field 1, so its BR._all notifications reach
        // onChangeInviteMateUIModel.
        updateRegistration(1, InviteMateUIModel);
        this.mInviteMateUIModel = InviteMateUIModel;
        synchronized(this) {
            // Sets only 0x2, so the next pass updates the title bar and leaves the listeners
            // alone, because 0x2 & 0xc is 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.inviteMateUIModel);
        super.requestRebind();
    }
    public void setInviteMatePresenter(@Nullable com.wellatra.xcrm.modules.enterprise.presenter.InviteMatePresenter InviteMatePresenter) {
        // The presenter is not registered, so only this setter sets 0x4; a change inside the
        // presenter does not cause a rebind.
        this.mInviteMatePresenter = InviteMatePresenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.inviteMatePresenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding uses the same lifecycle.
        layoutTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are local field ids. Any other id returns false, which asks for no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) object, fieldId);
            case 1 :
                return onChangeInviteMateUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.InviteMateUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding TitleLayout, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty; a notification for a single
        // property returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInviteMateUIModel(com.wellatra.xcrm.modules.enterprise.uimodel.InviteMateUIModel InviteMateUIModel, int fieldId) {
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
        // Reading and clearing the flags under the lock means a setter that runs during this pass
        // sets bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.modules.enterprise.presenter.InviteMatePresenter inviteMatePresenter = mInviteMatePresenter;
        com.wellatra.xcrm.modules.enterprise.uimodel.InviteMateUIModel inviteMateUIModel = mInviteMateUIModel;
        java.lang.String uiModelTitleTxt = null;
        // These defaults are what gets written when the UI model is null: no title and no back
        // button.
        boolean uiModelShowBackBtn = false;
        OnClickListenerImplMoreClick presenterMoreClickListener = null;
        OnClickListenerImplCorpQRCodeInvitedClick presenterCorpQRCodeInvitedClickListener = null;
        // For example, after setInviteMateUIModel the flags are 0x2, and 0x2 & 0xa is nonzero, so
        // the title and back-button values are read here.
        if ((dirtyFlags & 0xaL) != 0) {
                if (inviteMateUIModel != null) {
                    uiModelTitleTxt = inviteMateUIModel.getTitleTxt();
                    uiModelShowBackBtn = inviteMateUIModel.isShowBackBtn();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                if (inviteMatePresenter != null) {
                    // The stub is reused and setValue swaps its presenter. This branch runs only
                    // for a non-null presenter, so setValue returns the stub here; with a null
                    // presenter both listeners stay null.
                    presenterMoreClickListener = (((mInviteMatePresenterMoreClickAndroidViewViewOnClickListener == null) ? (mInviteMatePresenterMoreClickAndroidViewViewOnClickListener = new OnClickListenerImplMoreClick()) : mInviteMatePresenterMoreClickAndroidViewViewOnClickListener).setValue(inviteMatePresenter));
                    presenterCorpQRCodeInvitedClickListener = (((mInviteMatePresenterCorpQRCodeInvitedClickAndroidViewViewOnClickListener == null) ? (mInviteMatePresenterCorpQRCodeInvitedClickAndroidViewViewOnClickListener = new OnClickListenerImplCorpQRCodeInvitedClick()) : mInviteMatePresenterCorpQRCodeInvitedClickAndroidViewViewOnClickListener).setValue(inviteMatePresenter));
                }
        }
        // Pushes the values to the title bar only when the UI model bit or the full-refresh bit is
        // set.
        if ((dirtyFlags & 0xaL) != 0) {
            this.layoutTitlebar.setShowBackBtn(uiModelShowBackBtn);
            this.layoutTitlebar.setTitleTxt(uiModelTitleTxt);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null listener removes any earlier click handler, so a null presenter leaves both
            // views without one.
            this.mboundView1.setOnClickListener(presenterMoreClickListener);
            this.mboundView2.setOnClickListener(presenterCorpQRCodeInvitedClickListener);
        }
        // Runs the title bar's pending bindings now, so it matches this pass.
        executeBindingsOn(layoutTitlebar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImplMoreClick implements android.view.View.OnClickListener{
        /**
         * The presenter this stub forwards to; each rebind replaces it.
         */
        private com.wellatra.xcrm.modules.enterprise.presenter.InviteMatePresenter value;
        public OnClickListenerImplMoreClick setValue(com.wellatra.xcrm.modules.enterprise.presenter.InviteMatePresenter value) {
            this.value = value;
            // Returning null for a null presenter lets the result go straight to
            // setOnClickListener and clear the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The presenter is called before the click is reported to the tracker.
            this.value.moreClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImplCorpQRCodeInvitedClick implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.enterprise.presenter.InviteMatePresenter value;
        public OnClickListenerImplCorpQRCodeInvitedClick setValue(com.wellatra.xcrm.modules.enterprise.presenter.InviteMatePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.corpQRCodeInvitedClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): inviteMateUIModel
        flag 2 (0x4L): inviteMatePresenter
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
