/*
 * Binds the SMS screen's layout to an SMSPresenter and an SMSUIModel, on top of the view fields
 * declared in ActivitySmsBinding. The constructor maps the inflated views into a 29-slot array,
 * wires the included title bar and the numbered click callbacks, and calls invalidateAll so the
 * first pass binds everything. Setters and observed-field changes OR bits into mDirtyFlags under a
 * lock and request a rebind. executeBindings then takes and clears those bits and updates only the
 * views whose bits are set. Clicks reach the presenter either through small per-method listener
 * objects or through _internalCallbackOnClick, which reads the presenter at click time.
 */
package com.wellatra.xcrm.modules.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.assistant.BR;
import com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter;

/**
 * Implementing the numbered click Listener lets mCallback1 to mCallback3 route their clicks to
 * _internalCallbackOnClick along with their source id.
 */
public class ActivitySmsBindingImpl extends ActivitySmsBinding implements com.wellatra.xcrm.modules.assistant.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Layout slot 0 holds one include, sms_toplayout_back_white_bg, whose binding lands at
        // index 12 of the bindings array. The 29 matches the size passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(0, 
            new String[] {"sms_toplayout_back_white_bg"},
            new int[] {12},
            new int[] {com.wellatra.xcrm.modules.assistant.R.layout.sms_toplayout_back_white_bg});
        // Views that have ids but no binding expressions, mapped to array slots 13 to 28 so the
        // superclass constructor can receive them. Slots 0 to 11 hold the tagged bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.wellatra.xcrm.modules.assistant.R.id.toptip, 13);
        sViewsWithIds.put(com.wellatra.xcrm.modules.assistant.R.id.addresseeTitle, 14);
        sViewsWithIds.put(com.wellatra.xcrm.modules.assistant.R.id.addresseeRightArrow, 15);
        sViewsWithIds.put(com.wellatra.xcrm.modules.assistant.R.id.textNum, 16);
        sViewsWithIds.put(com.wellatra.xcrm.modules.assistant.R.id.smsNum, 17);
        sViewsWithIds.put(com.wellatra.xcrm.modules.assistant.R.id.icNews, 18);
        sViewsWithIds.put(com.wellatra.xcrm.modules.assistant.R.id.editContentScroll, 19);
        sViewsWithIds.put(com.wellatra.xcrm.modules.assistant.R.id.editContent2, 20);
        sViewsWithIds.put(com.wellatra.xcrm.modules.assistant.R.id.textNum1, 21);
        sViewsWithIds.put(com.wellatra.xcrm.modules.assistant.R.id.smsNum1, 22);
        sViewsWithIds.put(com.wellatra.xcrm.modules.assistant.R.id.signText, 23);
        sViewsWithIds.put(com.wellatra.xcrm.modules.assistant.R.id.signArrow, 24);
        sViewsWithIds.put(com.wellatra.xcrm.modules.assistant.R.id.buyNumsTitle, 25);
        sViewsWithIds.put(com.wellatra.xcrm.modules.assistant.R.id.buyNums, 26);
        sViewsWithIds.put(com.wellatra.xcrm.modules.assistant.R.id.surplusNumsTitle, 27);
        sViewsWithIds.put(com.wellatra.xcrm.modules.assistant.R.id.surplusNums, 28);
    }
    // views
    private final LinearLayout mboundView0;
    /**
     * Like mboundView0, these tagged views are kept only here because this class alone sets their
     * listeners or visibility. The number in each name is its slot in the bindings array.
     */
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView10;
    private final LinearLayout mboundView2;
    private final LinearLayout mboundView4;
    private final TextView mboundView6;
    private final LinearLayout mboundView9;
    // listeners
    private final View.OnClickListener mCallback2;
    /**
     * Together with mCallback2 and mCallback1, these listeners are created once in the constructor
     * and report ids 1 to 3 to _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    /**
     * Cached listener objects, one per presenter method. Each is created on the first pass with a
     * non-null presenter and re-pointed at later presenters by setValue, so swapping presenters
     * allocates nothing new.
     */
    private OnClickListenerImpl mSmsPresenterClientNameClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mSmsPresenterSignClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mSmsPresenterShowTemplateAndHistoryDialogAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mSmsPresenterSelectAddresseeAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mSmsPresenterInserlUrlClcikAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mSmsPresenterGoBuyAndroidViewViewOnClickListener;

    public ActivitySmsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Hands mapBindings the slot count, the include table and the id table. The resulting
        // array is what the private constructor indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivitySmsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields. Field 0 is titleLayout and field 1 is
        // smsUIModel, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (com.wellatra.xcrm.modules.assistant.view.SMSEditView) bindings[3]
            , (com.wellatra.xcrm.modules.assistant.view.SMSEditView) bindings[20]
            , (androidx.core.widget.NestedScrollView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (com.wellatra.xcrm.modules.assistant.databinding.SmsToplayoutBackWhiteBgBinding) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the layout tags that mapBindings used to locate each bound view.
        this.billingRules.setTag(null);
        this.billingRules1.setTag(null);
        this.editContent.setTag(null);
        this.investBtn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.signLayout.setTag(null);
        // Links the included title bar binding to this one as its container.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // listeners
        mCallback2 = new com.wellatra.xcrm.modules.assistant.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.wellatra.xcrm.modules.assistant.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.wellatra.xcrm.modules.assistant.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with the single full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x10 is included in every mask executeBindings
                // tests (0x14, 0x1a, 0x12 and 0x10), so this one bit forces a full pass. The title
                // bar is invalidated separately below.
                mDirtyFlags = 0x10L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if any bit is set here or if the included title bar has work of
            // its own.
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
        boolean variableSet = true;
        // Returns false for any variable id this layout does not declare, so callers can tell that
        // the value was not applied.
        if (BR.smsPresenter == variableId) {
            setSmsPresenter((com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter) variable);
        }
        else if (BR.smsUIModel == variableId) {
            setSmsUIModel((com.wellatra.xcrm.modules.assistant.uimodel.SMSUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSmsPresenter(@Nullable com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter SmsPresenter) {
        // Bit 0x4 makes the next pass rebuild every presenter-backed listener (mask 0x14). The
        // presenter is not observed, so changes inside it trigger no rebind.
        this.mSmsPresenter = SmsPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.smsPresenter);
        super.requestRebind();
    }
    @Override
    public void setSmsUIModel(@Nullable com.wellatra.xcrm.modules.assistant.uimodel.SMSUIModel SmsUIModel) {
        // Observes the model as local field 1, so its property notifications reach
        // onChangeSmsUIModel.
        updateRegistration(1, SmsUIModel);
        this.mSmsUIModel = SmsUIModel;
        synchronized(this) {
            // Bit 0x2 refreshes both the title bar values (mask 0x12) and the content visibility
            // (mask 0x1a).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.smsUIModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included title bar binds on its own, so it needs the same owner.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the registration order: 0 for the title bar and 1 for the model.
        // Any other id is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.wellatra.xcrm.modules.assistant.databinding.SmsToplayoutBackWhiteBgBinding) object, fieldId);
            case 1 :
                return onChangeSmsUIModel((com.wellatra.xcrm.modules.assistant.uimodel.SMSUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.wellatra.xcrm.modules.assistant.databinding.SmsToplayoutBackWhiteBgBinding TitleLayout, int fieldId) {
        // Bit 0x1 makes hasPendingBindings return true, but no mask in executeBindings tests it.
        // The title bar is still bound by executeBindingsOn at the end of every pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSmsUIModel(com.wellatra.xcrm.modules.assistant.uimodel.SMSUIModel SmsUIModel, int fieldId) {
        // A whole-object change sets 0x2 and refreshes everything read from the model. A
        // showSmsContent change sets only 0x8, which redoes the visibility but leaves the title
        // bar values untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.showSmsContent) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means that bits set by a setter during this pass stay
        // pending for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Snapshots the variables once, so the whole pass works on the same presenter and model.
        com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter smsPresenter = mSmsPresenter;
        java.lang.String smsUIModelTitleTxt = null;
        java.lang.String smsUIModelRightTxt = null;
        java.lang.Float smsUIModelRightTxtAlpha = null;
        int smsUIModelRightTxtColorResId = 0;
        android.view.View.OnClickListener smsPresenterClientNameClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener smsPresenterSignClickAndroidViewViewOnClickListener = null;
        boolean smsUIModelShowBackBtn = false;
        android.view.View.OnClickListener smsPresenterSelectAddresseeAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener smsPresenterInserlUrlClcikAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener smsPresenterGoBuyAndroidViewViewOnClickListener = null;
        boolean smsUIModelShowRightBtn = false;
        com.wellatra.xcrm.modules.assistant.uimodel.SMSUIModel smsUIModel = mSmsUIModel;
        boolean smsUIModelShowSmsContent = false;
        int smsContentVisibility = 0;
        android.view.View.OnClickListener smsPresenterShowTemplateAndHistoryDialogAndroidViewViewOnClickListener = null;

        // 0x14 means the presenter changed or a full rebind is due. With a null presenter, all six
        // listeners stay null, and the setOnClickListener calls below clear those views' click
        // handlers.
        if ((dirtyFlags & 0x14L) != 0) {



                // setValue returns null only for a null presenter, which this check excludes, so
                // each local receives its cached listener pointed at the current presenter.
                if (smsPresenter != null) {
                    // read smsPresenter::clientNameClick
                    smsPresenterClientNameClickAndroidViewViewOnClickListener = (((mSmsPresenterClientNameClickAndroidViewViewOnClickListener == null) ? (mSmsPresenterClientNameClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mSmsPresenterClientNameClickAndroidViewViewOnClickListener).setValue(smsPresenter));
                    // read smsPresenter::signClick
                    smsPresenterSignClickAndroidViewViewOnClickListener = (((mSmsPresenterSignClickAndroidViewViewOnClickListener == null) ? (mSmsPresenterSignClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mSmsPresenterSignClickAndroidViewViewOnClickListener).setValue(smsPresenter));
                    // read smsPresenter::showTemplateAndHistoryDialog
                    smsPresenterShowTemplateAndHistoryDialogAndroidViewViewOnClickListener = (((mSmsPresenterShowTemplateAndHistoryDialogAndroidViewViewOnClickListener == null) ? (mSmsPresenterShowTemplateAndHistoryDialogAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mSmsPresenterShowTemplateAndHistoryDialogAndroidViewViewOnClickListener).setValue(smsPresenter));
                    // read smsPresenter::selectAddressee
                    smsPresenterSelectAddresseeAndroidViewViewOnClickListener = (((mSmsPresenterSelectAddresseeAndroidViewViewOnClickListener == null) ? (mSmsPresenterSelectAddresseeAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mSmsPresenterSelectAddresseeAndroidViewViewOnClickListener).setValue(smsPresenter));
                    // read smsPresenter::inserlUrlClcik
                    smsPresenterInserlUrlClcikAndroidViewViewOnClickListener = (((mSmsPresenterInserlUrlClcikAndroidViewViewOnClickListener == null) ? (mSmsPresenterInserlUrlClcikAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mSmsPresenterInserlUrlClcikAndroidViewViewOnClickListener).setValue(smsPresenter));
                    // read smsPresenter::goBuy
                    smsPresenterGoBuyAndroidViewViewOnClickListener = (((mSmsPresenterGoBuyAndroidViewViewOnClickListener == null) ? (mSmsPresenterGoBuyAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mSmsPresenterGoBuyAndroidViewViewOnClickListener).setValue(smsPresenter));
                }
        }
        // 0x1a covers a model change (0x2), a showSmsContent change (0x8) and a full rebind
        // (0x10).
        if ((dirtyFlags & 0x1aL) != 0) {


                // Title bar values are read only on a model change or a full rebind. With a null
                // model they keep their defaults: null text and alpha, a colour id of 0 and false
                // flags.
                if ((dirtyFlags & 0x12L) != 0) {

                        if (smsUIModel != null) {
                            // read smsUIModel::showBackBtn
                            smsUIModelShowBackBtn = smsUIModel.isShowBackBtn();
                            // read smsUIModel::titleTxt
                            smsUIModelTitleTxt = smsUIModel.getTitleTxt();
                            // read smsUIModel::showRightBtn
                            smsUIModelShowRightBtn = smsUIModel.isShowRightBtn();
                            // read smsUIModel::rightTxtColorResId
                            smsUIModelRightTxtColorResId = smsUIModel.getRightTxtColorResId();
                            // read smsUIModel::rightTxt
                            smsUIModelRightTxt = smsUIModel.getRightTxt();
                            // read smsUIModel::rightTxtAlpha
                            smsUIModelRightTxtAlpha = smsUIModel.getRightTxtAlpha();
                        }
                }


                // showSmsContent is read on every 0x1a pass. A null model leaves it false.
                if (smsUIModel != null) {
                    // read smsUIModel::showSmsContent
                    smsUIModelShowSmsContent = smsUIModel.getShowSmsContent();
                }
            // Bits 0x20 and 0x40 record which branch of the visibility expression was taken. They
            // are set only in the local copy, and no later check in this method reads them.
            if((dirtyFlags & 0x1aL) != 0) {
                if(smsUIModelShowSmsContent) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read smsUIModel.showSmsContent ? View.VISIBLE : View.GONE
                smsContentVisibility = ((smsUIModelShowSmsContent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Binds the presenter listeners. The template-and-history listener serves both mboundView2
        // and mboundView6.
        if ((dirtyFlags & 0x14L) != 0) {

            this.investBtn.setOnClickListener(smsPresenterGoBuyAndroidViewViewOnClickListener);
            this.mboundView1.setOnClickListener(smsPresenterSelectAddresseeAndroidViewViewOnClickListener);
            this.mboundView10.setOnClickListener(smsPresenterInserlUrlClcikAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(smsPresenterShowTemplateAndHistoryDialogAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(smsPresenterShowTemplateAndHistoryDialogAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(smsPresenterClientNameClickAndroidViewViewOnClickListener);
            this.signLayout.setOnClickListener(smsPresenterSignClickAndroidViewViewOnClickListener);
        }
        // Runs only on a full rebind, because none of these depends on the bound variables. The
        // callbacks read mSmsPresenter at click time, so a new presenter needs no rebinding here.
        if ((dirtyFlags & 0x10L) != 0) {

            this.billingRules.setOnClickListener(mCallback2);
            this.billingRules1.setOnClickListener(mCallback3);
            this.titleLayout.setShowBottomLine(false);
            this.titleLayout.setTitleImgClick(mCallback1);
        }
        // Example: a model whose showSmsContent is false, or a null model, sets editContent and
        // mboundView4 to GONE, freeing their space. True makes both VISIBLE.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.editContent.setVisibility(smsContentVisibility);
            this.mboundView4.setVisibility(smsContentVisibility);
        }
        // Pushes the six values read from the model into the title bar's own variables. Its
        // binding applies them when executeBindingsOn runs below.
        if ((dirtyFlags & 0x12L) != 0) {

            this.titleLayout.setTitleTxt(smsUIModelTitleTxt);
            this.titleLayout.setRightTxt(smsUIModelRightTxt);
            this.titleLayout.setRightTxtAlpha(smsUIModelRightTxtAlpha);
            this.titleLayout.setRightTxtColorResId(smsUIModelRightTxtColorResId);
            this.titleLayout.setShowBackBtn(smsUIModelShowBackBtn);
            this.titleLayout.setShowRightBtn(smsUIModelShowRightBtn);
        }
        // Flushes the title bar's pending bindings after its variables were set, on every pass
        // regardless of flags.
        executeBindingsOn(titleLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter value;
        /**
         * Stores the presenter and returns this, or returns null for a null presenter so the view
         * gets no listener. onClick calls into value directly.
         */
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // The presenter method runs first, then the same view is passed to
            // SensorsDataAutoTrackHelper.trackViewOnClick.
            this.value.clientNameClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Follows the same pattern as OnClickListenerImpl, forwarding clicks to selectAddressee.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter value;
        public OnClickListenerImpl3 setValue(com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.selectAddressee(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Follows the same pattern, forwarding clicks to showTemplateAndHistoryDialog. One instance is
     * shared by two views.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter value;
        public OnClickListenerImpl2 setValue(com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.showTemplateAndHistoryDialog(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Follows the same pattern, forwarding clicks on investBtn to goBuy.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter value;
        public OnClickListenerImpl5 setValue(com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.goBuy(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Follows the same pattern, forwarding clicks on signLayout to signClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter value;
        public OnClickListenerImpl1 setValue(com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.signClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Follows the same pattern, forwarding clicks on mboundView10 to inserlUrlClcik.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter value;
        public OnClickListenerImpl4 setValue(com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.inserlUrlClcik(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // callback for the title image (1) and the two billing rule views (2, 3)
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mSmsPresenter at click time and does nothing if it is null. Example: a
        // tap on billingRules (id 2) or billingRules1 (id 3) calls showBottomDialog(1), while the
        // title image (id 1) calls showBottomDialog(2).
        switch(sourceId) {
            case 1: {
                SMSPresenter smsPresenter = mSmsPresenter;
                if (smsPresenter != null) {
                    smsPresenter.showBottomDialog(2);
                }
                break;
            }
            case 2: {
                SMSPresenter smsPresenter = mSmsPresenter;
                if (smsPresenter != null) {
                    smsPresenter.showBottomDialog(1);
                }
                break;
            }
            case 3: {
                SMSPresenter smsPresenter = mSmsPresenter;
                if (smsPresenter != null) {
                    smsPresenter.showBottomDialog(1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): smsUIModel
        flag 2 (0x4L): smsPresenter
        flag 3 (0x8L): smsUIModel.showSmsContent
        flag 4 (0x10L): null
        flag 5 (0x20L): smsUIModel.showSmsContent ? View.VISIBLE : View.GONE
        flag 6 (0x40L): smsUIModel.showSmsContent ? View.VISIBLE : View.GONE
    flag mapping end*/
}
