/*
 * Binds the call window layout to a UI model and a presenter, keeping one bit per observable
 * property in a dirty mask so that each rebind touches only the views whose inputs changed.
 * Setters and property notifications set bits and request a rebind. executeBindings then takes and
 * clears the mask, reads only the model values the set bits need, and pushes them into the views.
 * Clicks on five views are routed through small reusable listener objects to presenter methods,
 * and each click is also reported to the analytics auto-track helper.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.callcenter.BR;
import com.wellatra.xcrm.modules.callcenter.R;
import com.wellatra.xcrm.modules.callcenter.activity.presenter.CallPhoneWindowPresenter;

public class ActivityCallPhoneWindowBindingImpl extends ActivityCallPhoneWindowBinding  {

    /**
     * No other layouts are included, so only this layout's own views are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Views that have an ID but no binding expression still need a slot in the bindings array;
        // slots 12 to 14 come after the bound views, which use slots 0 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.middleBgView, 12);
        sViewsWithIds.put(R.id.bottomBgView, 13);
        sViewsWithIds.put(R.id.ll_content, 14);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // variables
    @Nullable
    private OnClickListenerImpl mCallPhoneWindowPresenterCreateOrFollowClickAndroidViewViewOnClickListener;
    /**
     * Each of the five listener caches is created on the first rebind that has a presenter and is
     * then reused; setValue only swaps the presenter it forwards to.
     */
    @Nullable
    private OnClickListenerImpl1 mCallPhoneWindowPresenterHangUpClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mCallPhoneWindowPresenterSpeakerClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mCallPhoneWindowPresenterOnCloseClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl4 mCallPhoneWindowPresenterAcceptClickAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree and fills 15 slots, using sViewsWithIds for views with
     * IDs and the layout's tags for the rest.
     */
    public ActivityCallPhoneWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityCallPhoneWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable locals, so there is only slot 0, the UI model; the
        // casts must match the slot order of the layout's views.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[8]
            , (android.view.View) bindings[13]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags that mapBindings used to locate views leaves the tags free for other
        // use once the binding is built.
        this.answerButton.setTag(null);
        this.hangUpButton.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.nameTxtView.setTag(null);
        this.rootView.setTag(null);
        this.speakerButton.setTag(null);
        this.timeTxtView.setTag(null);
        this.tvDisplayPhone.setTag(null);
        // Tagging the root lets the binding be found again from this view later.
        setRootTag(root);
        // Schedules the first full bind so every view is set even before any variable is assigned.
        invalidateAll();
    }

    /**
     * Bit layout: 0x1 model object, 0x2 presenter, 0x4 displayPhone, 0x8 firstRowText, 0x10
     * phoneStatusTxt, 0x20 matchFlag, 0x40 callPhoneInfo, 0x80 showncomingAccept, 0x100
     * speakerBtnBg, 0x200 sipCall, 0x400 refresh everything; every mask in executeBindings
     * includes 0x400.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Any set bit, including one that is set while a bind is in progress, counts as pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any variable ID other than the model and the presenter, so the caller can
     * tell that the ID was not consumed.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.callPhoneWindowUIModel == variableId) {
            setCallPhoneWindowUIModel((com.wellatra.xcrm.modules.callcenter.activity.uimodel.CallPhoneWindowUIModel) variable);
        }
        else if (BR.callPhoneWindowPresenter == variableId) {
            setCallPhoneWindowPresenter((com.wellatra.xcrm.modules.callcenter.activity.presenter.CallPhoneWindowPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registering the model in observable slot 0 makes its property change events arrive in
     * onFieldChange; bit 0x1 is part of every model mask, so a new model refreshes all
     * model-driven views.
     */
    public void setCallPhoneWindowUIModel(@Nullable com.wellatra.xcrm.modules.callcenter.activity.uimodel.CallPhoneWindowUIModel CallPhoneWindowUIModel) {
        updateRegistration(0, CallPhoneWindowUIModel);
        this.mCallPhoneWindowUIModel = CallPhoneWindowUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callPhoneWindowUIModel);
        super.requestRebind();
    }
    /**
     * The presenter is not registered as an observable, so only reassigning it sets bit 0x2 and
     * rebuilds the click listeners.
     */
    public void setCallPhoneWindowPresenter(@Nullable com.wellatra.xcrm.modules.callcenter.activity.presenter.CallPhoneWindowPresenter CallPhoneWindowPresenter) {
        this.mCallPhoneWindowPresenter = CallPhoneWindowPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callPhoneWindowPresenter);
        super.requestRebind();
    }

    /**
     * Only slot 0 is registered, so events from any other slot are ignored and report no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCallPhoneWindowUIModel((com.wellatra.xcrm.modules.callcenter.activity.uimodel.CallPhoneWindowUIModel) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all means the whole model changed and maps to 0x1; each known property maps to its own
     * bit, and an unknown property returns false so that no rebind is requested.
     */
    private boolean onChangeCallPhoneWindowUIModel(com.wellatra.xcrm.modules.callcenter.activity.uimodel.CallPhoneWindowUIModel CallPhoneWindowUIModel, int fieldId) {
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
        else if (fieldId == BR.firstRowText) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.phoneStatusTxt) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.matchFlag) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.callPhoneInfo) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.showncomingAccept) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.speakerBtnBg) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.sipCall) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * The mask is copied and cleared under the lock, so a change that arrives during this pass
     * sets fresh bits and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.modules.callcenter.activity.uimodel.CallPhoneWindowUIModel callPhoneWindowUIModel = mCallPhoneWindowUIModel;
        int callPhoneInfoIsCloudDeviceTypeViewGONEViewVISIBLE = 0;
        android.graphics.drawable.Drawable matchFlagCallEvensIconAddIconCallcenterFollowUp = null;
        java.lang.String callPhoneWindowUIModelDisplayPhone = null;
        java.lang.String callPhoneWindowUIModelFirstRowText = null;
        boolean callPhoneWindowUIModelFirstRowTextLengthInt0 = false;
        int callPhoneWindowUIModelFirstRowTextLengthInt0ViewVISIBLEViewGONE = 0;
        java.lang.String callPhoneWindowUIModelPhoneStatusTxt = null;
        java.lang.String callPhoneWindowUIModelMatchFlagCallEvensStringCallCenterAddStringCallCenterFollowUp = null;
        java.lang.String callPhoneInfoIsCloudDeviceTypeViewWellatraXcrmModulesCallcenterRStringCallCenterCallByCloudTxtViewWellatraXcrmModulesCallcenterRStringCallCenterCallByCloudPhone = null;
        int callPhoneWindowUIModelShowncomingAcceptViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable callPhoneWindowUIModelSpeakerBtnBg = null;
        int callPhoneWindowUIModelSipCallViewVISIBLEViewGONE = 0;
        boolean callPhoneInfoIsCloudDeviceType = false;
        java.lang.Boolean callPhoneWindowUIModelMatchFlag = null;
        boolean callPhoneWindowUIModelMatchFlagNot = false;
        com.wellatra.xcrm.model.CallPhoneInfo callPhoneWindowUIModelCallPhoneInfo = null;
        java.lang.Boolean callPhoneWindowUIModelShowncomingAccept = null;
        boolean callPhoneWindowUIModelShowncomingAcceptSafeUnbox = false;
        java.lang.Boolean callPhoneWindowUIModelSipCall = null;
        boolean callPhoneWindowUIModelSipCallSafeUnbox = false;
        com.wellatra.xcrm.modules.callcenter.activity.presenter.CallPhoneWindowPresenter callPhoneWindowPresenter = mCallPhoneWindowPresenter;
        OnClickListenerImpl callPhoneWindowPresenterCreateOrFollowClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 callPhoneWindowPresenterHangUpClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 callPhoneWindowPresenterSpeakerClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 callPhoneWindowPresenterOnCloseClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 callPhoneWindowPresenterAcceptClickAndroidViewViewOnClickListener = null;

        // 0x7ff covers bits 0x1 to 0x400; only when one of them is set are model values or
        // listeners computed.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // For example, with a null model or a null matchFlag, safeUnbox yields false and the
            // negation is true, so the add icon and the add string are chosen; only a true
            // matchFlag selects follow up.
            if ((dirtyFlags & 0x421L) != 0) {
                    if (callPhoneWindowUIModel != null) {
                        // read callPhoneWindowUIModel.matchFlag
                        callPhoneWindowUIModelMatchFlag = callPhoneWindowUIModel.getMatchFlag();
                    }


                // read !androidx.databinding.ViewDataBinding.safeUnbox(callPhoneWindowUIModelMatchFlag)
                callPhoneWindowUIModelMatchFlagNot = !androidx.databinding.ViewDataBinding.safeUnbox(callPhoneWindowUIModelMatchFlag);
            if((dirtyFlags & 0x421L) != 0) {
                if(callPhoneWindowUIModelMatchFlagNot) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x80000L;
                }
            }
                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), !matchFlag ? R.drawable.icon_call_center_add : R.drawable.icon_callcenter_follow_up)
                matchFlagCallEvensIconAddIconCallcenterFollowUp = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView5.getContext(), callPhoneWindowUIModelMatchFlagNot ? R.drawable.icon_call_center_add : R.drawable.icon_callcenter_follow_up);
                // read !callPhoneWindowUIModel.matchFlag ? R.string.call_center_add : R.string.call_center_follow_up
                callPhoneWindowUIModelMatchFlagCallEvensStringCallCenterAddStringCallCenterFollowUp = ((callPhoneWindowUIModelMatchFlagNot) ? (mboundView6.getResources().getString(R.string.call_center_add)) : (mboundView6.getResources().getString(R.string.call_center_follow_up)));
            }


            // A null or empty firstRowText gives length 0 and hides nameTxtView with GONE; for
            // example, "Ann" has length 3 and shows it.
            if ((dirtyFlags & 0x409L) != 0) {


                    if (callPhoneWindowUIModel != null) {
                        // read callPhoneWindowUIModel.firstRowText
                        callPhoneWindowUIModelFirstRowText = callPhoneWindowUIModel.getFirstRowText();
                    }


                    // read callPhoneWindowUIModel.firstRowText.length() > 0
                    callPhoneWindowUIModelFirstRowTextLengthInt0 = (callPhoneWindowUIModelFirstRowText != null ? callPhoneWindowUIModelFirstRowText.length() : 0) > 0;
                if((dirtyFlags & 0x409L) != 0) {
                    if(callPhoneWindowUIModelFirstRowTextLengthInt0) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read callPhoneWindowUIModel.firstRowText.length() > 0 ? View.VISIBLE : View.GONE
                    callPhoneWindowUIModelFirstRowTextLengthInt0ViewVISIBLEViewGONE = callPhoneWindowUIModelFirstRowTextLengthInt0 ? android.view.View.VISIBLE : android.view.View.GONE;
            }


            // With a null model, timeTxtView receives null text.
            if ((dirtyFlags & 0x411L) != 0) {


                    if (callPhoneWindowUIModel != null) {
                        // read callPhoneWindowUIModel.phoneStatusTxt
                        callPhoneWindowUIModelPhoneStatusTxt = callPhoneWindowUIModel.getPhoneStatusTxt();
                    }
            }


            // A null sipCall unboxes to false, so the speaker button is hidden unless the model
            // reports true.
            if ((dirtyFlags & 0x601L) != 0) {


                    if (callPhoneWindowUIModel != null) {
                        // read callPhoneWindowUIModel.sipCall
                        callPhoneWindowUIModelSipCall = callPhoneWindowUIModel.getSipCall();
                    }


                // read androidx.databinding.ViewDataBinding.safeUnbox(callPhoneWindowUIModelSipCall)
                callPhoneWindowUIModelSipCallSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(callPhoneWindowUIModelSipCall);
                if((dirtyFlags & 0x601L) != 0) {
                    if(callPhoneWindowUIModelSipCallSafeUnbox) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(callPhoneWindowUIModelSipCall) ? View.VISIBLE : View.GONE
                callPhoneWindowUIModelSipCallViewVISIBLEViewGONE = callPhoneWindowUIModelSipCallSafeUnbox ? android.view.View.VISIBLE : android.view.View.GONE;
            }


            // This value drives only the answer button's visibility; when it is null, the button
            // is GONE.
            if ((dirtyFlags & 0x481L) != 0) {


                    if (callPhoneWindowUIModel != null) {
                        // read callPhoneWindowUIModel.showncomingAccept
                        callPhoneWindowUIModelShowncomingAccept = callPhoneWindowUIModel.getShowncomingAccept();
                    }


                // read androidx.databinding.ViewDataBinding.safeUnbox(callPhoneWindowUIModelShowncomingAccept)
                callPhoneWindowUIModelShowncomingAcceptSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(callPhoneWindowUIModelShowncomingAccept);
                if((dirtyFlags & 0x481L) != 0) {
                    if(callPhoneWindowUIModelShowncomingAcceptSafeUnbox) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(callPhoneWindowUIModelShowncomingAccept) ? View.VISIBLE : View.GONE
                callPhoneWindowUIModelShowncomingAcceptViewVISIBLEViewGONE = callPhoneWindowUIModelShowncomingAcceptSafeUnbox ? android.view.View.VISIBLE : android.view.View.GONE;
            }


                // Either a null model or null call info leaves the flag false, so the view is
                // treated as a non-cloud device.
                if ((dirtyFlags & 0x441L) != 0) {


                        if (callPhoneWindowUIModel != null) {
                            // read callPhoneWindowUIModel.callPhoneInfo
                            callPhoneWindowUIModelCallPhoneInfo = callPhoneWindowUIModel.getCallPhoneInfo();
                        }


                        if (callPhoneWindowUIModelCallPhoneInfo != null) {
                            // read callPhoneWindowUIModel.callPhoneInfo.isCloudDeviceType
                            callPhoneInfoIsCloudDeviceType = callPhoneWindowUIModelCallPhoneInfo.isCloudDeviceType();
                        }
                    if((dirtyFlags & 0x441L) != 0) {
                        if(callPhoneInfoIsCloudDeviceType) {
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x200000L;
                        }
                    }
                    // The visibility is inverted: mboundView10 is hidden for cloud device types
                    // and shown otherwise.
                    if(callPhoneInfoIsCloudDeviceType) {
                            callPhoneInfoIsCloudDeviceTypeViewGONEViewVISIBLE = android.view.View.GONE;
                    } else {
                            callPhoneInfoIsCloudDeviceTypeViewGONEViewVISIBLE = android.view.View.VISIBLE;
                    }
                    // The label string is read from mboundView11's resources, so it follows that
                    // view's configuration.
                    if(callPhoneInfoIsCloudDeviceType) {
                            callPhoneInfoIsCloudDeviceTypeViewWellatraXcrmModulesCallcenterRStringCallCenterCallByCloudTxtViewWellatraXcrmModulesCallcenterRStringCallCenterCallByCloudPhone = mboundView11.getResources().getString(R.string.call_center_call_by_cloud_txt);
                    } else {
                            callPhoneInfoIsCloudDeviceTypeViewWellatraXcrmModulesCallcenterRStringCallCenterCallByCloudTxtViewWellatraXcrmModulesCallcenterRStringCallCenterCallByCloudPhone = mboundView11.getResources().getString(R.string.call_center_call_by_cloud_phone);
                    }
                }


            // A null model or a null drawable is passed as-is to setBackground below.
            if ((dirtyFlags & 0x501L) != 0) {


                    if (callPhoneWindowUIModel != null) {
                        // read callPhoneWindowUIModel.speakerBtnBg
                        callPhoneWindowUIModelSpeakerBtnBg = callPhoneWindowUIModel.getSpeakerBtnBg();
                    }
            }


            // Only the displayed phone text depends on this bit.
            if ((dirtyFlags & 0x405L) != 0) {


                    if (callPhoneWindowUIModel != null) {
                        // read callPhoneWindowUIModel.displayPhone
                        callPhoneWindowUIModelDisplayPhone = callPhoneWindowUIModel.getDisplayPhone();
                    }
            }
        // With a null presenter, all five locals stay null, which clears the listeners below.
        if ((dirtyFlags & 0x402L) != 0) {

                if (callPhoneWindowPresenter != null) {
                    // read callPhoneWindowPresenter::createOrFollowClick
                    callPhoneWindowPresenterCreateOrFollowClickAndroidViewViewOnClickListener = (((mCallPhoneWindowPresenterCreateOrFollowClickAndroidViewViewOnClickListener == null) ? (mCallPhoneWindowPresenterCreateOrFollowClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCallPhoneWindowPresenterCreateOrFollowClickAndroidViewViewOnClickListener).setValue(callPhoneWindowPresenter));
                    // read callPhoneWindowPresenter::hangUpClick
                    callPhoneWindowPresenterHangUpClickAndroidViewViewOnClickListener = (((mCallPhoneWindowPresenterHangUpClickAndroidViewViewOnClickListener == null) ? (mCallPhoneWindowPresenterHangUpClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mCallPhoneWindowPresenterHangUpClickAndroidViewViewOnClickListener).setValue(callPhoneWindowPresenter));
                    // read callPhoneWindowPresenter::speakerClick
                    callPhoneWindowPresenterSpeakerClickAndroidViewViewOnClickListener = (((mCallPhoneWindowPresenterSpeakerClickAndroidViewViewOnClickListener == null) ? (mCallPhoneWindowPresenterSpeakerClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mCallPhoneWindowPresenterSpeakerClickAndroidViewViewOnClickListener).setValue(callPhoneWindowPresenter));
                    // read callPhoneWindowPresenter::onCloseClick
                    callPhoneWindowPresenterOnCloseClickAndroidViewViewOnClickListener = (((mCallPhoneWindowPresenterOnCloseClickAndroidViewViewOnClickListener == null) ? (mCallPhoneWindowPresenterOnCloseClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mCallPhoneWindowPresenterOnCloseClickAndroidViewViewOnClickListener).setValue(callPhoneWindowPresenter));
                    // read callPhoneWindowPresenter::acceptClick
                    callPhoneWindowPresenterAcceptClickAndroidViewViewOnClickListener = (((mCallPhoneWindowPresenterAcceptClickAndroidViewViewOnClickListener == null) ? (mCallPhoneWindowPresenterAcceptClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mCallPhoneWindowPresenterAcceptClickAndroidViewViewOnClickListener).setValue(callPhoneWindowPresenter));
            }
        }
        }
        // Passing null here removes any earlier listener, so the views become unclickable when
        // there is no presenter.
        if ((dirtyFlags & 0x402L) != 0) {

            this.answerButton.setOnClickListener(callPhoneWindowPresenterAcceptClickAndroidViewViewOnClickListener);
            this.hangUpButton.setOnClickListener(callPhoneWindowPresenterHangUpClickAndroidViewViewOnClickListener);
            this.mboundView1.setOnClickListener(callPhoneWindowPresenterOnCloseClickAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(callPhoneWindowPresenterCreateOrFollowClickAndroidViewViewOnClickListener);
            this.speakerButton.setOnClickListener(callPhoneWindowPresenterSpeakerClickAndroidViewViewOnClickListener);
        }
        // The answer button uses the showncomingAccept visibility computed above.
        if ((dirtyFlags & 0x481L) != 0) {

            this.answerButton.setVisibility(callPhoneWindowUIModelShowncomingAcceptViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            // The hang-up button is enabled only when the call info reports a cloud device type;
            // with missing info it is disabled.
            this.hangUpButton.setEnabled(callPhoneInfoIsCloudDeviceType);
            this.mboundView10.setVisibility(callPhoneInfoIsCloudDeviceTypeViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, callPhoneInfoIsCloudDeviceTypeViewWellatraXcrmModulesCallcenterRStringCallCenterCallByCloudTxtViewWellatraXcrmModulesCallcenterRStringCallCenterCallByCloudPhone);
        }
        // The icon and the caption of the create-or-follow action always change together, because
        // both come from the same matchFlag check.
        if ((dirtyFlags & 0x421L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView5, matchFlagCallEvensIconAddIconCallcenterFollowUp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, callPhoneWindowUIModelMatchFlagCallEvensStringCallCenterAddStringCallCenterFollowUp);
        }
        // Text and visibility are set together, so an empty row is both blank and GONE.
        if ((dirtyFlags & 0x409L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTxtView, callPhoneWindowUIModelFirstRowText);
            this.nameTxtView.setVisibility(callPhoneWindowUIModelFirstRowTextLengthInt0ViewVISIBLEViewGONE);
        }
        // The speaker button's background and its visibility follow separate bits, so a change to
        // one property does not reset the other.
        if ((dirtyFlags & 0x501L) != 0) {

                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.speakerButton, callPhoneWindowUIModelSpeakerBtnBg);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.speakerButton.setVisibility(callPhoneWindowUIModelSipCallViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTxtView, callPhoneWindowUIModelPhoneStatusTxt);
        }
        // With a null model, tvDisplayPhone gets null text.
        if ((dirtyFlags & 0x405L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDisplayPhone, callPhoneWindowUIModelDisplayPhone);
        }
    }
    /**
     * setValue returns null for a null presenter, so the caller installs no listener rather than
     * one that would call a null target; onClick forwards to createOrFollowClick and then records
     * the click with the auto-track helper.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CallPhoneWindowPresenter value;
        public OnClickListenerImpl setValue(CallPhoneWindowPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.createOrFollowClick(arg0);
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);}
    }
    /**
     * Forwards clicks to hangUpClick, with the same null handling in setValue and the same
     * tracking after the call.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CallPhoneWindowPresenter value;
        public OnClickListenerImpl1 setValue(CallPhoneWindowPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.hangUpClick(arg0);
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);}
    }
    /**
     * Forwards clicks to speakerClick; the tracking call runs only if the presenter call returns
     * normally.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private CallPhoneWindowPresenter value;
        public OnClickListenerImpl2 setValue(CallPhoneWindowPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.speakerClick(arg0);
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);}
    }
    /**
     * Forwards clicks on mboundView1 to onCloseClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private CallPhoneWindowPresenter value;
        public OnClickListenerImpl3 setValue(CallPhoneWindowPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCloseClick(arg0);
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);}
    }
    /**
     * Forwards clicks on the answer button to acceptClick.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private CallPhoneWindowPresenter value;
        public OnClickListenerImpl4 setValue(CallPhoneWindowPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.acceptClick(arg0);
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);}
    }
}
