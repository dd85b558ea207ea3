/*
 * Binds the password-login screen's views to a PasswordLoginUIModel and a PasswordLoginPresenter.
 * Setters and model change notifications only OR bits into mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits under the lock and refreshes just the views
 * whose bits are set. Model values flow one way into the views (area code text, phone and password
 * text, max phone length, line and button backgrounds, clear and next visibility), while two
 * inverse listeners copy edited phone and password text back into the model. Presenter methods
 * reach the views through small reusable listener wrappers, and the click wrappers also report
 * each click to the analytics helper.
 */
package com.wellatra.xcrm.modules.login.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.model.UserInfo;
import com.wellatra.xcrm.modules.login.BR;
import com.wellatra.xcrm.modules.login.presenter.PasswordLoginPresenter;
import com.wellatra.xcrm.modules.login.uimodel.PasswordLoginUIModel;

/**
 * Bit layout of mDirtyFlags: 0x1 model replaced or _all notified, 0x2 presenter replaced, 0x4
 * zoneInfo, 0x8 maxPhoneLength, 0x10 userInfo, 0x20 lineColorDrawable, 0x40 password, 0x80
 * passwordRtBackgroundDrawable, 0x100 passwordLineColorDrawable, 0x200 nextBackgroundDrawable,
 * 0x400 full invalidation. Every mask tested in executeBindings combines 0x400 with the bits of
 * the values it reads.
 */
