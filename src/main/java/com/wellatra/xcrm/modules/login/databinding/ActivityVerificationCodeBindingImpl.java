/*
 * Binds the verification-code screen's views to a presenter and an observable UI model, and keeps
 * them in step. Setters and model change callbacks set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits, reads only the model values whose bits are
 * set, and pushes them into the views. Text typed into the code field travels the other way,
 * through an inverse listener into the model. Clicks and code completion reach the presenter
 * through two cached listener objects.
 */
package com.wellatra.xcrm.modules.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.login.BR;
import com.wellatra.xcrm.modules.login.R;

public class ActivityVerificationCodeBindingImpl extends ActivityVerificationCodeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the back button has an id without a binding expression. It lands at index 4 of the
        // bindings array and is handed to the superclass as a Button.
        sViewsWithIds.put(R.id.backBtn, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * These listener objects are cached and reused across binding passes; executeBindings only
     * swaps the presenter they forward to.
     */
    private ActivityVerificationCodeBindingImpl.OnClickListenerImpl mVerificationCodePresenterSendVeriCodeClickAndroidViewViewOnClickListener;
    private ActivityVerificationCodeBindingImpl.OnEditListenerImpl mVerificationCodePresenterVerifyCodeCompleteListenerComWellatraXcrmCommonViewEditVerifyCodeEditTextOnEditListener;
    /**
     * Runs when the user changes the code field's text and copies that text into uiModel.veriCode.
     * With no model set, the edit is stored nowhere. The watcher that calls this is attached in
     * executeBindings only when bit 0x20 is set.
     */
    private androidx.databinding.InverseBindingListener verifyCodeEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of uiModel.veriCode
            //         is uiModel.setVeriCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verifyCodeEditText);
            // localize variables for thread safety
            // uiModel != null
            boolean uiModelJavaLangObjectNull = false;
            // uiModel
            com.wellatra.xcrm.modules.login.uimodel.VerificationCodeUIModel uiModel = mVerificationCodeUIModel;



            uiModelJavaLangObjectNull = (uiModel) != (null);
            if (uiModelJavaLangObjectNull) {




                uiModel.setVeriCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Pending-change bits: 0x1 model replaced or all its fields changed, 0x2 presenter replaced,
     * 0x4 displayPhone, 0x8 veriCodeTipTxtColor, 0x10 veriCodeTipTxt, 0x20 full invalidation. It
     * starts with every bit set until the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    public ActivityVerificationCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 5 views, indices 0 to 4, which the private constructor then casts
        // to their types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityVerificationCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding tracks, which is the UI model in
        // slot 0. bindings[4] is the back button and bindings[2] the code edit field.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (com.wellatra.xcrm.common.view.edit.VerifyCodeEditText) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.verifyCodeEditText.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass so the views are filled once variables are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 alone is enough because every mask tested in
                // executeBindings includes it, so one invalidation refreshes each view and also
                // installs the text watcher.
                mDirtyFlags = 0x20L;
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
        // Returns false for ids this layout does not declare, so a caller can tell the value was
        // ignored.
        boolean variableSet = true;
        if (BR.verificationCodePresenter == variableId) {
            setVerificationCodePresenter((com.wellatra.xcrm.modules.login.presenter.VerificationCodePresenter) variable);
        }
        else if (BR.verificationCodeUIModel == variableId) {
            setVerificationCodeUIModel((com.wellatra.xcrm.modules.login.uimodel.VerificationCodeUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVerificationCodePresenter(@Nullable com.wellatra.xcrm.modules.login.presenter.VerificationCodePresenter VerificationCodePresenter) {
        this.mVerificationCodePresenter = VerificationCodePresenter;
        synchronized(this) {
            // The presenter is not observed, so only a new presenter refreshes the listeners. Bit
            // 0x2 limits the next pass to the click and code-complete listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.verificationCodePresenter);
        super.requestRebind();
    }
    public void setVerificationCodeUIModel(@Nullable com.wellatra.xcrm.modules.login.uimodel.VerificationCodeUIModel VerificationCodeUIModel) {
        // Moves the slot-0 observation from the previous model to the new one before storing it,
        // so change callbacks from the old model stop reaching onFieldChange.
        updateRegistration(0, VerificationCodeUIModel);
        this.mVerificationCodeUIModel = VerificationCodeUIModel;
        synchronized(this) {
            // Bit 0x1 passes every model mask in executeBindings, so the phone, tip text, tip
            // color and code text are all reread and set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.verificationCodeUIModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, filled by updateRegistration in
        // setVerificationCodeUIModel; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVerificationCodeUIModel((com.wellatra.xcrm.modules.login.uimodel.VerificationCodeUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVerificationCodeUIModel(com.wellatra.xcrm.modules.login.uimodel.VerificationCodeUIModel VerificationCodeUIModel, int fieldId) {
        // Maps the notified property to its own bit so the next pass touches only the matching
        // view; _all falls back to the whole-model bit 0x1. Returning true tells the framework a
        // rebind is needed, while an unknown property id returns false and changes nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.displayPhone) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.veriCodeTipTxtColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.veriCodeTipTxt) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock. A change that arrives while views are
            // being set then lands in a fresh mDirtyFlags and triggers another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int uiModelVeriCodeTipTxtColor = 0;
        // Fields are copied to locals so a setter running meanwhile cannot swap them partway
        // through the pass.
        com.wellatra.xcrm.modules.login.presenter.VerificationCodePresenter verificationCodePresenter = mVerificationCodePresenter;
        java.lang.String uiModelVeriCodeTipTxt = null;
        com.wellatra.xcrm.modules.login.uimodel.VerificationCodeUIModel uiModel = mVerificationCodeUIModel;
        java.lang.String uiModelVeriCode = null;
        java.lang.String uiModelDisplayPhone = null;
        com.wellatra.xcrm.common.view.edit.VerifyCodeEditText.OnEditListener verificationCodePresenterVerifyCodeCompleteListenerComWellatraXcrmCommonViewEditVerifyCodeEditTextOnEditListener = null;
        android.view.View.OnClickListener verificationCodePresenterSendVeriCodeClickAndroidViewViewOnClickListener = null;

        // 0x22 means the presenter changed or a full invalidation. With a null presenter, both
        // listener locals stay null and the views are given no listeners below.
        if ((dirtyFlags & 0x22L) != 0) {



                // Each cached listener is created on first use and then reused. setValue stores
                // the presenter and returns the listener itself, or null for a null presenter.
                if (verificationCodePresenter != null) {
                    // read verificationCodePresenter::verifyCodeCompleteListener
                    verificationCodePresenterVerifyCodeCompleteListenerComWellatraXcrmCommonViewEditVerifyCodeEditTextOnEditListener = (((mVerificationCodePresenterVerifyCodeCompleteListenerComWellatraXcrmCommonViewEditVerifyCodeEditTextOnEditListener == null) ? (mVerificationCodePresenterVerifyCodeCompleteListenerComWellatraXcrmCommonViewEditVerifyCodeEditTextOnEditListener = new ActivityVerificationCodeBindingImpl.OnEditListenerImpl()) : mVerificationCodePresenterVerifyCodeCompleteListenerComWellatraXcrmCommonViewEditVerifyCodeEditTextOnEditListener).setValue(verificationCodePresenter));
                    // read verificationCodePresenter::sendVeriCodeClick
                    verificationCodePresenterSendVeriCodeClickAndroidViewViewOnClickListener = (((mVerificationCodePresenterSendVeriCodeClickAndroidViewViewOnClickListener == null) ? (mVerificationCodePresenterSendVeriCodeClickAndroidViewViewOnClickListener = new ActivityVerificationCodeBindingImpl.OnClickListenerImpl()) : mVerificationCodePresenterSendVeriCodeClickAndroidViewViewOnClickListener).setValue(verificationCodePresenter));
                }
        }
        // 0x3d is the union of the model bits 0x1, 0x4, 0x8, 0x10 and 0x20, so the inner reads are
        // skipped when only the presenter changed. Example: a veriCodeTipTxtColor notification
        // sets 0x8, which passes only the 0x29 test, so just the tip color is reread and applied.
        if (((dirtyFlags & 0x3d) != 0)) {



                if (((dirtyFlags & 0x29) != 0)) {

                        if (uiModel != null) {
                            // read uiModel.veriCodeTipTxtColor
                            uiModelVeriCodeTipTxtColor = uiModel.getVeriCodeTipTxtColor();
                        }
                }
                if (((dirtyFlags & 0x31) != 0)) {

                        if (uiModel != null) {
                            // read uiModel.veriCodeTipTxt
                            uiModelVeriCodeTipTxt = uiModel.getVeriCodeTipTxt();
                        }
                }
                if (((dirtyFlags & 0x21) != 0)) {

                        if (uiModel != null) {
                            // read uiModel.veriCode
                            uiModelVeriCode = uiModel.getVeriCode();
                        }
                }
                if (((dirtyFlags & 0x25) != 0)) {

                        if (uiModel != null) {
                            // read uiModel.displayPhone
                            uiModelDisplayPhone = uiModel.getDisplayPhone();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x25) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, uiModelDisplayPhone);
        }
        // With a null model, the color stays 0 and the texts stay null, and those values are
        // applied as they are.
        if ((dirtyFlags & 0x29) != 0) {
            // api target 1

            this.mboundView3.setTextColor(uiModelVeriCodeTipTxtColor);
        }
        if ((dirtyFlags & 0x31) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, uiModelVeriCodeTipTxt);
        }
        // Both listeners share bit 0x2 and are replaced together.
        if ((dirtyFlags & 0x22) != 0) {
            // api target 1

            this.mboundView3.setOnClickListener(verificationCodePresenterSendVeriCodeClickAndroidViewViewOnClickListener);
            this.verifyCodeEditText.setOnEditListener(verificationCodePresenterVerifyCodeCompleteListenerComWellatraXcrmCommonViewEditVerifyCodeEditTextOnEditListener);
        }
        if ((dirtyFlags & 0x21) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeEditText, uiModelVeriCode);
        }
        // Runs only on full invalidation. The inverse listener object never changes, so attaching
        // the watcher once is enough.
        if ((dirtyFlags & 0x20) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCodeEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifyCodeEditTextandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.login.presenter.VerificationCodePresenter value;
        /**
         * Returning null for a null presenter lets executeBindings give the view no listener at
         * all, rather than one with nothing to call.
         */
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.login.presenter.VerificationCodePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the presenter, then reports it through
            // SensorsDataAutoTrackHelper.
            value.sendVeriCodeClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnEditListenerImpl implements com.wellatra.xcrm.common.view.edit.VerifyCodeEditText.OnEditListener{
        private com.wellatra.xcrm.modules.login.presenter.VerificationCodePresenter value;
        public OnEditListenerImpl setValue(com.wellatra.xcrm.modules.login.presenter.VerificationCodePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void complete(java.lang.String arg0) {
            // Passes the entered code to the presenter when the edit field reports it is complete.
            value.verifyCodeCompleteListener(arg0); 
            
        }
    }
}
