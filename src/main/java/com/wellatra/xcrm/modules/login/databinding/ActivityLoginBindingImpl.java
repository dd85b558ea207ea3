/*
 * Connects the login screen's views to a LoginUIModel and a LoginPresenter, and keeps them in step
 * in both directions. The two setters and the model's change notifications only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings then reads just the model getters and
 * presenter methods whose bits are set and pushes the values into the views. User input flows back
 * through four inverse listeners, which write edited text and the checkbox state into the model.
 * Clicks and text edits go through small reusable stubs that call the presenter. mDirtyFlags is
 * the only state shared across threads, and every read or write of it holds this object's lock.
 */
package com.wellatra.xcrm.modules.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.login.BR;
import com.wellatra.xcrm.modules.login.R;

/**
 * The views that have ids in the layout are fields inherited from ActivityLoginBinding and filled
 * through the super constructor. The views without ids that still carry expressions are kept in
 * the mboundView fields declared here.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    /**
     * Null means the layout pulls in no other bound layouts, so mapBindings has no included
     * bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds views that have an id but no binding expression. mapBindings places them at fixed
     * slots of the bindings array so the super constructor can expose them as fields.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 23 are taken by views that carry expressions, so these four id-only views are
        // placed at 24 to 27. That gives the 28 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topReLay, 24);
        sViewsWithIds.put(R.id.privacyTv, 25);
        sViewsWithIds.put(R.id.tipTxtView, 26);
        sViewsWithIds.put(R.id.titleLinLay, 27);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Receives the model's pageTitle text. It is only set when the pageTitle bit (0x4), the model
     * bit or a full refresh is pending.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Shown when the model's showPasswordLayout is true and hidden (GONE) otherwise. It is the
     * opposite of verificationLayout.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    /**
     * Visibility follows showPasswordClear, and clicks go to the presenter's passwordClearClick.
     */
    @NonNull
    private final android.widget.ImageView mboundView13;
    /**
     * Its image comes from passwordRtBackgroundDrawable, and clicks go to the presenter's
     * changePasswordVisble.
     */
    @NonNull
    private final android.widget.ImageView mboundView14;
    /**
     * Follows showPasswordLayout exactly like mboundView11, so both switch together on each full
     * model refresh.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView16;
    /**
     * Visibility follows showVerifyCodeClear, and clicks go to verifyCodeClearClick.
     */
    @NonNull
    private final android.widget.ImageView mboundView8;
    /**
     * Takes three bindings: text from verifyCodeBtnText, text colour from verifyCodeBtnColor, and
     * clicks to verifyCodeBtnClick. Each has its own dirty bit.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl7 mLoginPresenterChangePasswordVisbleAndroidViewViewOnClickListener;
    /**
     * Like the field above, this and the following listener fields each cache one stub. The stub
     * is built the first time a non-null presenter is bound and reused on later rebinds; only the
     * presenter inside it is replaced through setValue.
     */
    @Nullable
    private com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl4 mLoginPresenterChangeLoginTypeClickAndroidViewViewOnClickListener;
    @Nullable
    private com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl2 mLoginPresenterCloseBtnClickAndroidViewViewOnClickListener;
    @Nullable
    private com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl1 mLoginPresenterForgetPasswordClickAndroidViewViewOnClickListener;
    @Nullable
    private com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl9 mLoginPresenterNextClickAndroidViewViewOnClickListener;
    @Nullable
    private com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl5 mLoginPresenterPasswordClearClickAndroidViewViewOnClickListener;
    @Nullable
    private com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.AfterTextChangedImpl2 mLoginPresenterPasswordTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    @Nullable
    private com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.AfterTextChangedImpl1 mLoginPresenterPhoneTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    @Nullable
    private com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnCheckedChangeListenerImpl mLoginPresenterPolicyCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;
    @Nullable
    private com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl mLoginPresenterSelectAreaCodeClickAndroidViewViewOnClickListener;
    @Nullable
    private com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl3 mLoginPresenterVerifyCodeBtnClickAndroidViewViewOnClickListener;
    @Nullable
    private com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl8 mLoginPresenterVerifyCodeClearClickAndroidViewViewOnClickListener;
    @Nullable
    private com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.AfterTextChangedImpl mLoginPresenterVerifyCodeTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    @Nullable
    private com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl6 mLoginPresenterWechatClickAndroidViewViewOnClickListener;
    // InverseBindingListener
    private androidx.databinding.InverseBindingListener passwordTextattrChanged = new InverseBindingListener() {
        // Runs whenever passwordEditText's text changes, through the text watcher installed in
        // executeBindings. It copies the current text into the model, which is what makes the
        // password field two-way.
        @Override
        public void onChange() {
            // Inverse of loginUIModel.password
            //         is loginUIModel.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEditText);
            // localize variables for thread safety
            // loginUIModel
            com.wellatra.xcrm.modules.login.uimodel.LoginUIModel loginUIModel = mLoginUIModel;
            // loginUIModel != null
            boolean loginUIModelJavaLangObjectNull = false;

            // With no model bound, the edit is kept only in the view and nothing is stored.
            loginUIModelJavaLangObjectNull = (loginUIModel) != (null);
            if (loginUIModelJavaLangObjectNull) {
                // If the model reports BR.password from this setter, bit 0x800 is set and the next
                // pass writes the same text back. The library's setText skips text that has not
                // changed, which stops a loop.
                loginUIModel.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes phone edits one level deeper, into the model's UserInfo object rather than the model
     * itself.
     */
    private androidx.databinding.InverseBindingListener phoneTextattrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginUIModel.userInfo.phone
            //         is loginUIModel.getUserInfo().setPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEditText);
            // localize variables for thread safety
            // loginUIModel.userInfo
            com.wellatra.xcrm.model.UserInfo loginUIModelUserInfo = null;
            // loginUIModel.userInfo != null
            boolean loginUIModelUserInfoJavaLangObjectNull = false;
            // loginUIModel
            com.wellatra.xcrm.modules.login.uimodel.LoginUIModel loginUIModel = mLoginUIModel;
            // loginUIModel != null
            boolean loginUIModelJavaLangObjectNull = false;

            // Both the model and its UserInfo must be present. If either is null, the typed phone
            // number is dropped.
            loginUIModelJavaLangObjectNull = (loginUIModel) != (null);
            if (loginUIModelJavaLangObjectNull) {
                loginUIModelUserInfo = loginUIModel.getUserInfo();

                // Only the model is observed, under local field id 0, so this write reaches the
                // phone view again only when the model signals userInfo (0x20) or all properties.
                loginUIModelUserInfoJavaLangObjectNull = (loginUIModelUserInfo) != (null);
                if (loginUIModelUserInfoJavaLangObjectNull) {
                    // The new text goes straight into the UserInfo object. No dirty bit is set
                    // here.
                    loginUIModelUserInfo.setPhone(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Runs after the checkbox state changes. CompoundButtonBindingAdapter.setListeners wraps the
     * presenter's listener so that both it and this listener are called.
     */
    private androidx.databinding.InverseBindingListener policyCheckboxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginUIModel.policyChecked
            //         is loginUIModel.setPolicyChecked((boolean) callbackArg_0)
            boolean callbackArg_0 = policyCheckbox.isChecked();
            // localize variables for thread safety
            // loginUIModel
            com.wellatra.xcrm.modules.login.uimodel.LoginUIModel loginUIModel = mLoginUIModel;
            // loginUIModel != null
            boolean loginUIModelJavaLangObjectNull = false;

            // With no model, the tick stays only on the view. Otherwise policyChecked follows it,
            // and the model's BR.policyChecked notice sets bit 0x8000.
            loginUIModelJavaLangObjectNull = (loginUIModel) != (null);
            if (loginUIModelJavaLangObjectNull) {
                loginUIModel.setPolicyChecked(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Same as the password listener, but for the verification code field and the model's
     * verifyCode property (bit 0x80).
     */
    private androidx.databinding.InverseBindingListener verifyCodeTextattrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginUIModel.verifyCode
            //         is loginUIModel.setVerifyCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verifyCodeEditText);
            // localize variables for thread safety
            // loginUIModel
            com.wellatra.xcrm.modules.login.uimodel.LoginUIModel loginUIModel = mLoginUIModel;
            // loginUIModel != null
            boolean loginUIModelJavaLangObjectNull = false;

            // When no model is bound, the edit is ignored.
            loginUIModelJavaLangObjectNull = (loginUIModel) != (null);
            if (loginUIModelJavaLangObjectNull) {
                loginUIModel.setVerifyCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * Bit layout: 0x1 is the model reference or all of its properties, and 0x2 is the presenter.
     * 0x4 to 0x10000 are one model property each, in the order onChangeLoginUIModel checks them.
     * 0x20000 is a full refresh. The starting -1 marks every bit pending until the constructor's
     * invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root once and fills a 28-slot array: the views carrying
     * expressions by their tags, and the four id-only views by the table above.
     */
    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the mapped array and hands the id'd views to the base class, then keeps the id-less
     * bound views in this class.
     */
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields this binding registers. Only the
        // LoginUIModel is registered, as id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.Button) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.EditText) bindings[12]
            , (com.wellatra.xcrm.common.view.edit.PhoneEditText) bindings[3]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[20]
            );
        // Clears the tag that let mapBindings find each bound view, so the view's tag is free
        // again once mapping is done.
        this.areaCodeTxtView.setTag(null);
        this.backBtn.setTag(null);
        this.changeLoginType.setTag(null);
        this.closeBtn.setTag(null);
        this.forgetPassword.setTag(null);
        this.lineView1.setTag(null);
        this.lineView2.setTag(null);
        this.lineView3.setTag(null);
        this.lineView4.setTag(null);
        // The root layout is bound too, so it is kept and its mapping tag cleared like the others.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.RelativeLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.nextTxtView.setTag(null);
        this.passwordEditText.setTag(null);
        this.phoneEditText.setTag(null);
        this.policyCheckbox.setTag(null);
        this.verificationLayout.setTag(null);
        this.verifyCodeEditText.setTag(null);
        this.wechatImgView.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Sets the full-refresh bit so that the first pass binds every view, even before any
        // variable is set.
        invalidateAll();
    }

    /**
     * Queues a full rebind of every view from the current model and presenter.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against a concurrent setter or a change callback.
        synchronized(this) {
                // This assigns rather than ORs. Every mask in executeBindings includes 0x20000, so
                // this single bit alone triggers every read and every view update.
                mDirtyFlags = 0x20000L;
        }
        // Schedules executeBindings instead of running it now, so flags raised before the pass
        // runs are applied together.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit waits for executeBindings. Once the pass clears the flags,
     * it reports false again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts, including the full-refresh bit set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets code that only knows BR ids set the two layout variables. The BR id picks the typed
     * setter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The cast fails with ClassCastException if an object of another type is passed under the
        // loginUIModel id.
        if (BR.loginUIModel == variableId) {
            setLoginUIModel((com.wellatra.xcrm.modules.login.uimodel.LoginUIModel) variable);
        }
        else if (BR.loginPresenter == variableId) {
            setLoginPresenter((com.wellatra.xcrm.modules.login.presenter.LoginPresenter) variable);
        }
        else {
            // Unknown ids are refused with false and change nothing, so a caller can tell that
            // this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets or replaces the observed model and requests a pass that re-reads everything flagged by
     * bit 0x1.
     */
    @Override
    public void setLoginUIModel(@Nullable com.wellatra.xcrm.modules.login.uimodel.LoginUIModel LoginUIModel) {
        // Registers the new model under local id 0. The same id routes its later property notices
        // through onFieldChange into onChangeLoginUIModel. Passing null stops observing the old
        // model.
        updateRegistration(0, LoginUIModel);
        // The field is written before the flag is set. This way a pass triggered by the flag
        // always sees the new model.
        this.mLoginUIModel = LoginUIModel;
        synchronized(this) {
            // Bit 0x1 is part of every model mask, so all model-driven views are refreshed from
            // the new object.
            mDirtyFlags |= 0x1L;
        }
        // The binding is itself observable, so anything watching this binding's loginUIModel
        // property is told of the swap.
        notifyPropertyChanged(BR.loginUIModel);
        // The rebind is queued, not run. Several setter calls made before the next pass are
        // combined into one pass.
        super.requestRebind();
    }
    /**
     * Stores the presenter that receives clicks and text callbacks, and queues rewiring of every
     * listener.
     */
    @Override
    public void setLoginPresenter(@Nullable com.wellatra.xcrm.modules.login.presenter.LoginPresenter LoginPresenter) {
        // No updateRegistration here, so the presenter is not observed. Its own property changes
        // never trigger a rebind; only calling this setter again does.
        this.mLoginPresenter = LoginPresenter;
        synchronized(this) {
            // Bit 0x2 matches only the listener masks (0x20002), so swapping the presenter rewires
            // handlers without calling any model getter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.loginPresenter);
        super.requestRebind();
    }

    /**
     * Entry point for change notices from registered observables. It returns true when the change
     * needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0 is ever registered, by setLoginUIModel. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginUIModel((com.wellatra.xcrm.modules.login.uimodel.LoginUIModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns the model's property id into its dirty bit, so the next pass refreshes only views that
     * depend on that property. For example, BR.zoneInfo sets 0x8, and only areaCodeTxtView is
     * updated.
     */
    private boolean onChangeLoginUIModel(com.wellatra.xcrm.modules.login.uimodel.LoginUIModel LoginUIModel, int fieldId) {
        // A notice for all properties maps to the same bit as replacing the model, so every
        // model-driven view is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.pageTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.zoneInfo) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.maxPhoneLength) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.userInfo) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.lineColorDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.verifyCode) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.verifyCodeBtnText) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.verifyCodeBtnColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.lineVerifyCodeColorDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.password) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.passwordRtBackgroundDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.passwordLineColorDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.nextBackgroundDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.policyChecked) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.loginTypeTxt) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // Properties not listed, such as the show flags or DRAWABLE_GREY, set no bit. Their
        // changes only appear after a notice for all properties, a model swap, or invalidateAll.
        return false;
    }

    /**
     * Runs the queued pass: it reads only the values whose bits are set, then writes only to the
     * views those values feed.
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while this pass
        // runs sets fresh bits and gets its own pass, instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot means the masks tested below all see one consistent set of bits
            // for this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the whole pass on one model and one presenter, even if a setter swaps
        // them on another thread meanwhile.
        com.wellatra.xcrm.modules.login.uimodel.LoginUIModel loginUIModel = mLoginUIModel;
        com.wellatra.xcrm.modules.login.presenter.LoginPresenter loginPresenter = mLoginPresenter;
        // These defaults are what the views get when the model is null or returns null: null text,
        // 0 for numbers, and false, which makes each show-flag view GONE.
        int androidXDatabindingViewDataBindingSafeUnboxLoginUIModelVerifyCodeBtnColor = 0;
        java.lang.String loginTypeTxt = null;
        java.lang.String zoneInfoDisplayName = null;
        java.lang.String loginUIModelUserInfoPhone = null;
        java.lang.String loginUIModelVerifyCode = null;
        android.graphics.drawable.ColorDrawable loginUIModelDRAWABLEGREY = null;
        java.lang.String loginUIModelPassword = null;
        android.graphics.drawable.Drawable loginUIModelPasswordRtBackgroundDrawable = null;
        android.graphics.drawable.Drawable loginUIModelPasswordLineColorDrawable = null;
        java.lang.String loginUIModelPageTitle = null;
        java.lang.String loginUIModelVerifyCodeBtnText = null;
        android.graphics.drawable.Drawable loginUIModelLineColorDrawable = null;
        android.graphics.drawable.Drawable loginUIModelLineVerifyCodeColorDrawable = null;
        android.graphics.drawable.Drawable loginUIModelNextBackgroundDrawable = null;
        int loginUIModelMaxPhoneLength = 0;
        boolean loginUIModelPolicyChecked = false;
        int loginUIModelShowBackBtnAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int loginUIModelShowCloseBtnAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int loginUIModelShowPasswordClearAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int loginUIModelShowVerifyCodeClearAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int loginUIModelShowPasswordLayoutAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        int loginUIModelShowPasswordLayoutAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl loginPresenterSelectAreaCodeClickAndroidViewViewOnClickListener = null;
        com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.AfterTextChangedImpl loginPresenterVerifyCodeTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl1 loginPresenterForgetPasswordClickAndroidViewViewOnClickListener = null;
        com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl2 loginPresenterCloseBtnClickAndroidViewViewOnClickListener = null;
        com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnCheckedChangeListenerImpl loginPresenterPolicyCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.AfterTextChangedImpl1 loginPresenterPhoneTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl3 loginPresenterVerifyCodeBtnClickAndroidViewViewOnClickListener = null;
        com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl4 loginPresenterChangeLoginTypeClickAndroidViewViewOnClickListener = null;
        com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl5 loginPresenterPasswordClearClickAndroidViewViewOnClickListener = null;
        com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl6 loginPresenterWechatClickAndroidViewViewOnClickListener = null;
        com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl7 loginPresenterChangePasswordVisbleAndroidViewViewOnClickListener = null;
        com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl8 loginPresenterVerifyCodeClearClickAndroidViewViewOnClickListener = null;
        com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.AfterTextChangedImpl2 loginPresenterPasswordTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        com.wellatra.xcrm.modules.login.databinding.ActivityLoginBindingImpl.OnClickListenerImpl9 loginPresenterNextClickAndroidViewViewOnClickListener = null;

        // 0x3fffd is bits 0 to 17 except 0x2. Any model bit or a full refresh enters, but a
        // presenter-only change (0x2) skips every model getter.
        if ((dirtyFlags & 0x3fffdL) != 0) {

                // For example, a notice for BR.nextBackgroundDrawable sets 0x4000. Then 0x4000 &
                // 0x24001 is non-zero, so only this getter runs, and later only nextTxtView's
                // background is set.
                if ((dirtyFlags & 0x24001L) != 0) {
                        if (loginUIModel != null) {
                            // read loginUIModel.nextBackgroundDrawable
                            loginUIModelNextBackgroundDrawable = loginUIModel.getNextBackgroundDrawable();
                        }
                }
                if ((dirtyFlags & 0x30001L) != 0) {
                        if (loginUIModel != null) {
                            // read loginUIModel.loginTypeTxt
                            loginTypeTxt = loginUIModel.getLoginTypeTxt();
                        }
                }
                // An int property. With no model it stays 0, and that 0 is passed as the phone
                // field's maximum length below.
                if ((dirtyFlags & 0x20011L) != 0) {
                        if (loginUIModel != null) {
                            // read loginUIModel.maxPhoneLength
                            loginUIModelMaxPhoneLength = loginUIModel.getMaxPhoneLength();
                        }
                }
                // zoneInfo has its own bit 0x8 and is read through a nested object. A null model
                // or a null ZoneInfo leaves the area code text null.
                if ((dirtyFlags & 0x20009L) != 0) {
                        com.wellatra.xcrm.model.ZoneInfo loginUIModelZoneInfo = null;
                        if (loginUIModel != null) {
                            // read loginUIModel.zoneInfo
                            loginUIModelZoneInfo = loginUIModel.getZoneInfo();
                        }
                        if (loginUIModelZoneInfo != null) {
                            // read loginUIModel.zoneInfo.displayName
                            zoneInfoDisplayName = loginUIModelZoneInfo.getDisplayName();
                        }
                }
                // With no model it stays false, and that value goes to the checkbox adapter below.
                if ((dirtyFlags & 0x28001L) != 0) {
                        if (loginUIModel != null) {
                            // read loginUIModel.policyChecked
                            loginUIModelPolicyChecked = loginUIModel.getPolicyChecked();
                        }
                }
                // Depends on the userInfo bit (0x20), not on UserInfo's own phone property.
                // Replacing the UserInfo object and notifying BR.userInfo refreshes the phone
                // text.
                if ((dirtyFlags & 0x20021L) != 0) {
                        com.wellatra.xcrm.model.UserInfo loginUIModelUserInfo = null;
                        if (loginUIModel != null) {
                            // read loginUIModel.userInfo
                            loginUIModelUserInfo = loginUIModel.getUserInfo();
                        }
                        // A missing UserInfo leaves the phone text null.
                        if (loginUIModelUserInfo != null) {
                            // read loginUIModel.userInfo.phone
                            loginUIModelUserInfoPhone = loginUIModelUserInfo.getPhone();
                        }
                }
                if ((dirtyFlags & 0x20081L) != 0) {
                        if (loginUIModel != null) {
                            // read loginUIModel.verifyCode
                            loginUIModelVerifyCode = loginUIModel.getVerifyCode();
                        }
                }
                // These six values have no bits of their own, so they are re-read only on a model
                // swap, a notice for all properties, or a full refresh (0x20001).
                if ((dirtyFlags & 0x20001L) != 0) {
                        boolean loginUIModelShowBackBtn = false;
                        boolean loginUIModelShowCloseBtn = false;
                        boolean loginUIModelShowPasswordClear = false;
                        boolean loginUIModelShowVerifyCodeClear = false;
                        boolean loginUIModelShowPasswordLayout = false;
                        if (loginUIModel != null) {
                            // read loginUIModel.DRAWABLE_GREY
                            loginUIModelDRAWABLEGREY = loginUIModel.getDRAWABLE_GREY();
                            // read loginUIModel.showBackBtn
                            loginUIModelShowBackBtn = loginUIModel.isShowBackBtn();
                            // read loginUIModel.showCloseBtn
                            loginUIModelShowCloseBtn = loginUIModel.isShowCloseBtn();
                            // read loginUIModel.showPasswordClear
                            loginUIModelShowPasswordClear = loginUIModel.isShowPasswordClear();
                            // read loginUIModel.showVerifyCodeClear
                            loginUIModelShowVerifyCodeClear = loginUIModel.isShowVerifyCodeClear();
                            // read loginUIModel.showPasswordLayout
                            loginUIModelShowPasswordLayout = loginUIModel.isShowPasswordLayout();
                        }
                        // mark the branch taken by each visibility conditional
                        dirtyFlags |= loginUIModelShowBackBtn ? 0x2000000L : 0x1000000L;
                        // These bits mark which side of each visibility choice was taken. They lie
                        // above 0x3ffff, so none of the masks tested in this pass matches them.
                        dirtyFlags |= loginUIModelShowCloseBtn ? 0x200000L : 0x100000L;
                        dirtyFlags |= loginUIModelShowPasswordClear ? 0x800000L : 0x400000L;
                        dirtyFlags |= loginUIModelShowVerifyCodeClear ? 0x80000L : 0x40000L;
                        // showPasswordLayout feeds two opposite visibilities, so both of its
                        // branch bits are set together.
                        if (loginUIModelShowPasswordLayout) {
                            dirtyFlags |= 0x8000000L | 0x20000000L;
                        } else {
                            dirtyFlags |= 0x4000000L | 0x10000000L;
                        }

                        // For example, showBackBtn true gives View.VISIBLE for backBtn, and false
                        // (also the null-model case) gives View.GONE.
                        loginUIModelShowBackBtnAndroidViewViewVISIBLEAndroidViewViewGONE = loginUIModelShowBackBtn ? android.view.View.VISIBLE : android.view.View.GONE;
                        loginUIModelShowCloseBtnAndroidViewViewVISIBLEAndroidViewViewGONE = loginUIModelShowCloseBtn ? android.view.View.VISIBLE : android.view.View.GONE;
                        loginUIModelShowPasswordClearAndroidViewViewVISIBLEAndroidViewViewGONE = loginUIModelShowPasswordClear ? android.view.View.VISIBLE : android.view.View.GONE;
                        loginUIModelShowVerifyCodeClearAndroidViewViewVISIBLEAndroidViewViewGONE = loginUIModelShowVerifyCodeClear ? android.view.View.VISIBLE : android.view.View.GONE;
                        // Deliberately inverted. When showPasswordLayout is true,
                        // verificationLayout is GONE while the two password containers are
                        // VISIBLE, and the other way round when it is false, so exactly one input
                        // mode shows.
                        loginUIModelShowPasswordLayoutAndroidViewViewGONEAndroidViewViewVISIBLE = loginUIModelShowPasswordLayout ? android.view.View.GONE : android.view.View.VISIBLE;
                        loginUIModelShowPasswordLayoutAndroidViewViewVISIBLEAndroidViewViewGONE = loginUIModelShowPasswordLayout ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // The password text comes back to the field when the model flags BR.password
                // (0x800), for example after the inverse listener above stores a typed value.
                if ((dirtyFlags & 0x20801L) != 0) {
                        if (loginUIModel != null) {
                            // read loginUIModel.password
                            loginUIModelPassword = loginUIModel.getPassword();
                        }
                }
                // Its own bit 0x1000 controls the image on the password visibility toggle
                // (mboundView14).
                if ((dirtyFlags & 0x21001L) != 0) {
                        if (loginUIModel != null) {
                            // read loginUIModel.passwordRtBackgroundDrawable
                            loginUIModelPasswordRtBackgroundDrawable = loginUIModel.getPasswordRtBackgroundDrawable();
                        }
                }
                if ((dirtyFlags & 0x22001L) != 0) {
                        if (loginUIModel != null) {
                            // read loginUIModel.passwordLineColorDrawable
                            loginUIModelPasswordLineColorDrawable = loginUIModel.getPasswordLineColorDrawable();
                        }
                }
                // Bit 0x4 only affects mboundView1.
                if ((dirtyFlags & 0x20005L) != 0) {
                        if (loginUIModel != null) {
                            // read loginUIModel.pageTitle
                            loginUIModelPageTitle = loginUIModel.getPageTitle();
                        }
                }
                // The model returns an Integer that may be null. safeUnbox turns null into 0, so
                // with no value the button text colour becomes 0, which is fully transparent.
                if ((dirtyFlags & 0x20201L) != 0) {
                        java.lang.Integer loginUIModelVerifyCodeBtnColor = null;
                        if (loginUIModel != null) {
                            // read loginUIModel.verifyCodeBtnColor
                            loginUIModelVerifyCodeBtnColor = loginUIModel.getVerifyCodeBtnColor();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(loginUIModel.verifyCodeBtnColor)
                        androidXDatabindingViewDataBindingSafeUnboxLoginUIModelVerifyCodeBtnColor = androidx.databinding.ViewDataBinding.safeUnbox(loginUIModelVerifyCodeBtnColor);
                }
                // Bit 0x100 refreshes only mboundView9's text, separately from its colour bit
                // 0x200.
                if ((dirtyFlags & 0x20101L) != 0) {
                        if (loginUIModel != null) {
                            // read loginUIModel.verifyCodeBtnText
                            loginUIModelVerifyCodeBtnText = loginUIModel.getVerifyCodeBtnText();
                        }
                }
                // Feeds lineView2's background on bit 0x40.
                if ((dirtyFlags & 0x20041L) != 0) {
                        if (loginUIModel != null) {
                            // read loginUIModel.lineColorDrawable
                            loginUIModelLineColorDrawable = loginUIModel.getLineColorDrawable();
                        }
                }
                // Feeds lineView3's background on bit 0x400.
                if ((dirtyFlags & 0x20401L) != 0) {
                        if (loginUIModel != null) {
                            // read loginUIModel.lineVerifyCodeColorDrawable
                            loginUIModelLineVerifyCodeColorDrawable = loginUIModel.getLineVerifyCodeColorDrawable();
                        }
                }
        }
        // Runs for a presenter change (0x2) or a full refresh. With a null presenter every
        // listener local stays null, and the views below lose their handlers.
        if ((dirtyFlags & 0x20002L) != 0) {

                // Each stub is built once, then reused, with setValue pointing it at the current
                // presenter. The ternary creates the stub only when its field is still null.
                if (loginPresenter != null) {
                    // read loginPresenter::selectAreaCodeClick
                    loginPresenterSelectAreaCodeClickAndroidViewViewOnClickListener = (((mLoginPresenterSelectAreaCodeClickAndroidViewViewOnClickListener == null) ? (mLoginPresenterSelectAreaCodeClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mLoginPresenterSelectAreaCodeClickAndroidViewViewOnClickListener).setValue(loginPresenter));
                    // read loginPresenter::verifyCodeTxtAfterTextChanged
                    loginPresenterVerifyCodeTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mLoginPresenterVerifyCodeTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mLoginPresenterVerifyCodeTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl()) : mLoginPresenterVerifyCodeTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(loginPresenter));
                    // read loginPresenter::forgetPasswordClick
                    loginPresenterForgetPasswordClickAndroidViewViewOnClickListener = (((mLoginPresenterForgetPasswordClickAndroidViewViewOnClickListener == null) ? (mLoginPresenterForgetPasswordClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mLoginPresenterForgetPasswordClickAndroidViewViewOnClickListener).setValue(loginPresenter));
                    // read loginPresenter::closeBtnClick
                    loginPresenterCloseBtnClickAndroidViewViewOnClickListener = (((mLoginPresenterCloseBtnClickAndroidViewViewOnClickListener == null) ? (mLoginPresenterCloseBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mLoginPresenterCloseBtnClickAndroidViewViewOnClickListener).setValue(loginPresenter));
                    // read loginPresenter::policyCheckedChanged
                    loginPresenterPolicyCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mLoginPresenterPolicyCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mLoginPresenterPolicyCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mLoginPresenterPolicyCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(loginPresenter));
                    // read loginPresenter::phoneTxtAfterTextChanged
                    loginPresenterPhoneTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mLoginPresenterPhoneTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mLoginPresenterPhoneTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl1()) : mLoginPresenterPhoneTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(loginPresenter));
                    // read loginPresenter::verifyCodeBtnClick
                    loginPresenterVerifyCodeBtnClickAndroidViewViewOnClickListener = (((mLoginPresenterVerifyCodeBtnClickAndroidViewViewOnClickListener == null) ? (mLoginPresenterVerifyCodeBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mLoginPresenterVerifyCodeBtnClickAndroidViewViewOnClickListener).setValue(loginPresenter));
                    // read loginPresenter::changeLoginTypeClick
                    loginPresenterChangeLoginTypeClickAndroidViewViewOnClickListener = (((mLoginPresenterChangeLoginTypeClickAndroidViewViewOnClickListener == null) ? (mLoginPresenterChangeLoginTypeClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mLoginPresenterChangeLoginTypeClickAndroidViewViewOnClickListener).setValue(loginPresenter));
                    // read loginPresenter::passwordClearClick
                    loginPresenterPasswordClearClickAndroidViewViewOnClickListener = (((mLoginPresenterPasswordClearClickAndroidViewViewOnClickListener == null) ? (mLoginPresenterPasswordClearClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mLoginPresenterPasswordClearClickAndroidViewViewOnClickListener).setValue(loginPresenter));
                    // read loginPresenter::wechatClick
                    loginPresenterWechatClickAndroidViewViewOnClickListener = (((mLoginPresenterWechatClickAndroidViewViewOnClickListener == null) ? (mLoginPresenterWechatClickAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mLoginPresenterWechatClickAndroidViewViewOnClickListener).setValue(loginPresenter));
                    // read loginPresenter::changePasswordVisble
                    loginPresenterChangePasswordVisbleAndroidViewViewOnClickListener = (((mLoginPresenterChangePasswordVisbleAndroidViewViewOnClickListener == null) ? (mLoginPresenterChangePasswordVisbleAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mLoginPresenterChangePasswordVisbleAndroidViewViewOnClickListener).setValue(loginPresenter));
                    // read loginPresenter::verifyCodeClearClick
                    loginPresenterVerifyCodeClearClickAndroidViewViewOnClickListener = (((mLoginPresenterVerifyCodeClearClickAndroidViewViewOnClickListener == null) ? (mLoginPresenterVerifyCodeClearClickAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : mLoginPresenterVerifyCodeClearClickAndroidViewViewOnClickListener).setValue(loginPresenter));
                    // read loginPresenter::passwordTxtAfterTextChanged
                    loginPresenterPasswordTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mLoginPresenterPasswordTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mLoginPresenterPasswordTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl2()) : mLoginPresenterPasswordTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(loginPresenter));
                    // read loginPresenter::nextClick
                    loginPresenterNextClickAndroidViewViewOnClickListener = (((mLoginPresenterNextClickAndroidViewViewOnClickListener == null) ? (mLoginPresenterNextClickAndroidViewViewOnClickListener = new OnClickListenerImpl9()) : mLoginPresenterNextClickAndroidViewViewOnClickListener).setValue(loginPresenter));
                }
        }
        // Same mask as the stub setup above, so every handler is replaced in one step, all with
        // stubs for the same presenter or all with null.
        if ((dirtyFlags & 0x20002L) != 0) {
            this.areaCodeTxtView.setOnClickListener(loginPresenterSelectAreaCodeClickAndroidViewViewOnClickListener);
            this.changeLoginType.setOnClickListener(loginPresenterChangeLoginTypeClickAndroidViewViewOnClickListener);
            this.closeBtn.setOnClickListener(loginPresenterCloseBtnClickAndroidViewViewOnClickListener);
            this.forgetPassword.setOnClickListener(loginPresenterForgetPasswordClickAndroidViewViewOnClickListener);
            this.mboundView13.setOnClickListener(loginPresenterPasswordClearClickAndroidViewViewOnClickListener);
            this.mboundView14.setOnClickListener(loginPresenterChangePasswordVisbleAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(loginPresenterVerifyCodeClearClickAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(loginPresenterVerifyCodeBtnClickAndroidViewViewOnClickListener);
            this.nextTxtView.setOnClickListener(loginPresenterNextClickAndroidViewViewOnClickListener);
            // Installs one watcher that runs the inverse listener during onTextChanged and the
            // presenter after the text has changed. The model already holds the new text when the
            // presenter's callback runs. The previous watcher installed this way is removed.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, loginPresenterPasswordTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged
                    , passwordTextattrChanged);
            // The phone field gets the same pair: the presenter's after-text callback plus the
            // inverse listener that writes into UserInfo.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, loginPresenterPhoneTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged
                    , phoneTextattrChanged);
            // Both the presenter's checked listener and the inverse listener are attached. A null
            // presenter leaves only the inverse listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.policyCheckbox, loginPresenterPolicyCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, policyCheckboxandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCodeEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, loginPresenterVerifyCodeTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged
                    , verifyCodeTextattrChanged);
            // The last handler in this group. It is cleared together with the others when the
            // presenter is null.
            this.wechatImgView.setOnClickListener(loginPresenterWechatClickAndroidViewViewOnClickListener);
        }
        // Runs on the zoneInfo bit (0x8) as well as the model bit, so changing the zone alone
        // updates only this text.
        if ((dirtyFlags & 0x20009L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaCodeTxtView, zoneInfoDisplayName);
        }
        // Everything read in the no-own-bit group is applied here: visibilities and lineView1's
        // background from DRAWABLE_GREY.
        if ((dirtyFlags & 0x20001L) != 0) {
            this.backBtn.setVisibility(loginUIModelShowBackBtnAndroidViewViewVISIBLEAndroidViewViewGONE);
            this.closeBtn.setVisibility(loginUIModelShowCloseBtnAndroidViewViewVISIBLEAndroidViewViewGONE);
            // lineView1 gets the model's grey drawable, while the other three lines use their own
            // drawable properties with separate bits.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.lineView1, loginUIModelDRAWABLEGREY);
            // mboundView11 and mboundView16 share the same value, so they are always shown or
            // hidden together.
            this.mboundView11.setVisibility(loginUIModelShowPasswordLayoutAndroidViewViewVISIBLEAndroidViewViewGONE);
            this.mboundView13.setVisibility(loginUIModelShowPasswordClearAndroidViewViewVISIBLEAndroidViewViewGONE);
            this.mboundView16.setVisibility(loginUIModelShowPasswordLayoutAndroidViewViewVISIBLEAndroidViewViewGONE);
            this.mboundView8.setVisibility(loginUIModelShowVerifyCodeClearAndroidViewViewVISIBLEAndroidViewViewGONE);
            // It gets the inverted value, which keeps it opposite to the password containers.
            this.verificationLayout.setVisibility(loginUIModelShowPasswordLayoutAndroidViewViewGONEAndroidViewViewVISIBLE);
        }
        // Sets the text that offers the other login type, on bit 0x10000.
        if ((dirtyFlags & 0x30001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changeLoginType, loginTypeTxt);
        }
        if ((dirtyFlags & 0x20041L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.lineView2, loginUIModelLineColorDrawable);
        }
        if ((dirtyFlags & 0x20401L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.lineView3, loginUIModelLineVerifyCodeColorDrawable);
        }
        // lineView4 follows passwordLineColorDrawable (0x2000), separately from lineView2 and
        // lineView3.
        if ((dirtyFlags & 0x22001L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.lineView4, loginUIModelPasswordLineColorDrawable);
        }
        if ((dirtyFlags & 0x20005L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, loginUIModelPageTitle);
        }
        if ((dirtyFlags & 0x21001L) != 0) {
            // The toggle's image, not its background, is replaced here.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView14, loginUIModelPasswordRtBackgroundDrawable);
        }
        if ((dirtyFlags & 0x20101L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, loginUIModelVerifyCodeBtnText);
        }
        // Applies the unboxed colour computed above. The text and the colour of this view refresh
        // independently.
        if ((dirtyFlags & 0x20201L) != 0) {
            this.mboundView9.setTextColor(androidXDatabindingViewDataBindingSafeUnboxLoginUIModelVerifyCodeBtnColor);
        }
        if ((dirtyFlags & 0x24001L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.nextTxtView, loginUIModelNextBackgroundDrawable);
        }
        if ((dirtyFlags & 0x20801L) != 0) {
            // Writes the model's password into the field. The library adapter skips the call when
            // the text is unchanged, so a value that just came from the inverse listener does not
            // restart the watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEditText, loginUIModelPassword);
        }
        if ((dirtyFlags & 0x20011L) != 0) {
            // The length limit is applied before the phone text below, so the text set next is
            // already subject to the new limit.
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.phoneEditText, loginUIModelMaxPhoneLength);
        }
        if ((dirtyFlags & 0x20021L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEditText, loginUIModelUserInfoPhone);
        }
        if ((dirtyFlags & 0x28001L) != 0) {
            // Uses this project's own adapter rather than the standard one from the data binding
            // library.
            com.wellatra.xcrm.common.databing.adapters.WCompoundButtonBindingAdapter.setChecked(this.policyCheckbox, loginUIModelPolicyChecked);
        }
        if ((dirtyFlags & 0x20081L) != 0) {
            // Same pattern as the password field, on bit 0x80.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeEditText, loginUIModelVerifyCode);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.login.presenter.LoginPresenter value;
        /**
         * Stores the presenter and returns this stub. For a null presenter it returns null, so a
         * view would receive no listener rather than one that would fail.
         */
        public OnClickListenerImpl7 setValue(com.wellatra.xcrm.modules.login.presenter.LoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this stub is installed, because setValue hands it out
            // only for a non-null presenter. The presenter handles the click before the tap is
            // recorded.
            this.value.changePasswordVisble(arg0);
            // Reports the click to the analytics library after the presenter has handled it. If
            // the presenter throws, the click is not recorded.
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.login.presenter.LoginPresenter value;
        /**
         * Same contract as the other stubs: null in, null out, so the changeLoginType text gets no
         * handler without a presenter.
         */
        public OnClickListenerImpl4 setValue(com.wellatra.xcrm.modules.login.presenter.LoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Sends taps on the changeLoginType view to the presenter.
            this.value.changeLoginTypeClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.login.presenter.LoginPresenter value;
        /**
         * Backs closeBtn's click handler, whose visibility comes separately from showCloseBtn.
         */
        public OnClickListenerImpl2 setValue(com.wellatra.xcrm.modules.login.presenter.LoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // closeBtn is clickable even while GONE in the model sense, but a GONE view receives
            // no taps.
            this.value.closeBtnClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.login.presenter.LoginPresenter value;
        /**
         * Backs the forgetPassword view's handler.
         */
        public OnClickListenerImpl1 setValue(com.wellatra.xcrm.modules.login.presenter.LoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.forgetPasswordClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl9 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.login.presenter.LoginPresenter value;
        /**
         * Backs nextTxtView, whose background follows nextBackgroundDrawable (0x4000).
         */
        public OnClickListenerImpl9 setValue(com.wellatra.xcrm.modules.login.presenter.LoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tap on nextTxtView. Any checks before moving on belong to the
            // presenter.
            this.value.nextClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.login.presenter.LoginPresenter value;
        /**
         * Backs the password clear icon mboundView13.
         */
        public OnClickListenerImpl5 setValue(com.wellatra.xcrm.modules.login.presenter.LoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.passwordClearClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Used for the password field's after-text callback. Unlike the click stubs, it records
     * nothing with the analytics library.
     */
    public static class AfterTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.wellatra.xcrm.modules.login.presenter.LoginPresenter value;
        public AfterTextChangedImpl2 setValue(com.wellatra.xcrm.modules.login.presenter.LoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // Called after the inverse listener has already stored the new password in the model.
            this.value.passwordTxtAfterTextChanged(arg0);
        }
    }
    public static class AfterTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.wellatra.xcrm.modules.login.presenter.LoginPresenter value;
        /**
         * Backs the phone field's after-text callback.
         */
        public AfterTextChangedImpl1 setValue(com.wellatra.xcrm.modules.login.presenter.LoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // By this point the phone text has been written into the model's UserInfo, provided
            // both existed.
            this.value.phoneTxtAfterTextChanged(arg0);
        }
    }
    public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener{
        private com.wellatra.xcrm.modules.login.presenter.LoginPresenter value;
        /**
         * Backs the policy checkbox's checked-change listener, placed alongside the inverse
         * listener by setListeners.
         */
        public OnCheckedChangeListenerImpl setValue(com.wellatra.xcrm.modules.login.presenter.LoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // Passes both the checkbox and its new state to the presenter. The model's
            // policyChecked has been set separately by the inverse listener.
            this.value.policyCheckedChanged(arg0, arg1);
            // A change of the checked state is recorded like a click on the checkbox.
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.login.presenter.LoginPresenter value;
        /**
         * Backs areaCodeTxtView, whose text shows the zone display name.
         */
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.login.presenter.LoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.selectAreaCodeClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.login.presenter.LoginPresenter value;
        /**
         * Backs the verification code button mboundView9.
         */
        public OnClickListenerImpl3 setValue(com.wellatra.xcrm.modules.login.presenter.LoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.verifyCodeBtnClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.login.presenter.LoginPresenter value;
        /**
         * Backs the verification code clear icon mboundView8.
         */
        public OnClickListenerImpl8 setValue(com.wellatra.xcrm.modules.login.presenter.LoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.verifyCodeClearClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.wellatra.xcrm.modules.login.presenter.LoginPresenter value;
        /**
         * Backs the verification code field's after-text callback.
         */
        public AfterTextChangedImpl setValue(com.wellatra.xcrm.modules.login.presenter.LoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // Runs after verifyCodeTextattrChanged has stored the new code. No analytics call is
            // made for text edits.
            this.value.verifyCodeTxtAfterTextChanged(arg0);
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.login.presenter.LoginPresenter value;
        /**
         * Backs wechatImgView's click handler, the last listener wired in the listener block of
         * executeBindings.
         */
        public OnClickListenerImpl6 setValue(com.wellatra.xcrm.modules.login.presenter.LoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tap to the presenter and then records it with the analytics library,
            // like the other click stubs.
            this.value.wechatClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
}
