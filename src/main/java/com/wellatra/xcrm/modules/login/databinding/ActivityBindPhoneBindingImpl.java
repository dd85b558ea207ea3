/*
 * Connects the bind-phone screen's views to a BindPhoneUIModel and a BindPhonePresenter. Setting
 * either variable, or a property change reported by the observed model, sets bits in mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears that mask, reads only the model
 * properties whose bits are set, and writes them into the views. When the presenter bit is set, it
 * also reattaches listener stubs that forward clicks, text edits and checkbox changes to the
 * presenter. Three inverse listeners copy the phone text, verification code and checkbox state
 * back into the model, so those fields work in both directions.
 */
package com.wellatra.xcrm.modules.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.login.BR;
import com.wellatra.xcrm.modules.login.R;
import com.wellatra.xcrm.modules.login.uimodel.BindPhoneUIModel;

/**
 * Bit map for mDirtyFlags: 0x1 means the model was replaced or BR._all was notified, and 0x2 means
 * the presenter was set. 0x4 to 0x800 stand for single model properties, in the order checked in
 * onChangeBindPhoneUIModel. 0x1000 forces a full refresh, because every mask tested in
 * executeBindings contains it.
 */
public class ActivityBindPhoneBindingImpl extends ActivityBindPhoneBinding  {

    /**
     * Stays null because the layout has no included sub-layouts, so mapBindings has nothing nested
     * to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get the slots 11, 12 and 13. Slots 0 to
        // 10 go to the views that do have expressions, which gives 14 slots in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.verificationLayout, 11);
        sViewsWithIds.put(R.id.privacyTv, 12);
        sViewsWithIds.put(R.id.backBtn, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Image view in slot 6. It gets its visibility from isShowVerifyCodeClear and its click from
     * verifyCodeClearClick.
     */
    @NonNull
    private final android.widget.ImageView mboundView6;
    /**
     * Text view in slot 7. It gets its text from verifyCodeBtnText, its colour from
     * verifyCodeBtnColor and its click from verifyCodeBtnClick.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    // variables
    private OnClickListenerImpl mBindPhonePresenterNextClickAndroidViewViewOnClickListener;
    /**
     * These stub fields are created the first time a presenter is bound and are reused on each
     * later rebind, with setValue swapping in the current presenter.
     */
    private OnClickListenerImpl1 mBindPhonePresenterVerifyCodeBtnClickAndroidViewViewOnClickListener;
    private OnCheckedChangeListenerImpl mBindPhonePresenterPolicyCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;
    private OnClickListenerImpl2 mBindPhonePresenterSelectAreaCodeClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mBindPhonePresenterVerifyCodeClearClickAndroidViewViewOnClickListener;
    private AfterTextChangedImpl mBindPhonePresenterVerifyCodeTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    private AfterTextChangedImpl1 mBindPhonePresenterPhoneTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    // Inverse Binding Event Handlers
    private InverseBindingListener phoneEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bindPhoneUIModel.phone
            //         is bindPhoneUIModel.setPhone((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneEditText);
            // bindPhoneUIModel
            BindPhoneUIModel bindPhoneUIModel = mBindPhoneUIModel;
            // bindPhoneUIModel != null
            boolean bindPhoneUIModelJavaLangObjectNull = false;

