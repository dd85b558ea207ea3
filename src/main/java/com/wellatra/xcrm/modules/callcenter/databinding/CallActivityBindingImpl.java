/*
 * Binds the call screen to a SipCallPresenter and a SipCallUIModel, tracking pending work as bits
 * in mDirtyFlags. The two setters and the model's property-change callbacks set bits and request a
 * rebind. executeBindings then takes a snapshot of the mask, clears it under the lock and reads
 * only the model properties whose bits are set. It then pushes text, visibility, drawables and
 * click listeners to the views. Clicks go through six reusable listener classes, and each one
 * calls a single presenter method and then reports the click to SensorsDataAutoTrackHelper.
 */
package com.wellatra.xcrm.modules.callcenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.callcenter.BR;
import com.wellatra.xcrm.modules.callcenter.R;
import com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallPresenter;

/**
 * Views that are not handed to the superclass are held in the private mboundView fields, because
 * bound values still have to reach them.
 */
public class CallActivityBindingImpl extends CallActivityBinding {

    /**
     * A null value means mapBindings has no included layouts to resolve for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps two view ids to fixed slots in the bindings array: middleBgView goes to 13 and
     * bottomBgView to 14. The private constructor then reads those slots as bindings[13] and
     * bindings[14].
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.middleBgView, 13);
        sViewsWithIds.put(R.id.bottomBgView, 14);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Its visibility follows callUIModel.incoming: it is hidden when incoming is true and shown
     * otherwise, null included.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    /**
     * Shows either the add icon or the follow-up icon, depending on matchFlag, and its clicks go
     * to createOrFollowClick.
     */
    @NonNull
    private final android.widget.ImageView mboundView7;
    /**
     * This label sits next to mboundView7 and switches between the add text and the follow-up text
     * on the same matchFlag.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    // variables
    private OnClickListenerImpl3 mCallPresenterAcceptClickAndroidViewViewOnClickListener;
    /**
     * These listener objects are created lazily on the first bind that has a non-null presenter
     * and are then reused. Later rebinds only swap the presenter inside them through setValue.
     */
    private OnClickListenerImpl2 mCallPresenterAddDialClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mCallPresenterCreateOrFollowClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mCallPresenterHangUpClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl mCallPresenterOnZoomClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mCallPresenterSpeakerClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root hierarchy and fills a 15-slot array, indices 0 to 14, using
     * sViewsWithIds to place the two background views.
     */
    public CallActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CallActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 1 is the number of observable locals. Only callUIModel is registered, in slot
        // 0, so only its property changes reach onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[10]
            , (android.view.View) bindings[14]
            , (android.widget.Button) bindings[9]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are reset to null once the views have been mapped, so the bound views carry no
        // leftover tag.
        this.addDialButton.setTag(null);
        this.answerButton.setTag(null);
        this.hangUpButton.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.nameTxtView.setTag(null);
        this.rootView.setTag(null);
        this.speakerButton.setTag(null);
        this.timeTxtView.setTag(null);
        this.tvAddress.setTag(null);
        this.tvDisplayPhone.setTag(null);
        // Links this binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Forces a first full bind, so every view gets a value even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 10 (0x400) appears in every mask that executeBindings tests, such as 0x402,
                // 0x7fd, 0x409 and 0x601. Setting only this bit therefore runs every branch, and
                // overwriting the other bits loses nothing.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending work, and the read is locked so it matches what
        // executeBindings will see.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.callPresenter == variableId) {
            setCallPresenter((SipCallPresenter) variable);
        }
        else if (BR.callUIModel == variableId) {
            setCallUIModel((com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallPresenter(@Nullable SipCallPresenter CallPresenter) {
        this.mCallPresenter = CallPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callPresenter);
        super.requestRebind();
    }
    @Override
    public void setCallUIModel(@Nullable com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallUIModel CallUIModel) {
        // Registers the new model in local slot 0 and drops the previous model's registration, so
        // only the current model's property changes arrive at onFieldChange.
        updateRegistration(0, CallUIModel);
        this.mCallUIModel = CallUIModel;
        synchronized(this) {
            // Bit 0x1 appears in every model-driven mask, such as 0x409, 0x481 and 0x405, so a new
            // model refreshes every model-bound view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callUIModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCallUIModel((com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallUIModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each changed property to its own bit, so only that property's views are refreshed. For
     * example, an address change sets 0x8, which matches mask 0x409 but not 0x481, so only
     * tvAddress is updated. BR._all sets 0x1 and refreshes every model view. Any other property id
     * returns false and marks nothing.
     */
    private boolean onChangeCallUIModel(com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallUIModel CallUIModel, int fieldId) {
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
        else if (fieldId == BR.address) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.firstRowText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.phoneStatusTxt) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.incoming) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.matchFlag) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.showncomingAccept) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.speakerBtnBg) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask under the lock means a change that arrives while binding
        // runs sets new bits and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read into a local once, so a setter running during this pass cannot mix
        // two objects in one bind.
        com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallPresenter callPresenter = mCallPresenter;
        java.lang.String callUIModelAddress = null;
        android.view.View.OnClickListener callPresenterAddDialClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener callPresenterSpeakerClickAndroidViewViewOnClickListener = null;
        android.graphics.drawable.Drawable callUIModelMatchFlagMboundView7AndroidIconCallCenterAddMboundView7AndroidIconCallcenterFollowUpCallUIModelMatchFlagDrawableMboundView7AndroidDrawableIconCallCenterAddMboundView7AndroidDrawableIconCallcenterFollowUpJavaLangObjectNull = null;
        android.view.View.OnClickListener callPresenterAcceptClickAndroidViewViewOnClickListener = null;
        com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallUIModel callUIModel = mCallUIModel;
        android.view.View.OnClickListener callPresenterOnZoomClickAndroidViewViewOnClickListener = null;
        java.lang.String callUIModelPhoneStatusTxt = null;
        java.lang.String callUIModelFirstRowText = null;
        android.view.View.OnClickListener callPresenterCreateOrFollowClickAndroidViewViewOnClickListener = null;
        java.lang.String callUIModelDisplayPhone = null;
        java.lang.String callUIModelMatchFlagMboundView8JavaLangStringAddCallUIModelMatchFlagStringCallCenterAddMboundView8JavaLangStringFollowUpCallUIModelMatchFlagStringCallCenterFollowUp = null;
        int callUIModelShowncomingAcceptViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener callPresenterHangUpClickAndroidViewViewOnClickListener = null;
        int callUIModelAddressLengthInt0ViewVISIBLEViewGONE = 0;
        int callUIModelShowncomingAcceptViewGONEViewVISIBLE = 0;
        int callUIModelFirstRowTextLengthInt0ViewVISIBLEViewGONE = 0;
        java.lang.Boolean callUIModelMatchFlag = null;
        java.lang.Boolean callUIModelShowncomingAccept = null;
        int callUIModelIncomingViewGONEViewVISIBLE = 0;
        boolean notCallUIModelMatchFlag = false;
        android.graphics.drawable.Drawable callUIModelSpeakerBtnBg = null;
        boolean callUIModelFirstRowTextLengthInt0 = false;
        java.lang.Boolean callUIModelIncoming = null;
        boolean callUIModelIncomingUnboxed = false;
        boolean callUIModelShowncomingAcceptUnboxed = false;
        boolean callUIModelAddressLengthInt0 = false;

        // Runs when the presenter changed or on a full rebind. With a null presenter, every
        // listener local stays null, and the views later lose their click handlers.
        if ((dirtyFlags & 0x402L) != 0) {

            if (callPresenter != null) {
                // read callPresenter::onZoomClick
                callPresenterOnZoomClickAndroidViewViewOnClickListener = (((mCallPresenterOnZoomClickAndroidViewViewOnClickListener == null) ? (mCallPresenterOnZoomClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCallPresenterOnZoomClickAndroidViewViewOnClickListener).setValue(callPresenter));
                // read callPresenter::hangUpClick
                callPresenterHangUpClickAndroidViewViewOnClickListener = (((mCallPresenterHangUpClickAndroidViewViewOnClickListener == null) ? (mCallPresenterHangUpClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mCallPresenterHangUpClickAndroidViewViewOnClickListener).setValue(callPresenter));
                // read callPresenter::addDialClick
                callPresenterAddDialClickAndroidViewViewOnClickListener = (((mCallPresenterAddDialClickAndroidViewViewOnClickListener == null) ? (mCallPresenterAddDialClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mCallPresenterAddDialClickAndroidViewViewOnClickListener).setValue(callPresenter));
                // read callPresenter::acceptClick
                callPresenterAcceptClickAndroidViewViewOnClickListener = (((mCallPresenterAcceptClickAndroidViewViewOnClickListener == null) ? (mCallPresenterAcceptClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mCallPresenterAcceptClickAndroidViewViewOnClickListener).setValue(callPresenter));
                // read callPresenter::speakerClick
                callPresenterSpeakerClickAndroidViewViewOnClickListener = (((mCallPresenterSpeakerClickAndroidViewViewOnClickListener == null) ? (mCallPresenterSpeakerClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mCallPresenterSpeakerClickAndroidViewViewOnClickListener).setValue(callPresenter));
                // read callPresenter::createOrFollowClick
                callPresenterCreateOrFollowClickAndroidViewViewOnClickListener = (((mCallPresenterCreateOrFollowClickAndroidViewViewOnClickListener == null) ? (mCallPresenterCreateOrFollowClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mCallPresenterCreateOrFollowClickAndroidViewViewOnClickListener).setValue(callPresenter));
            }
        }
        // 0x7fd is every bit except the presenter's 0x2, so a presenter-only change skips all of
        // the model reads.
        if ((dirtyFlags & 0x7fdL) != 0) {

            // A null model or a null address gives length 0, which hides tvAddress. For example,
            // "" gives GONE and "Main St" gives VISIBLE.
            if ((dirtyFlags & 0x409L) != 0) {

                if (callUIModel != null) {
                    // read callUIModel.address
                    callUIModelAddress = callUIModel.getAddress();
                }

                // read callUIModel.address.length > 0
                callUIModelAddressLengthInt0 = (callUIModelAddress != null ? callUIModelAddress.length() : 0) > 0;
                // The extra bits above flag 10 only record which side of the condition was taken.
                // The view updates below test flags 0 to 10 only.
                if((dirtyFlags & 0x409L) != 0) {
                    if(callUIModelAddressLengthInt0) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }

                // read callUIModel.address.length > 0 ? View.VISIBLE : View.GONE
                callUIModelAddressLengthInt0ViewVISIBLEViewGONE = ((callUIModelAddressLengthInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // safeUnbox turns a null matchFlag into false, so the negated value is true and the
            // add text and add icon are shown. A matchFlag of true selects the follow-up text and
            // icon.
            if ((dirtyFlags & 0x481L) != 0) {

                if (callUIModel != null) {
                    // read callUIModel.matchFlag
                    callUIModelMatchFlag = callUIModel.getMatchFlag();
                }

                // read !callUIModel.matchFlag
                notCallUIModelMatchFlag = !androidx.databinding.ViewDataBinding.safeUnbox(callUIModelMatchFlag);
                if((dirtyFlags & 0x481L) != 0) {
                    if(notCallUIModelMatchFlag) {
                            dirtyFlags |= 0x10000L | 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L | 0x800000L;
                    }
                }

                // read !callUIModel.matchFlag ? @string/call_center_add : @string/call_center_follow_up
                callUIModelMatchFlagMboundView8JavaLangStringAddCallUIModelMatchFlagStringCallCenterAddMboundView8JavaLangStringFollowUpCallUIModelMatchFlagStringCallCenterFollowUp = ((notCallUIModelMatchFlag) ? (mboundView8.getResources().getString(R.string.call_center_add)) : (mboundView8.getResources().getString(R.string.call_center_follow_up)));
                // read !callUIModel.matchFlag ? @drawable/icon_call_center_add : @drawable/icon_callcenter_follow_up
                callUIModelMatchFlagMboundView7AndroidIconCallCenterAddMboundView7AndroidIconCallcenterFollowUpCallUIModelMatchFlagDrawableMboundView7AndroidDrawableIconCallCenterAddMboundView7AndroidDrawableIconCallcenterFollowUpJavaLangObjectNull = AppCompatResources.getDrawable(mboundView7.getContext(), (notCallUIModelMatchFlag) ? (R.drawable.icon_call_center_add) : (R.drawable.icon_callcenter_follow_up));
            }
            // A null or empty firstRowText hides nameTxtView. A text of length 1 or more shows it.
            if ((dirtyFlags & 0x411L) != 0) {

                if (callUIModel != null) {
                    // read callUIModel.firstRowText
                    callUIModelFirstRowText = callUIModel.getFirstRowText();
                }

                // read callUIModel.firstRowText.length > 0
                callUIModelFirstRowTextLengthInt0 = (callUIModelFirstRowText != null ? callUIModelFirstRowText.length() : 0) > 0;
                if((dirtyFlags & 0x411L) != 0) {
                    if(callUIModelFirstRowTextLengthInt0) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // read callUIModel.firstRowText.length > 0 ? View.VISIBLE : View.GONE
                callUIModelFirstRowTextLengthInt0ViewVISIBLEViewGONE = ((callUIModelFirstRowTextLengthInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Both results come from one unboxed value, so the answer button and the add-dial
            // button are always in opposite states. When showncomingAccept is true, the answer
            // button is visible and add-dial is gone. When it is false or null, the reverse holds.
            if ((dirtyFlags & 0x501L) != 0) {

                if (callUIModel != null) {
                    // read callUIModel.showncomingAccept
                    callUIModelShowncomingAccept = callUIModel.getShowncomingAccept();
                }

                callUIModelShowncomingAcceptUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(callUIModelShowncomingAccept);
                if((dirtyFlags & 0x501L) != 0) {
                    if(callUIModelShowncomingAcceptUnboxed) {
                            dirtyFlags |= 0x4000L | 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L | 0x80000L;
                    }
                }

                // read callUIModel.showncomingAccept ? View.VISIBLE : View.GONE
                callUIModelShowncomingAcceptViewVISIBLEViewGONE = ((callUIModelShowncomingAcceptUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read callUIModel.showncomingAccept ? View.GONE : View.VISIBLE
                callUIModelShowncomingAcceptViewGONEViewVISIBLE = ((callUIModelShowncomingAcceptUnboxed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // An incoming value of true hides mboundView6. False or null unboxes to false and
            // leaves it visible.
            if ((dirtyFlags & 0x441L) != 0) {

                if (callUIModel != null) {
                    // read callUIModel.incoming
                    callUIModelIncoming = callUIModel.getIncoming();
                }

                callUIModelIncomingUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(callUIModelIncoming);
                if((dirtyFlags & 0x441L) != 0) {
                    if(callUIModelIncomingUnboxed) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                // read callUIModel.incoming ? View.GONE : View.VISIBLE
                callUIModelIncomingViewGONEViewVISIBLE = ((callUIModelIncomingUnboxed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // If the model is null, the text stays null and timeTxtView is cleared.
            if ((dirtyFlags & 0x421L) != 0) {

                if (callUIModel != null) {
                    // read callUIModel.phoneStatusTxt
                    callUIModelPhoneStatusTxt = callUIModel.getPhoneStatusTxt();
                }
            }
            if ((dirtyFlags & 0x405L) != 0) {

                if (callUIModel != null) {
                    // read callUIModel.displayPhone
                    callUIModelDisplayPhone = callUIModel.getDisplayPhone();
                }
            }
            // If the model is null, the background stays null and setBackground removes the
            // speaker button's background.
            if ((dirtyFlags & 0x601L) != 0) {

                if (callUIModel != null) {
                    // read callUIModel.speakerBtnBg
                    callUIModelSpeakerBtnBg = callUIModel.getSpeakerBtnBg();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x402L) != 0) {

            // Passing a null listener when the presenter is null removes click handling from all
            // six views together.
            this.addDialButton.setOnClickListener(callPresenterAddDialClickAndroidViewViewOnClickListener);
            this.answerButton.setOnClickListener(callPresenterAcceptClickAndroidViewViewOnClickListener);
            this.hangUpButton.setOnClickListener(callPresenterHangUpClickAndroidViewViewOnClickListener);
            this.mboundView1.setOnClickListener(callPresenterOnZoomClickAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(callPresenterCreateOrFollowClickAndroidViewViewOnClickListener);
            this.speakerButton.setOnClickListener(callPresenterSpeakerClickAndroidViewViewOnClickListener);
        }
        // The add-dial and answer buttons share the 0x501 mask, so they always update together.
        if ((dirtyFlags & 0x501L) != 0) {

            this.addDialButton.setVisibility(callUIModelShowncomingAcceptViewGONEViewVISIBLE);
            this.answerButton.setVisibility(callUIModelShowncomingAcceptViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            this.mboundView6.setVisibility(callUIModelIncomingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            // The icon and the label both follow matchFlag and are updated in the same pass, so
            // they cannot disagree.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView7, callUIModelMatchFlagMboundView7AndroidIconCallCenterAddMboundView7AndroidIconCallcenterFollowUpCallUIModelMatchFlagDrawableMboundView7AndroidDrawableIconCallCenterAddMboundView7AndroidDrawableIconCallcenterFollowUpJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, callUIModelMatchFlagMboundView8JavaLangStringAddCallUIModelMatchFlagStringCallCenterAddMboundView8JavaLangStringFollowUpCallUIModelMatchFlagStringCallCenterFollowUp);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            // Text and visibility are set together from the same firstRowText read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTxtView, callUIModelFirstRowText);
            this.nameTxtView.setVisibility(callUIModelFirstRowTextLengthInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.speakerButton, callUIModelSpeakerBtnBg);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTxtView, callUIModelPhoneStatusTxt);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            // Text and visibility are set together from the same address read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, callUIModelAddress);
            this.tvAddress.setVisibility(callUIModelAddressLengthInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x405L) != 0) {

            // Only the text is bound. tvDisplayPhone stays visible whatever the value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDisplayPhone, callUIModelDisplayPhone);
        }

    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallPresenter value;
        /**
         * Returns null for a null presenter, so executeBindings assigns no listener instead of one
         * whose onClick would dereference null.
         */
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The presenter handles the click before it is tracked, so an exception thrown by the
            // presenter skips the tracking call.
            this.value.onZoomClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but the click is forwarded to hangUpClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallPresenter value;
        public OnClickListenerImpl1 setValue(com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.hangUpClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same pattern, but the click is forwarded to addDialClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallPresenter value;
        public OnClickListenerImpl2 setValue(com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.addDialClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same pattern, but the click is forwarded to acceptClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallPresenter value;
        public OnClickListenerImpl3 setValue(com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.acceptClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same pattern, but the click is forwarded to speakerClick.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallPresenter value;
        public OnClickListenerImpl4 setValue(com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.speakerClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same pattern, but the click is forwarded to createOrFollowClick.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallPresenter value;
        public OnClickListenerImpl5 setValue(com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.createOrFollowClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callUIModel
        flag 1 (0x2L): callPresenter
        flag 2 (0x4L): callUIModel.displayPhone
        flag 3 (0x8L): callUIModel.address
        flag 4 (0x10L): callUIModel.firstRowText
        flag 5 (0x20L): callUIModel.phoneStatusTxt
        flag 6 (0x40L): callUIModel.incoming
        flag 7 (0x80L): callUIModel.matchFlag
        flag 8 (0x100L): callUIModel.showncomingAccept
        flag 9 (0x200L): callUIModel.speakerBtnBg
        flag 10 (0x400L): null
    flag mapping end*/
}
