/*
 * Keeps the corpNo input field, the join TextView and the title bar in step with a UI model and a
 * presenter. Data flows both ways: executeBindings pushes inputCorpNo, the join-enabled flag and
 * the back-button flag into the views, and an InverseBindingListener copies each edit of the
 * EditText back into the model. Setters and change callbacks only set mDirtyFlags bits and request
 * a rebind. executeBindings snapshots and clears those bits and touches only the views tied to
 * them. joinCorpClick is wired through one reused OnClickListenerImpl, and the included title-bar
 * binding is invalidated and rebound with this one.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.common.base.R;
import com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding;
import com.wellatra.xcrm.modules.enterprise.BR;
import com.wellatra.xcrm.modules.enterprise.presenter.CorpNoJoinPresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.CorpNoJoinUIModel;

public class ActivityCorpNoJoinBindingImpl extends ActivityCorpNoJoinBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 4 slots in total. The root in slot 0 includes common_toplayout_back_white_bg, whose
        // binding goes to slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {3},
            new int[] {R.layout.common_toplayout_back_white_bg});
        // Null means mapBindings has no id-to-slot table to apply for this layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The TextView in slot 2 serves as the join control: its enabled state and click listener both
     * come from executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private OnClickListenerImpl mCorpNoJoinPresenterJoinCorpClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener corpNoEditViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of uiModel.inputCorpNo
            //         is uiModel.setInputCorpNo((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(corpNoEditView);
            // Reads the model at the moment of the edit; if no model is set, the typed text is not
            // stored anywhere.
            com.wellatra.xcrm.modules.enterprise.uimodel.CorpNoJoinUIModel uiModel = mCorpNoJoinUIModel;
            // uiModel != null
            boolean uiModelJavaLangObjectNull = false;



            uiModelJavaLangObjectNull = (uiModel) != (null);
            if (uiModelJavaLangObjectNull) {




                // If the model then sends a BR._all notification, the rebind writes this same text
                // back. TextViewBindingAdapter.setText skips unchanged content, so the cursor is
                // not reset.
                uiModel.setInputCorpNo(((java.lang.String) callbackArg_0));
            }
        }
    };

    public ActivityCorpNoJoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 4-slot array that the private constructor casts and stores.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCorpNoJoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable local fields: 0 is the UI model and 1 is titleLayout.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[1]
            , (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[3]
            );
        // Clears the marker tags used during mapping from each bound view.
        this.corpNoEditView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Registers titleLayout as a child binding of this one.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // Overwrites the all-ones starting flags with the initial-pass bit and schedules the first
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 belongs to no variable but passes every test in executeBindings: 0x8 & 0x9,
                // 0x8 & 0xc and 0x8 & 0x8 are all nonzero. It is also the only bit that installs
                // the text watcher.
                mDirtyFlags = 0x8L;
        }
        // The include's views are not covered by these flags, so it is invalidated on its own.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is either set bits here or bindings still queued in the include.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id and returns false for ids this layout does not declare; a value
        // of the wrong type fails the cast.
        boolean variableSet = true;
        if (BR.corpNoJoinUIModel == variableId) {
            setCorpNoJoinUIModel((CorpNoJoinUIModel) variable);
        }
        else if (BR.corpNoJoinPresenter == variableId) {
            setCorpNoJoinPresenter((CorpNoJoinPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCorpNoJoinUIModel(@Nullable CorpNoJoinUIModel CorpNoJoinUIModel) {
        // Moves the slot-0 observer from the previous model to this one, so its notifications
        // reach onFieldChange.
        updateRegistration(0, CorpNoJoinUIModel);
        this.mCorpNoJoinUIModel = CorpNoJoinUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.corpNoJoinUIModel);
        super.requestRebind();
    }
    public void setCorpNoJoinPresenter(@Nullable CorpNoJoinPresenter CorpNoJoinPresenter) {
        // The presenter is not observed, so only this setter causes its listener to be rebuilt.
        this.mCorpNoJoinPresenter = CorpNoJoinPresenter;
        synchronized(this) {
            // Bit 0x4 is picked up by the 0xc mask, which rebuilds the click listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.corpNoJoinPresenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include receives the same lifecycle owner as this binding.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCorpNoJoinUIModel((CorpNoJoinUIModel) object, fieldId);
            case 1 :
                // A titleLayout notification sets bit 0x2. No view block here tests that bit, but
                // it makes the binding pending, so the next pass reaches
                // executeBindingsOn(titleLayout).
                return onChangeTitleLayout((CommonToplayoutBackWhiteBgBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCorpNoJoinUIModel(CorpNoJoinUIModel CorpNoJoinUIModel, int fieldId) {
        // Only a whole-object notification marks the model views dirty; a single-property
        // notification returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(CommonToplayoutBackWhiteBgBinding TitleLayout, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            // The bits are cleared under the lock, so a change made during this pass sets new bits
            // for the next pass.
            mDirtyFlags = 0;
        }
        CorpNoJoinUIModel uiModel = mCorpNoJoinUIModel;
        CorpNoJoinPresenter presenter = mCorpNoJoinPresenter;
        boolean uiModelJoinBtnEnable = false;
        boolean uiModelShowBackBtn = false;
        java.lang.String uiModelInputCorpNo = null;
        android.view.View.OnClickListener presenterJoinCorpClickAndroidViewViewOnClickListener = null;

        // 0x9 is the model bit or the initial-pass bit. With a null model the defaults apply:
        // empty text, a disabled join control and a hidden back button.
        if ((dirtyFlags & 0x9L) != 0) {



                if (uiModel != null) {
                    // read uiModel.inputCorpNo
                    uiModelInputCorpNo = uiModel.getInputCorpNo();
                    // read uiModel.isShowBackBtn()
                    uiModelShowBackBtn = uiModel.isShowBackBtn();
                    // read uiModel.isJoinBtnEnable()
                    uiModelJoinBtnEnable = uiModel.isJoinBtnEnable();
                }
                // marks which branch of isJoinBtnEnable() was taken
                dirtyFlags |= uiModelJoinBtnEnable ? 0x20L : 0x10L;
        }
        // 0xc is the presenter bit or the initial-pass bit.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null presenter the local stays null, and the join control loses its
                // listener below.
                if (presenter != null) {
                    // read presenter::joinCorpClick
                    presenterJoinCorpClickAndroidViewViewOnClickListener = (((mCorpNoJoinPresenterJoinCorpClickAndroidViewViewOnClickListener == null) ? (mCorpNoJoinPresenterJoinCorpClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCorpNoJoinPresenterJoinCorpClickAndroidViewViewOnClickListener).setValue(presenter));
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The adapter compares against the current text first, which keeps an edit echoed back
            // from the model from moving the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.corpNoEditView, uiModelInputCorpNo);
            this.mboundView2.setEnabled(uiModelJoinBtnEnable);
            this.titleLayout.setShowBackBtn(uiModelShowBackBtn);
        }
        // Runs only after invalidateAll, because no setter or callback sets 0x8. The watcher and
        // the bottom-line setting are therefore applied once per full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the after-change inverse listener is supplied; the three null callbacks leave
            // before, on and after text hooks unset.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.corpNoEditView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, corpNoEditViewandroidTextAttrChanged);
            // A constant, not model-driven: the title bar's bottom line is always hidden on this
            // screen.
            this.titleLayout.setShowBottomLine(false);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView2.setOnClickListener(presenterJoinCorpClickAndroidViewViewOnClickListener);
        }
        // Rebinds the include after its back-button value was set above, so it shows the new value
        // in this same pass.
        executeBindingsOn(titleLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CorpNoJoinPresenter value;
        /**
         * Returns this, or null for a null presenter, so the result can be passed directly to
         * setOnClickListener.
         */
        public OnClickListenerImpl setValue(CorpNoJoinPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the presenter's joinCorpClick first, then reports the click to the analytics
            // auto-track helper.
            this.value.joinCorpClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): corpNoJoinUIModel
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): corpNoJoinPresenter
        flag 3 (0x8L): null
        flag 4 (0x10L): uiModel.isJoinBtnEnable() false
        flag 5 (0x20L): uiModel.isJoinBtnEnable() true
    flag mapping end*/
}