            // With no model bound, the edited phone text stays only in the view and nothing is
            // written back.
            bindPhoneUIModelJavaLangObjectNull = (bindPhoneUIModel) != (null);
            if (bindPhoneUIModelJavaLangObjectNull) {
                bindPhoneUIModel.setPhone(((java.lang.String) callbackArg_0));
            }
        }
    };
    private InverseBindingListener policyCheckboxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bindPhoneUIModel.policyChecked
            //         is bindPhoneUIModel.setPolicyChecked((boolean) callbackArg_0)
            boolean callbackArg_0 = policyCheckbox.isChecked();
            // bindPhoneUIModel
            BindPhoneUIModel bindPhoneUIModel = mBindPhoneUIModel;
            // bindPhoneUIModel != null
            boolean bindPhoneUIModelJavaLangObjectNull = false;

            // Same guard for the checkbox: without a model, the checked state lives only in the
            // CheckBox.
            bindPhoneUIModelJavaLangObjectNull = (bindPhoneUIModel) != (null);
            if (bindPhoneUIModelJavaLangObjectNull) {
                bindPhoneUIModel.setPolicyChecked((callbackArg_0));
            }
        }
    };
    private InverseBindingListener verifyCodeEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bindPhoneUIModel.verifyCode
            //         is bindPhoneUIModel.setVerifyCode((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(verifyCodeEditText);
            // bindPhoneUIModel
            BindPhoneUIModel bindPhoneUIModel = mBindPhoneUIModel;
            // bindPhoneUIModel != null
            boolean bindPhoneUIModelJavaLangObjectNull = false;

            // Same guard for the verification code text as for the phone field above.
            bindPhoneUIModelJavaLangObjectNull = (bindPhoneUIModel) != (null);
            if (bindPhoneUIModelJavaLangObjectNull) {
                bindPhoneUIModel.setVerifyCode(((java.lang.String) callbackArg_0));
            }
        }
    };

    public ActivityBindPhoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the slot array that mapBindings fills: 0 to 13, covering bound and
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityBindPhoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable registrations this binding keeps: local field id 0,
        // used for the model in setBindPhoneUIModel and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[13]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.wellatra.xcrm.common.view.edit.PhoneEditText) bindings[2]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.EditText) bindings[5]
            );
        // Tags are cleared once the views have been collected into the slots, so the tags no
        // longer refer to binding positions.
        this.areaCodeTxtView.setTag(null);
        this.line1View.setTag(null);
        this.line2View.setTag(null);
        this.lineView5.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.nextTxtView.setTag(null);
        this.phoneEditText.setTag(null);
        this.policyCheckbox.setTag(null);
        this.verifyCodeEditText.setTag(null);
        // Setting the root tag lets the view tree be mapped back to this binding object later.
        setRootTag(root);
        // Replaces the all-ones starting mask with 0x1000, so the first executeBindings writes
        // every view and attaches every listener, the inverse ones included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed. Because every mask in executeBindings contains
                // 0x1000, this single bit is enough to run all of its blocks.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Looks only at this binding's own flags, since sIncludes is null and there are no
            // child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other variable id so that a generic caller can tell the id does
        // not belong to this layout.
        if (BR.bindPhoneUIModel == variableId) {
            setBindPhoneUIModel((com.wellatra.xcrm.modules.login.uimodel.BindPhoneUIModel) variable);
        }
        else if (BR.bindPhonePresenter == variableId) {
            setBindPhonePresenter((com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBindPhoneUIModel(@Nullable com.wellatra.xcrm.modules.login.uimodel.BindPhoneUIModel BindPhoneUIModel) {
        // Registers this binding as an observer of the new model under local id 0 and drops the
        // old registration. This is what routes the model's property notifications into
        // onFieldChange.
        updateRegistration(0, BindPhoneUIModel);
        this.mBindPhoneUIModel = BindPhoneUIModel;
        synchronized(this) {
            // 0x1 is part of every model mask below, so replacing the model refreshes every
            // model-driven view, including when the new model is null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bindPhoneUIModel);
        super.requestRebind();
    }
    @Override
    public void setBindPhonePresenter(@Nullable com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter BindPhonePresenter) {
        // The presenter is not registered as observable. Only reassigning it, which sets 0x2,
        // changes the listeners; changes inside the presenter do not.
        this.mBindPhonePresenter = BindPhonePresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.bindPhonePresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the model, is registered. Any other id returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeBindPhoneUIModel((com.wellatra.xcrm.modules.login.uimodel.BindPhoneUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBindPhoneUIModel(com.wellatra.xcrm.modules.login.uimodel.BindPhoneUIModel BindPhoneUIModel, int fieldId) {
        // BR._all is treated like a model swap: 0x1 reruns every model block.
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
        else if (fieldId == BR.phone) {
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
        else if (fieldId == BR.verifyCode) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.verifyCodeBtnText) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.verifyCodeBtnColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.lineVerifyCodeColorDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.nextBackgroundDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.policyChecked) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // Returns false for properties this layout does not bind, so no rebind is requested for
        // them.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock. A change that arrives while the views are
        // being written sets fresh bits and leads to another pass, and no update is lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, 0 or false. When the model is null these defaults go into
        // the views: text is cleared, max length becomes 0, the checkbox is unchecked, and both
        // toggled views become GONE.
        java.lang.String bindPhoneUIModelPhone = null;
        android.graphics.drawable.Drawable bindPhoneUIModelLineColorDrawable = null;
        com.wellatra.xcrm.model.ZoneInfo bindPhoneUIModelZoneInfo = null;
        java.lang.String bindPhoneUIModelZoneInfoDisplayName = null;
        android.graphics.drawable.ColorDrawable bindPhoneUIModelDRAWABLEGREY = null;
        int bindPhoneUIModelIsShowVerifyCodeClearViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable bindPhoneUIModelLineVerifyCodeColorDrawable = null;
        int bindPhoneUIModelMaxPhoneLength = 0;
        com.wellatra.xcrm.modules.login.uimodel.BindPhoneUIModel bindPhoneUIModel = mBindPhoneUIModel;
        int verifyCodeBtnColorInt = 0;
        int bindPhoneUIModelIsShowNextViewVISIBLEViewGONE = 0;
        java.lang.Integer bindPhoneUIModelVerifyCodeBtnColor = null;
        java.lang.String bindPhoneUIModelVerifyCode = null;
        boolean bindPhoneUIModelPolicyChecked = false;
        java.lang.String bindPhoneUIModelVerifyCodeBtnText = null;
        android.graphics.drawable.Drawable bindPhoneUIModelNextBackgroundDrawable = null;
        boolean bindPhoneUIModelIsShowVerifyCodeClear = false;
        com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter bindPhonePresenter = mBindPhonePresenter;
        boolean bindPhoneUIModelIsShowNext = false;
        OnClickListenerImpl2 bindPhonePresenterSelectAreaCodeClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 bindPhonePresenterVerifyCodeBtnClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl bindPhonePresenterNextClickAndroidViewViewOnClickListener = null;
        AfterTextChangedImpl bindPhonePresenterVerifyCodeTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        AfterTextChangedImpl1 bindPhonePresenterPhoneTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        OnCheckedChangeListenerImpl bindPhonePresenterPolicyCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        OnClickListenerImpl3 bindPhonePresenterVerifyCodeClearClickAndroidViewViewOnClickListener = null;

        // 0x1ffd is every bit from 0x1 to 0x1000 except the presenter bit 0x2. A pass that only
        // changed the presenter skips all model reads.
        if ((dirtyFlags & 0x1ffdL) != 0) {


            // Each mask below pairs one property bit with 0x1 and 0x1000. A property is read again
            // only when it changed, when the model was replaced, or on a full refresh.
            if (((dirtyFlags & 0x1021L) != 0)) {

                    if (bindPhoneUIModel != null) {
                        // read bindPhoneUIModel.lineColorDrawable
                        bindPhoneUIModelLineColorDrawable = bindPhoneUIModel.getLineColorDrawable();
                    }
            }
            if (((dirtyFlags & 0x1041L) != 0)) {

                    if (bindPhoneUIModel != null) {
                        // read bindPhoneUIModel.verifyCode
                        bindPhoneUIModelVerifyCode = bindPhoneUIModel.getVerifyCode();
                    }
            }
            if (((dirtyFlags & 0x1201L) != 0)) {

                    if (bindPhoneUIModel != null) {
                        // read bindPhoneUIModel.lineVerifyCodeColorDrawable
                        bindPhoneUIModelLineVerifyCodeColorDrawable = bindPhoneUIModel.getLineVerifyCodeColorDrawable();
                    }
            }
            // isShowNext, isShowVerifyCodeClear and DRAWABLE_GREY have no property bit. They are
            // refreshed only when the model is replaced, BR._all is notified or invalidateAll
            // runs, and a single-property notification does not update them.
            if ((dirtyFlags & 0x1001L) != 0) {

                    if (bindPhoneUIModel != null) {
                        // read bindPhoneUIModel.isShowNext
                        bindPhoneUIModelIsShowNext = bindPhoneUIModel.isShowNext();
                        // read bindPhoneUIModel.isShowVerifyCodeClear
                        bindPhoneUIModelIsShowVerifyCodeClear = bindPhoneUIModel.isShowVerifyCodeClear();
                        // read bindPhoneUIModel.DRAWABLE_GREY
                        bindPhoneUIModelDRAWABLEGREY = bindPhoneUIModel.getDRAWABLE_GREY();
                    }
                // The bits 0x10000, 0x8000, 0x4000 and 0x2000 only record, in the local copy of
                // the mask, which branch each condition took. They never reach mDirtyFlags.
                if((dirtyFlags & 0x1001L) != 0) {
                    if(bindPhoneUIModelIsShowNext) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x1001L) != 0) {
                    if(bindPhoneUIModelIsShowVerifyCodeClear) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read bindPhoneUIModel.isShowVerifyCodeClear ? View.VISIBLE : View.GONE
                    bindPhoneUIModelIsShowVerifyCodeClearViewVISIBLEViewGONE = ((bindPhoneUIModelIsShowVerifyCodeClear) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read bindPhoneUIModel.isShowNext ? View.VISIBLE : View.GONE
                    bindPhoneUIModelIsShowNextViewVISIBLEViewGONE = ((bindPhoneUIModelIsShowNext) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x1011L) != 0)) {

                    if (bindPhoneUIModel != null) {
                        // read bindPhoneUIModel.phone
                        bindPhoneUIModelPhone = bindPhoneUIModel.getPhone();
                    }
            }
            if (((dirtyFlags & 0x1009L) != 0)) {

                    if (bindPhoneUIModel != null) {
                        // read bindPhoneUIModel.maxPhoneLength
                        bindPhoneUIModelMaxPhoneLength = bindPhoneUIModel.getMaxPhoneLength();
                    }
            }
            // verifyCodeBtnColor is a boxed Integer. safeUnbox turns null into 0, which gives a
            // fully transparent text colour.
            if (((dirtyFlags & 0x1101L) != 0)) {

                    if (bindPhoneUIModel != null) {
                        // read bindPhoneUIModel.verifyCodeBtnColor
                        bindPhoneUIModelVerifyCodeBtnColor = bindPhoneUIModel.getVerifyCodeBtnColor();
                    }


                    // read safeUnbox(bindPhoneUIModel.verifyCodeBtnColor)
                    verifyCodeBtnColorInt = androidx.databinding.ViewDataBinding.safeUnbox(bindPhoneUIModelVerifyCodeBtnColor);
            }
            // Needs the zoneInfo bit 0x4 or a model-level change. Example: a mask of 0x4 passes
            // 0x1005, while a mask of 0x8 does not.
            if (((dirtyFlags & 0x1005L) != 0)) {

                    if (bindPhoneUIModel != null) {
                        // read bindPhoneUIModel.zoneInfo
                        bindPhoneUIModelZoneInfo = bindPhoneUIModel.getZoneInfo();
                    }


                    // A null zoneInfo leaves the display name null, which clears the area-code
                    // text instead of throwing.
                    if (bindPhoneUIModelZoneInfo != null) {
                        // read bindPhoneUIModel.zoneInfo.displayName
                        bindPhoneUIModelZoneInfoDisplayName = bindPhoneUIModelZoneInfo.getDisplayName();
                    }
            }
            if (((dirtyFlags & 0x1801L) != 0)) {

                    if (bindPhoneUIModel != null) {
                        // read bindPhoneUIModel.policyChecked
                        bindPhoneUIModelPolicyChecked = bindPhoneUIModel.getPolicyChecked();
                    }
            }
            if (((dirtyFlags & 0x1401L) != 0)) {

                    if (bindPhoneUIModel != null) {
                        // read bindPhoneUIModel.nextBackgroundDrawable
                        bindPhoneUIModelNextBackgroundDrawable = bindPhoneUIModel.getNextBackgroundDrawable();
                    }
            }
            if (((dirtyFlags & 0x1081L) != 0)) {

                    if (bindPhoneUIModel != null) {
                        // read bindPhoneUIModel.verifyCodeBtnText
                        bindPhoneUIModelVerifyCodeBtnText = bindPhoneUIModel.getVerifyCodeBtnText();
                    }
            }
        }
        // 0x1002 runs on a presenter change or a full refresh. When the presenter is null the stub
        // locals stay null, and the block below detaches every forwarding listener.
        if ((dirtyFlags & 0x1002L) != 0) {

                // Each cached stub is created on first use. setValue stores the presenter and
                // returns the stub, so the existing instance is handed back to the view.
                if (bindPhonePresenter != null) {
                    // read (bindPhonePresenter::selectAreaCodeClick)
                    bindPhonePresenterSelectAreaCodeClickAndroidViewViewOnClickListener = (((mBindPhonePresenterSelectAreaCodeClickAndroidViewViewOnClickListener == null) ? (mBindPhonePresenterSelectAreaCodeClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mBindPhonePresenterSelectAreaCodeClickAndroidViewViewOnClickListener).setValue(bindPhonePresenter));
                    // read (bindPhonePresenter::verifyCodeBtnClick)
                    bindPhonePresenterVerifyCodeBtnClickAndroidViewViewOnClickListener = (((mBindPhonePresenterVerifyCodeBtnClickAndroidViewViewOnClickListener == null) ? (mBindPhonePresenterVerifyCodeBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mBindPhonePresenterVerifyCodeBtnClickAndroidViewViewOnClickListener).setValue(bindPhonePresenter));
                    // read (bindPhonePresenter::nextClick)
                    bindPhonePresenterNextClickAndroidViewViewOnClickListener = (((mBindPhonePresenterNextClickAndroidViewViewOnClickListener == null) ? (mBindPhonePresenterNextClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mBindPhonePresenterNextClickAndroidViewViewOnClickListener).setValue(bindPhonePresenter));
                    // read (bindPhonePresenter::verifyCodeTxtAfterTextChanged)
                    bindPhonePresenterVerifyCodeTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mBindPhonePresenterVerifyCodeTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mBindPhonePresenterVerifyCodeTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl()) : mBindPhonePresenterVerifyCodeTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(bindPhonePresenter));
                    // read (bindPhonePresenter::phoneTxtAfterTextChanged)
                    bindPhonePresenterPhoneTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mBindPhonePresenterPhoneTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mBindPhonePresenterPhoneTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl1()) : mBindPhonePresenterPhoneTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(bindPhonePresenter));
                    // read (bindPhonePresenter::policyCheckedChanged)
                    bindPhonePresenterPolicyCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mBindPhonePresenterPolicyCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mBindPhonePresenterPolicyCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mBindPhonePresenterPolicyCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(bindPhonePresenter));
                    // read (bindPhonePresenter::verifyCodeClearClick)
                    bindPhonePresenterVerifyCodeClearClickAndroidViewViewOnClickListener = (((mBindPhonePresenterVerifyCodeClearClickAndroidViewViewOnClickListener == null) ? (mBindPhonePresenterVerifyCodeClearClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mBindPhonePresenterVerifyCodeClearClickAndroidViewViewOnClickListener).setValue(bindPhonePresenter));
                }
        }
        // The inverse listeners are attached here as well. Two-way binding therefore depends on
        // this block running, which the 0x1000 bit ensures on the first pass even without a
        // presenter.
        if ((dirtyFlags & 0x1002L) != 0) {

            this.areaCodeTxtView.setOnClickListener(bindPhonePresenterSelectAreaCodeClickAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(bindPhonePresenterVerifyCodeClearClickAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(bindPhonePresenterVerifyCodeBtnClickAndroidViewViewOnClickListener);
            this.nextTxtView.setOnClickListener(bindPhonePresenterNextClickAndroidViewViewOnClickListener);
            // One text watcher serves two callbacks: it passes the edit to the presenter's
            // after-text callback and notifies phoneEditTextandroidTextAttrChanged, which copies
            // the text into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, bindPhonePresenterPhoneTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, phoneEditTextandroidTextAttrChanged);
            // The checkbox gets the presenter's change listener together with the inverse listener
            // that writes isChecked back through setPolicyChecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.policyCheckbox, bindPhonePresenterPolicyCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, policyCheckboxandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCodeEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, bindPhonePresenterVerifyCodeTxtAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, verifyCodeEditTextandroidTextAttrChanged);
        }
        // Only the area-code text depends on zoneInfo, so this is the only view written when just
        // 0x4 is set.
        if ((dirtyFlags & 0x1005L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaCodeTxtView, bindPhoneUIModelZoneInfoDisplayName);
        }
        if ((dirtyFlags & 0x1001L) != 0) {

            // line1View is bound to DRAWABLE_GREY. It changes only on model-level refreshes, as
            // described for the 0x1001 read block.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.line1View, bindPhoneUIModelDRAWABLEGREY);
            this.mboundView6.setVisibility(bindPhoneUIModelIsShowVerifyCodeClearViewVISIBLEViewGONE);
            this.nextTxtView.setVisibility(bindPhoneUIModelIsShowNextViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.line2View, bindPhoneUIModelLineColorDrawable);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.lineView5, bindPhoneUIModelLineVerifyCodeColorDrawable);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, bindPhoneUIModelVerifyCodeBtnText);
        }
        if ((dirtyFlags & 0x1101L) != 0) {

            // The colour comes from the unboxed value, so a null model colour turns into the int
            // 0.
            this.mboundView7.setTextColor(verifyCodeBtnColorInt);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.nextTxtView, bindPhoneUIModelNextBackgroundDrawable);
        }
        if ((dirtyFlags & 0x1009L) != 0) {

            // A max length of 0, the default when the model is null, limits the phone field to no
            // characters.
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.phoneEditText, bindPhoneUIModelMaxPhoneLength);
        }
        if ((dirtyFlags & 0x1011L) != 0) {

            // The library setText adapter leaves the field alone when the new text equals the
            // current text. This keeps the model write-back from the text watcher from rewriting
            // what the user just typed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEditText, bindPhoneUIModelPhone);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            // The checked state is pushed through the project's own WCompoundButtonBindingAdapter
            // instead of the library's checkbox adapter.
            com.wellatra.xcrm.common.databing.adapters.WCompoundButtonBindingAdapter.setChecked(this.policyCheckbox, bindPhoneUIModelPolicyChecked);
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeEditText, bindPhoneUIModelVerifyCode);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter value;
        /**
         * Returns null when the presenter is null, so the view gets no listener. This keeps
         * onClick from ever running with a null value.
         */
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The presenter's nextClick runs first and the click tracking second. If nextClick
            // throws, the tracking call is skipped.
            this.value.nextClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter value;
        public OnClickListenerImpl1 setValue(com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to verifyCodeBtnClick, then records the click with the same tracking
            // helper.
            this.value.verifyCodeBtnClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter value;
        public OnClickListenerImpl2 setValue(com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the area-code tap to selectAreaCodeClick before tracking it.
            this.value.selectAreaCodeClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter value;
        public OnClickListenerImpl3 setValue(com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to verifyCodeClearClick and then tracks the click, in the same order as the
            // other click stubs.
            this.value.verifyCodeClearClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0); 
        }
    }
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter value;
        public AfterTextChangedImpl setValue(com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // Text-change stubs only forward the Editable; unlike the click stubs, they make no
            // tracking call.
            this.value.verifyCodeTxtAfterTextChanged(arg0); 
        }
    }
    public static class AfterTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter value;
        public AfterTextChangedImpl1 setValue(com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // Receives each edit of the phone field after the watcher in executeBindings has been
            // attached.
            this.value.phoneTxtAfterTextChanged(arg0); 
        }
    }
    public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener{
        private com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter value;
        public OnCheckedChangeListenerImpl setValue(com.wellatra.xcrm.modules.login.presenter.BindPhonePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // Passes both the button and its new checked state. The tracking helper then logs the
            // change as a click on that button.
            this.value.policyCheckedChanged(arg0,arg1); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