public class ActivityPasswordLoginBindingImpl extends ActivityPasswordLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only backBtn is listed, at index 13 of the bindings array, so mapBindings can find it by
        // id; it gets no binding expression, which is why it never appears in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.wellatra.xcrm.modules.login.R.id.backBtn, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Receives the clearClick listener and the showClear visibility.
     */
    @NonNull
    private final android.widget.ImageView mboundView6;
    /**
     * Receives the changePasswordVisble listener and shows passwordRtBackgroundDrawable as its
     * image.
     */
    @NonNull
    private final android.widget.ImageView mboundView7;
    // listeners
    @Nullable
    private OnClickListenerImpl6 forgetPasswordClickListener;
    /**
     * The listener wrappers stay null until the first bind with a non-null presenter, then are
     * reused on later binds with only their presenter replaced.
     */
    @Nullable
    private OnClickListenerImpl3 clearClickListener;
    @Nullable
    private OnClickListenerImpl5 codeLoginClickListener;
    @Nullable
    private OnClickListenerImpl2 passwordVisibleClickListener;
    @Nullable
    private OnClickListenerImpl4 nextClickListener;
    @Nullable
    private AfterTextChangedImpl1 passwordTextWatcher;
    @Nullable
    private AfterTextChangedImpl phoneTextWatcher;
    @Nullable
    private OnClickListenerImpl areaCodeClickListener;
    @Nullable
    private OnClickListenerImpl1 wechatClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener passwordTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to mLoginUIModel.password
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordEditText);
            // mLoginUIModel != null
            boolean mLoginUIModelJavaLangObjectNull = false;
            // mLoginUIModel
            PasswordLoginUIModel mLoginUIModel = ActivityPasswordLoginBindingImpl.this.mLoginUIModel;

            // With no model there is nowhere to store the typed password, so the edit is dropped
            // instead of throwing.
            mLoginUIModelJavaLangObjectNull = (((mLoginUIModel) != (null)));
            if (mLoginUIModelJavaLangObjectNull) {

                mLoginUIModel.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Called when phoneEditText's text changes; copies the current text into the model's userInfo.
     */
    private InverseBindingListener phoneTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to mLoginUIModel.userInfo.phone
            String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneEditText);
            // mLoginUIModel != null
            boolean mLoginUIModelJavaLangObjectNull = false;
            // mLoginUIModel.userInfo != null
            boolean mLoginUIModelUserInfoJavaLangObjectNull = false;
            // mLoginUIModel
            PasswordLoginUIModel mLoginUIModel = ActivityPasswordLoginBindingImpl.this.mLoginUIModel;
            // mLoginUIModel.userInfo
            UserInfo mLoginUIModelUserInfo = null;

            // Both the model and its userInfo must be present; if either is null the typed phone
            // number is not stored anywhere.
            mLoginUIModelJavaLangObjectNull = (((mLoginUIModel) != (null)));
            if (mLoginUIModelJavaLangObjectNull) {

                mLoginUIModelUserInfo = mLoginUIModel.getUserInfo();

                mLoginUIModelUserInfoJavaLangObjectNull = (((mLoginUIModelUserInfo) != (null)));
                if (mLoginUIModelUserInfoJavaLangObjectNull) {

                    mLoginUIModelUserInfo.setPhone(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End of listeners
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and gathers 14 views into an array whose indexes match the casts in
     * the private constructor, e.g. index 13 is backBtn from sViewsWithIds.
     */
    public ActivityPasswordLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityPasswordLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; only slot 0, used by setLoginUIModel for the
        // model, is ever registered.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[5]
            , (com.wellatra.xcrm.common.view.edit.PhoneEditText) bindings[2]
            , (android.widget.ImageView) bindings[12]
            );
        // Clearing the tags removes the layout markers used to locate bound views, so the views
        // carry no leftover tag values.
        this.areaCodeTxtView.setTag(null);
        this.codeLogin.setTag(null);
        this.forgetPassword.setTag(null);
        this.line1View.setTag(null);
        this.line2View.setTag(null);
        this.line3View.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.nextTxtView.setTag(null);
        this.passwordEditText.setTag(null);
        this.phoneEditText.setTag(null);
        this.wechatImgView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the views keep the layout's defaults until
        // some variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the initial -1; since every mask in
                // executeBindings includes 0x400, the next pass rereads every value and rewrites
                // every bound view.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, including the -1 start value before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by variable id; an unknown id changes nothing and returns false so the caller
        // learns the variable is not part of this layout.
        if (BR.loginUIModel == variableId) {
            setLoginUIModel((PasswordLoginUIModel) variable);
        }
        else if (BR.loginPresenter == variableId) {
            setLoginPresenter((PasswordLoginPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginUIModel(@Nullable PasswordLoginUIModel LoginUIModel) {
        // Registers the new model in slot 0 before storing it, replacing any earlier model's
        // registration, so its property-change callbacks arrive through onFieldChange; the 0x1 bit
        // then makes the next pass reread every model-derived value, because each model mask
        // includes 0x1.
        updateRegistration(0, LoginUIModel);
        this.mLoginUIModel = LoginUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loginUIModel);
        super.requestRebind();
    }
    @Override
    public void setLoginPresenter(@Nullable PasswordLoginPresenter LoginPresenter) {
        // The presenter is not registered as observable, so its listeners are rebound only when
        // this setter runs again and sets 0x2.
        this.mLoginPresenter = LoginPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.loginPresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other local id is ignored and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginUIModel((PasswordLoginUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginUIModel(PasswordLoginUIModel LoginUIModel, int fieldId) {
        // Maps each changed property to its own bit so the next pass touches only dependent views;
        // for example a BR.password notification sets 0x40, which among the per-view masks only
        // 0x441 matches, so only passwordEditText's text is reset. showNext, showClear and
        // DRAWABLE_GREY have no bit of their own and refresh only on _all, model replacement or
        // full invalidation.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.zoneInfo) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.maxPhoneLength) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.userInfo) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.lineColorDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.password) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.passwordRtBackgroundDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.passwordLineColorDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.nextBackgroundDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Properties not bound in this layout return false and trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock; a change arriving while the views are
        // being updated sets fresh bits and is handled by a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int loginUIModelShowNextViewVISIBLEViewGONE = 0;
        java.lang.String loginUIModelZoneInfoDisplayName = null;
        com.wellatra.xcrm.modules.login.uimodel.PasswordLoginUIModel loginUIModel = mLoginUIModel;
        int loginUIModelShowClearViewVISIBLEViewGONE = 0;
        boolean loginUIModelIsShowClear = false;
        java.lang.String loginUIModelUserInfoPhone = null;
        com.wellatra.xcrm.model.UserInfo loginUIModelUserInfo = null;
        int loginUIModelMaxPhoneLength = 0;
        com.wellatra.xcrm.modules.login.presenter.PasswordLoginPresenter loginPresenter = mLoginPresenter;
        java.lang.String loginUIModelPassword = null;
        com.wellatra.xcrm.model.ZoneInfo loginUIModelZoneInfo = null;
        boolean loginUIModelIsShowNext = false;
        android.graphics.drawable.ColorDrawable loginUIModelDRAWABLEGREY = null;
        android.graphics.drawable.Drawable loginUIModelNextBackgroundDrawable = null;
        android.graphics.drawable.Drawable loginUIModelLineColorDrawable = null;
        android.graphics.drawable.Drawable loginUIModelPasswordRtBackgroundDrawable = null;
        android.graphics.drawable.Drawable loginUIModelPasswordLineColorDrawable = null;

        // 0x7fd is every model bit plus 0x400, i.e. all bits except the presenter's 0x2, so a
        // presenter-only change skips all model reads.
        if ((dirtyFlags & 0x7fdL) != 0) {


            if ((dirtyFlags & 0x401L) != 0) {

                    // With a null model the defaults stay: both flags false, so the clear and next
                    // views become GONE, and line1View gets a null background.
                    if (loginUIModel != null) {
                        // read loginUIModel.showNext
                        loginUIModelIsShowNext = loginUIModel.isShowNext();
                        // read loginUIModel.showClear
                        loginUIModelIsShowClear = loginUIModel.isShowClear();
                        // read loginUIModel.DRAWABLE_GREY
                        loginUIModelDRAWABLEGREY = loginUIModel.getDRAWABLE_GREY();
                    }
                // Worked case: showNext true gives VISIBLE for nextTxtView, false gives GONE,
                // which removes it from layout rather than leaving blank space.
                if((dirtyFlags & 0x401L) != 0) {
                    if(loginUIModelIsShowNext) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x401L) != 0) {
                    if(loginUIModelIsShowClear) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read loginUIModel.showNext ? VISIBLE : GONE
                    loginUIModelShowNextViewVISIBLEViewGONE = ((loginUIModelIsShowNext) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read loginUIModel.showClear ? VISIBLE : GONE
                    loginUIModelShowClearViewVISIBLEViewGONE = ((loginUIModelIsShowClear) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Each of the following reads keeps its local default (null or 0) when the model is
            // null, and those defaults are written to the views below.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (loginUIModel != null) {
                        // read loginUIModel.nextBackgroundDrawable
                        loginUIModelNextBackgroundDrawable = loginUIModel.getNextBackgroundDrawable();
                    }
            }
            if ((dirtyFlags & 0x421L) != 0) {

                    if (loginUIModel != null) {
                        // read loginUIModel.lineColorDrawable
                        loginUIModelLineColorDrawable = loginUIModel.getLineColorDrawable();
                    }
            }
            if ((dirtyFlags & 0x409L) != 0) {

                    if (loginUIModel != null) {
                        // read loginUIModel.maxPhoneLength
                        loginUIModelMaxPhoneLength = loginUIModel.getMaxPhoneLength();
                    }
            }
            // The null-safe chain turns a missing model or zoneInfo into a null display name,
            // which clears areaCodeTxtView's text.
            if ((dirtyFlags & 0x405L) != 0) {


                    // read loginUIModel.zoneInfo
                    loginUIModelZoneInfo = loginUIModel != null ? loginUIModel.getZoneInfo() : null;


                    // read loginUIModel.zoneInfo.displayName
                    loginUIModelZoneInfoDisplayName = loginUIModelZoneInfo != null ? loginUIModelZoneInfo.getDisplayName() : null;
            }
            // Same chain for the phone: a missing model or userInfo yields null, clearing
            // phoneEditText.
            if ((dirtyFlags & 0x411L) != 0) {


                    // read loginUIModel.userInfo
                    loginUIModelUserInfo = loginUIModel != null ? loginUIModel.getUserInfo() : null;


                    // read loginUIModel.userInfo.phone
                    loginUIModelUserInfoPhone = loginUIModelUserInfo != null ? loginUIModelUserInfo.getPhone() : null;
            }
            if ((dirtyFlags & 0x441L) != 0) {

                    if (loginUIModel != null) {
                        // read loginUIModel.password
                        loginUIModelPassword = loginUIModel.getPassword();
                    }
            }
            if ((dirtyFlags & 0x481L) != 0) {

                    if (loginUIModel != null) {
                        // read loginUIModel.passwordRtBackgroundDrawable
                        loginUIModelPasswordRtBackgroundDrawable = loginUIModel.getPasswordRtBackgroundDrawable();
                    }
            }
            if ((dirtyFlags & 0x501L) != 0) {

                    if (loginUIModel != null) {
                        // read loginUIModel.passwordLineColorDrawable
                        loginUIModelPasswordLineColorDrawable = loginUIModel.getPasswordLineColorDrawable();
                    }
            }
        }
        android.view.View.OnClickListener loginPresenterSelectAreaCodeClick = null;
        android.view.View.OnClickListener loginPresenterCodeLoginClick = null;
        android.view.View.OnClickListener loginPresenterForgetPasswordClick = null;
        android.view.View.OnClickListener loginPresenterClearClick = null;
        android.view.View.OnClickListener loginPresenterWechatClick = null;
        android.view.View.OnClickListener loginPresenterChangePasswordVisble = null;
        androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged loginPresenterPhoneTxtAfterTextChanged = null;
        android.view.View.OnClickListener loginPresenterNextClick = null;
        androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged loginPresenterPasswordTxtAfterTextChanged = null;

        // Runs on full invalidation or presenter replacement. For a null presenter the whole block
        // is skipped, so every local stays null and the writes below remove the listeners and
        // after-text callbacks from the views.
        if ((dirtyFlags & 0x402L) != 0) {

                // Each wrapper is created once and then only re-pointed at the current presenter;
                // setValue returns the wrapper itself for a non-null presenter.
                if (loginPresenter != null) {
                    // read loginPresenter::selectAreaCodeClick
                    loginPresenterSelectAreaCodeClick = ((areaCodeClickListener == null) ? (areaCodeClickListener = new OnClickListenerImpl()) : areaCodeClickListener).setValue(loginPresenter);

                    // read loginPresenter::phoneTxtAfterTextChanged
                    loginPresenterPhoneTxtAfterTextChanged = ((phoneTextWatcher == null) ? (phoneTextWatcher = new AfterTextChangedImpl()) : phoneTextWatcher).setValue(loginPresenter);

                    // read loginPresenter::wechatClick
                    loginPresenterWechatClick = ((wechatClickListener == null) ? (wechatClickListener = new OnClickListenerImpl1()) : wechatClickListener).setValue(loginPresenter);

                    // read loginPresenter::changePasswordVisble
                    loginPresenterChangePasswordVisble = ((passwordVisibleClickListener == null) ? (passwordVisibleClickListener = new OnClickListenerImpl2()) : passwordVisibleClickListener).setValue(loginPresenter);

                    // read loginPresenter::clearClick
                    loginPresenterClearClick = ((clearClickListener == null) ? (clearClickListener = new OnClickListenerImpl3()) : clearClickListener).setValue(loginPresenter);

                    // read loginPresenter::passwordTxtAfterTextChanged
                    loginPresenterPasswordTxtAfterTextChanged = ((passwordTextWatcher == null) ? (passwordTextWatcher = new AfterTextChangedImpl1()) : passwordTextWatcher).setValue(loginPresenter);

                    // read loginPresenter::nextClick
                    loginPresenterNextClick = ((nextClickListener == null) ? (nextClickListener = new OnClickListenerImpl4()) : nextClickListener).setValue(loginPresenter);

                    // read loginPresenter::codeLoginClick
                    loginPresenterCodeLoginClick = ((codeLoginClickListener == null) ? (codeLoginClickListener = new OnClickListenerImpl5()) : codeLoginClickListener).setValue(loginPresenter);

                    // read loginPresenter::forgetPasswordClick
                    loginPresenterForgetPasswordClick = ((forgetPasswordClickListener == null) ? (forgetPasswordClickListener = new OnClickListenerImpl6()) : forgetPasswordClickListener).setValue(loginPresenter);
                }
        }
        // Each write below is guarded by the same mask as its read above; guarding a write with a
        // different mask would push a local default (null or 0) into a view whose value was never
        // read in this pass.
        if ((dirtyFlags & 0x405L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaCodeTxtView, loginUIModelZoneInfoDisplayName);
        }
        if ((dirtyFlags & 0x402L) != 0) {

            // All click targets are rebound together because they all depend only on the presenter
            // bit 0x2 or full invalidation.
            this.areaCodeTxtView.setOnClickListener(loginPresenterSelectAreaCodeClick);
            this.codeLogin.setOnClickListener(loginPresenterCodeLoginClick);
            this.forgetPassword.setOnClickListener(loginPresenterForgetPasswordClick);
            this.mboundView6.setOnClickListener(loginPresenterClearClick);
            this.mboundView7.setOnClickListener(loginPresenterChangePasswordVisble);
            this.nextTxtView.setOnClickListener(loginPresenterNextClick);
            // Installs both the presenter's after-text callback and passwordTextAttrChanged, so
            // each password edit notifies the presenter and also copies the text into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, loginPresenterPasswordTxtAfterTextChanged, passwordTextAttrChanged);
            // Same pairing for the phone field, with phoneTextAttrChanged writing into userInfo.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, loginPresenterPhoneTxtAfterTextChanged, phoneTextAttrChanged);
            this.wechatImgView.setOnClickListener(loginPresenterWechatClick);
        }
        // line1View's background, DRAWABLE_GREY, shares the 0x401 group with the two visibilities
        // because none of them has its own property bit.
        if ((dirtyFlags & 0x401L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.line1View, loginUIModelDRAWABLEGREY);
            this.mboundView6.setVisibility(loginUIModelShowClearViewVISIBLEViewGONE);
            this.nextTxtView.setVisibility(loginUIModelShowNextViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.line2View, loginUIModelLineColorDrawable);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.line3View, loginUIModelPasswordLineColorDrawable);
        }
        // The image of the password-visibility toggle comes from the model, so switching icons is
        // done by changing passwordRtBackgroundDrawable and notifying it.
        if ((dirtyFlags & 0x481L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView7, loginUIModelPasswordRtBackgroundDrawable);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.nextTxtView, loginUIModelNextBackgroundDrawable);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEditText, loginUIModelPassword);
        }
        // A null model leaves the local at 0, and that 0 is what gets passed to setMaxLength.
        if ((dirtyFlags & 0x409L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.phoneEditText, loginUIModelMaxPhoneLength);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEditText, loginUIModelUserInfoPhone);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private PasswordLoginPresenter value;
        /**
         * setValue returns null for a null presenter, so the view would get no listener; otherwise
         * it returns this same instance. onClick forwards to forgetPasswordClick and then reports
         * the click to the analytics helper.
         */
        public OnClickListenerImpl6 setValue(PasswordLoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) { this.value.forgetPasswordClick(arg0); SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
         }
    }
    /**
     * Same wrapper pattern, forwarding to clearClick before reporting the click.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private PasswordLoginPresenter value;
        public OnClickListenerImpl3 setValue(PasswordLoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) { this.value.clearClick(arg0); SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
         }
    }
    /**
     * Same wrapper pattern, forwarding to codeLoginClick before reporting the click.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private PasswordLoginPresenter value;
        public OnClickListenerImpl5 setValue(PasswordLoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) { this.value.codeLoginClick(arg0); SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
         }
    }
    /**
     * Same wrapper pattern, forwarding to changePasswordVisble before reporting the click.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private PasswordLoginPresenter value;
        public OnClickListenerImpl2 setValue(PasswordLoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) { this.value.changePasswordVisble(arg0); SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
         }
    }
    /**
     * Same wrapper pattern, forwarding to nextClick before reporting the click.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private PasswordLoginPresenter value;
        public OnClickListenerImpl4 setValue(PasswordLoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) { this.value.nextClick(arg0); SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
         }
    }
    /**
     * Forwards each password edit to passwordTxtAfterTextChanged; unlike the click wrappers it
     * reports nothing to the analytics helper.
     */
    public static class AfterTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private PasswordLoginPresenter value;
        public AfterTextChangedImpl1 setValue(PasswordLoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) { this.value.passwordTxtAfterTextChanged(arg0); }
    }
    /**
     * Forwards each phone edit to phoneTxtAfterTextChanged, also without analytics reporting.
     */
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private PasswordLoginPresenter value;
        public AfterTextChangedImpl setValue(PasswordLoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) { this.value.phoneTxtAfterTextChanged(arg0); }
    }
    /**
     * Same wrapper pattern, forwarding area code clicks to selectAreaCodeClick before reporting
     * the click.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private PasswordLoginPresenter value;
        public OnClickListenerImpl setValue(PasswordLoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) { this.value.selectAreaCodeClick(arg0); SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
         }
    }
    /**
     * Same wrapper pattern, forwarding to wechatClick before reporting the click.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private PasswordLoginPresenter value;
        public OnClickListenerImpl1 setValue(PasswordLoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) { this.value.wechatClick(arg0); SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
         }
    }
}
