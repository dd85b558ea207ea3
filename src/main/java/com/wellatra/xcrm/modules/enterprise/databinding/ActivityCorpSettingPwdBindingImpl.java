/*
 * Binds a two-field password-setting screen to a UI model and a presenter. The screen has two
 * EditText fields, an eye toggle for each field, an OK button and an included top bar. Model and
 * presenter setters, and whole-model change notifications, set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes a snapshot of those bits, clears them and pushes only the
 * affected values into the views. Text typed into either field flows back through the inverse
 * listeners into setPwd1 or setPwd2 on the current model. Clicks go through three small listener
 * classes, which forward to the presenter and then report the click to SensorsDataAutoTrackHelper.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.wellatra.xcrm.modules.enterprise.BR;

public class ActivityCorpSettingPwdBindingImpl extends ActivityCorpSettingPwdBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots hold the eight views of this layout plus the included top bar. The
        // include hangs off the view at index 0, and its binding is stored at index 8, which is
        // where the constructor reads it.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {8},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        // No view is looked up by id alone, so mapBindings finds every view through its binding
        // tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    /**
     * Slots 1 and 4 are the two password fields. Slots 2 and 5 are the tappable frames for the
     * toggles, 3 and 6 are the matching eye icons, and 7 is the OK button.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    private OnClickListenerImpl mCorpSettingPwdPresenterOkClickAndroidViewViewOnClickListener;
    /**
     * These listener objects are created on first use in executeBindings and then reused; setValue
     * swaps in the current presenter on each rebind.
     */
    private OnClickListenerImpl1 mCorpSettingPwdPresenterShowOrHiddenPwd1ClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mCorpSettingPwdPresenterShowOrHiddenPwd2ClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Copies the first field's current text into the model through setPwd1. When no model is
        // set, the text is dropped.
        @Override
        public void onChange() {
            // Inverse of uiModel.pwd1
            //         is uiModel.setPwd1((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // uiModel != null
            boolean uiModelJavaLangObjectNull = false;
            // uiModel
            com.wellatra.xcrm.modules.enterprise.uimodel.CorpSettingPwdUIModel uiModel = mCorpSettingPwdUIModel;



            uiModelJavaLangObjectNull = (uiModel) != (null);
            if (uiModelJavaLangObjectNull) {




                uiModel.setPwd1(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * The same write-back for the second field, into setPwd2. Both listeners are attached only in
     * the 0x4 pass of executeBindings.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of uiModel.pwd2
            //         is uiModel.setPwd2((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // uiModel != null
            boolean uiModelJavaLangObjectNull = false;
            // uiModel
            com.wellatra.xcrm.modules.enterprise.uimodel.CorpSettingPwdUIModel uiModel = mCorpSettingPwdUIModel;



            uiModelJavaLangObjectNull = (uiModel) != (null);
            if (uiModelJavaLangObjectNull) {




                uiModel.setPwd2(((java.lang.String) callbackArg_0));
            }
        }
    };


    /**
     * Maps the inflated root into nine slots using the include and id tables above, then hands the
     * array to the private constructor.
     */
    public ActivityCorpSettingPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityCorpSettingPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only the UI model is registered, as local
        // field 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[8];
        // Registering the included binding lets this binding drive its rebinds.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once its slot is filled, removing the binding marker it
        // carried from the layout.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the views would keep their layout defaults
        // until a variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone forces everything. executeBindings tests the masks 0x5 and 0x6,
                // and both contain 0x4, so model values, presenter listeners and the one-time text
                // watchers are all applied.
                mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left here means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by BR id. An id this layout does not use returns false and changes nothing.
        // An object of the wrong type for a known id fails the cast with ClassCastException.
        if (BR.corpSettingPwdPresenter == variableId) {
            setCorpSettingPwdPresenter((com.wellatra.xcrm.modules.enterprise.presenter.CorpSettingPwdPresenter) variable);
        }
        else if (BR.corpSettingPwdUIModel == variableId) {
            setCorpSettingPwdUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.CorpSettingPwdUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCorpSettingPwdPresenter(@Nullable com.wellatra.xcrm.modules.enterprise.presenter.CorpSettingPwdPresenter CorpSettingPwdPresenter) {
        // The field is stored before bit 0x2 is set, so the next executeBindings reads the new
        // presenter and rebuilds all three click listeners. A null presenter removes them.
        this.mCorpSettingPwdPresenter = CorpSettingPwdPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.corpSettingPwdPresenter);
        super.requestRebind();
    }
    @Override
    public void setCorpSettingPwdUIModel(@Nullable com.wellatra.xcrm.modules.enterprise.uimodel.CorpSettingPwdUIModel CorpSettingPwdUIModel) {
        // Registers the model as observed local field 0, replacing any earlier registration, so
        // its change notifications reach onFieldChange.
        updateRegistration(0, CorpSettingPwdUIModel);
        this.mCorpSettingPwdUIModel = CorpSettingPwdUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.corpSettingPwdUIModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets the included top bar observe lifecycle-aware data too.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the UI model, is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCorpSettingPwdUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.CorpSettingPwdUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCorpSettingPwdUIModel(com.wellatra.xcrm.modules.enterprise.uimodel.CorpSettingPwdUIModel CorpSettingPwdUIModel, int fieldId) {
        // Only a whole-object notification (BR._all) marks the model dirty and returns true. A
        // notification for a single field id returns false and sets no bit.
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
        // Flags are copied and cleared under the lock. A setter that runs during binding therefore
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.modules.enterprise.presenter.CorpSettingPwdPresenter corpSettingPwdPresenter = mCorpSettingPwdPresenter;
        java.lang.String corpSettingPwd1 = null;
        int corpSettingPwd1showPwd1TrueInt129Int145 = 0;
        com.wellatra.xcrm.modules.enterprise.uimodel.CorpSettingPwdUIModel corpSettingPwdUIModel = mCorpSettingPwdUIModel;
        android.graphics.drawable.Drawable corpSettingPwd2showPwd2ContextMboundView6GetDrawableEnterpriseIconPasswordEyeNormalCorpSettingPwd2showPwd2ContextMboundView6GetDrawableEnterpriseIconPasswordEyeSelected = null;
        java.lang.String corpSettingPwd2 = null;
        int corpSettingPwd2showPwd2TrueInt129Int145 = 0;
        boolean uiModelShowPwd1 = false;
        boolean uiModelShowPwd2 = false;
        android.graphics.drawable.Drawable uiModelShowPwd1ContextMboundView3GetDrawableEnterpriseIconPasswordEyeNormalUiModelShowPwd1ContextMboundView3GetDrawableEnterpriseIconPasswordEyeSelected = null;
        OnClickListenerImpl corpSettingPwdPresenterOkClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 corpSettingPwdPresenterShowOrHiddenPwd1ClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 corpSettingPwdPresenterShowOrHiddenPwd2ClickAndroidViewViewOnClickListener = null;
        boolean uiModelShowBackBtn = false;

        // Mask 0x5 matches a model change (0x1) or a full invalidate (0x4); a presenter change on
        // its own skips this block.
        if ((dirtyFlags & 0x5L) != 0) {



                // With no model, every value keeps its default from above: both texts null, both
                // toggles false and the back-button flag false. That gives input type 129 and the
                // normal eye icon on both fields.
                if (corpSettingPwdUIModel != null) {
                    // read corpSettingPwdUIModel.pwd1
                    corpSettingPwd1 = corpSettingPwdUIModel.getPwd1();
                    // read corpSettingPwdUIModel.showPwd1
                    uiModelShowPwd1 = corpSettingPwdUIModel.isShowPwd1();
                    // read corpSettingPwdUIModel.showPwd2
                    uiModelShowPwd2 = corpSettingPwdUIModel.isShowPwd2();
                    // read corpSettingPwdUIModel.showBackBtn
                    uiModelShowBackBtn = corpSettingPwdUIModel.isShowBackBtn();
                    // read corpSettingPwdUIModel.pwd2
                    corpSettingPwd2 = corpSettingPwdUIModel.getPwd2();
                }
            // These extra bits record which branch of each showPwd ternary was taken, following
            // the flag mapping at the end of the class. For example, showPwd1 true adds 0x10 and
            // 0x40, and false adds 0x8 and 0x20.
            if((dirtyFlags & 0x5L) != 0) {
                if(uiModelShowPwd1) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(uiModelShowPwd2) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read corpSettingPwdUIModel.showPwd1 ? 145 (visible password) : 129 (hidden password)
                corpSettingPwd1showPwd1TrueInt129Int145 = ((uiModelShowPwd1) ? (145) : (129));
                // read corpSettingPwdUIModel.showPwd1 ? @drawable/enterprise_icon_password_eye_selected : @drawable/enterprise_icon_password_eye_normal
                uiModelShowPwd1ContextMboundView3GetDrawableEnterpriseIconPasswordEyeNormalUiModelShowPwd1ContextMboundView3GetDrawableEnterpriseIconPasswordEyeSelected = ((uiModelShowPwd1) ? (AppCompatResources.getDrawable(mboundView3.getContext(), com.wellatra.xcrm.modules.enterprise.R.drawable.enterprise_icon_password_eye_selected)) : (AppCompatResources.getDrawable(mboundView3.getContext(), com.wellatra.xcrm.modules.enterprise.R.drawable.enterprise_icon_password_eye_normal)));
                // read corpSettingPwdUIModel.showPwd2 ? 145 (visible password) : 129 (hidden password)
                corpSettingPwd2showPwd2TrueInt129Int145 = ((uiModelShowPwd2) ? (145) : (129));
                // read corpSettingPwdUIModel.showPwd2 ? @drawable/enterprise_icon_password_eye_selected : @drawable/enterprise_icon_password_eye_normal
                corpSettingPwd2showPwd2ContextMboundView6GetDrawableEnterpriseIconPasswordEyeNormalCorpSettingPwd2showPwd2ContextMboundView6GetDrawableEnterpriseIconPasswordEyeSelected = ((uiModelShowPwd2) ? (AppCompatResources.getDrawable(mboundView6.getContext(), com.wellatra.xcrm.modules.enterprise.R.drawable.enterprise_icon_password_eye_selected)) : (AppCompatResources.getDrawable(mboundView6.getContext(), com.wellatra.xcrm.modules.enterprise.R.drawable.enterprise_icon_password_eye_normal)));
        }

        // Mask 0x6 matches a presenter change (0x2) or a full invalidate. With a null presenter
        // the three locals stay null, and the click listeners are later set to null.
        if ((dirtyFlags & 0x6L) != 0) {

                // Each cached listener is created once; after that, setValue points it at the
                // current presenter and returns it.
                if (corpSettingPwdPresenter != null) {
                    // read corpSettingPwdPresenter::okClick
                    corpSettingPwdPresenterOkClickAndroidViewViewOnClickListener = (((mCorpSettingPwdPresenterOkClickAndroidViewViewOnClickListener == null) ? (mCorpSettingPwdPresenterOkClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCorpSettingPwdPresenterOkClickAndroidViewViewOnClickListener).setValue(corpSettingPwdPresenter));
                    // read corpSettingPwdPresenter::showOrHiddenPwd1Click
                    corpSettingPwdPresenterShowOrHiddenPwd1ClickAndroidViewViewOnClickListener = (((mCorpSettingPwdPresenterShowOrHiddenPwd1ClickAndroidViewViewOnClickListener == null) ? (mCorpSettingPwdPresenterShowOrHiddenPwd1ClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mCorpSettingPwdPresenterShowOrHiddenPwd1ClickAndroidViewViewOnClickListener).setValue(corpSettingPwdPresenter));
                    // read corpSettingPwdPresenter::showOrHiddenPwd2Click
                    corpSettingPwdPresenterShowOrHiddenPwd2ClickAndroidViewViewOnClickListener = (((mCorpSettingPwdPresenterShowOrHiddenPwd2ClickAndroidViewViewOnClickListener == null) ? (mCorpSettingPwdPresenterShowOrHiddenPwd2ClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mCorpSettingPwdPresenterShowOrHiddenPwd2ClickAndroidViewViewOnClickListener).setValue(corpSettingPwdPresenter));
                }
        }
        // Pushes the model values into the views. With showPwd1 true, the first field gets input
        // type 145 and its ImageView the eye_selected icon; with false, it gets 129 and
        // eye_normal. 129 is InputType TYPE_CLASS_TEXT (0x1) plus TYPE_TEXT_VARIATION_PASSWORD
        // (0x80); 145 is 0x1 plus TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (0x90).
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setShowBackBtn(uiModelShowBackBtn);
            com.wellatra.xcrm.common.databing.adapters.TextViewBindingAdapter.setText(this.mboundView1, corpSettingPwd1, true);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, uiModelShowPwd1ContextMboundView3GetDrawableEnterpriseIconPasswordEyeNormalUiModelShowPwd1ContextMboundView3GetDrawableEnterpriseIconPasswordEyeSelected);
            com.wellatra.xcrm.common.databing.adapters.TextViewBindingAdapter.setText(this.mboundView4, corpSettingPwd2, true);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView6, corpSettingPwd2showPwd2ContextMboundView6GetDrawableEnterpriseIconPasswordEyeNormalCorpSettingPwd2showPwd2ContextMboundView6GetDrawableEnterpriseIconPasswordEyeSelected);
            // The input types are applied only when getBuildSdkInt passes this check; the text and
            // icons above are set either way.
            if (getBuildSdkInt() >= 3) {
                this.mboundView1.setInputType(corpSettingPwd1showPwd1TrueInt129Int145);
                this.mboundView4.setInputType(corpSettingPwd2showPwd2TrueInt129Int145);
            }
        }
        // Runs only on a full invalidate. It turns off the top bar's bottom line and attaches,
        // once, the text watchers that feed the inverse listeners, instead of attaching them on
        // every model change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setShowBottomLine(false);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
        // Applies the listeners built above to the two toggle frames and the OK button; a null
        // listener removes click handling.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView2.setOnClickListener(corpSettingPwdPresenterShowOrHiddenPwd1ClickAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(corpSettingPwdPresenterShowOrHiddenPwd2ClickAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(corpSettingPwdPresenterOkClickAndroidViewViewOnClickListener);
        }
        // Lets the included top bar apply its pending values in the same pass, including the
        // back-button and bottom-line values set above.
        executeBindingsOn(mboundView0);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.enterprise.presenter.CorpSettingPwdPresenter value;
        /**
         * Returns this for a non-null presenter and null otherwise, so the result can go straight
         * to setOnClickListener.
         */
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.enterprise.presenter.CorpSettingPwdPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the presenter first, then reports the click to
            // SensorsDataAutoTrackHelper. value is non-null here, because the listener is attached
            // only after setValue returned it for a non-null presenter.
            this.value.okClick(arg0);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding to showOrHiddenPwd1Click for the first
     * field's toggle frame.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.enterprise.presenter.CorpSettingPwdPresenter value;
        public OnClickListenerImpl1 setValue(com.wellatra.xcrm.modules.enterprise.presenter.CorpSettingPwdPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showOrHiddenPwd1Click(arg0);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same pattern again, forwarding to showOrHiddenPwd2Click for the second field's toggle frame.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.enterprise.presenter.CorpSettingPwdPresenter value;
        public OnClickListenerImpl2 setValue(com.wellatra.xcrm.modules.enterprise.presenter.CorpSettingPwdPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showOrHiddenPwd2Click(arg0);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): corpSettingPwdUIModel
        flag 1 (0x2L): corpSettingPwdPresenter
        flag 2 (0x4L): null
        flag 3 (0x8L): corpSettingPwdUIModel.showPwd1 ? 145 : 129
        flag 4 (0x10L): corpSettingPwdUIModel.showPwd1 ? 145 : 129
        flag 5 (0x20L): corpSettingPwdUIModel.showPwd1 ? @drawable/enterprise_icon_password_eye_selected : @drawable/enterprise_icon_password_eye_normal
        flag 6 (0x40L): corpSettingPwdUIModel.showPwd1 ? @drawable/enterprise_icon_password_eye_selected : @drawable/enterprise_icon_password_eye_normal
        flag 7 (0x80L): corpSettingPwdUIModel.showPwd2 ? 145 : 129
        flag 8 (0x100L): corpSettingPwdUIModel.showPwd2 ? 145 : 129
        flag 9 (0x200L): corpSettingPwdUIModel.showPwd2 ? @drawable/enterprise_icon_password_eye_selected : @drawable/enterprise_icon_password_eye_normal
        flag 10 (0x400L): corpSettingPwdUIModel.showPwd2 ? @drawable/enterprise_icon_password_eye_selected : @drawable/enterprise_icon_password_eye_normal
    flag mapping end*/
}
