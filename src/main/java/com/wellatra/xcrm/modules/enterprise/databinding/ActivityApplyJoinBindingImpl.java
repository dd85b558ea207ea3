/*
 * Binds the apply-to-join screen's views to an ApplyJoinUIModel and an ApplyJoinPresenter, and
 * drives an included title-bar layout as a nested binding. Setters and field-change callbacks OR
 * bits into mDirtyFlags under the object lock. executeBindings later takes a snapshot of those
 * bits, clears them, and pushes only the affected groups of values into the views. Two inverse
 * listeners copy text typed into the name and reason EditTexts back into the model, which makes
 * those two fields two-way. The apply button's click goes through a reused listener that calls the
 * presenter and then reports the click for analytics.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.enterprise.BR;

public class ActivityApplyJoinBindingImpl extends ActivityApplyJoinBinding  {

    /**
     * Describes one include at the root (index 0): the title-bar layout, whose binding lands in
     * slot 9 of the mapped view array, which the constructor casts to the title layout binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {9},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        // No views are looked up by id alone; each view used here is reached through its binding
        // slot or the include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView8;
    // OnClickListener
    private OnClickListenerImpl mApplyClickListener;
    // InverseBindingListener
    private InverseBindingListener reasonEditTxtandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the reason EditText's text changes, once executeBindings has attached the
        // watcher on a full rebind. It reads the current text and writes it into the model so the
        // model matches what the user typed. If no model is set, the edit is dropped and not kept
        // for later.
        @Override
        public void onChange() {
            // Inverse of applyJoinUIModel.reason
            //         is applyJoinUIModel.setReason((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(reasonEditTxt);
            // localize variables for thread safety
            // applyJoinUIModel != null
            boolean applyJoinUIModelJavaLangObjectNull = false;
            // applyJoinUIModel
            com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinUIModel applyJoinUIModel = mApplyJoinUIModel;



            applyJoinUIModelJavaLangObjectNull = (applyJoinUIModel) != (null);
            if (applyJoinUIModelJavaLangObjectNull) {




                applyJoinUIModel.setReason(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same flow as the reason listener, but for userNameEditTxt into setName; with a null model
     * the typed name is dropped.
     */
    private InverseBindingListener userNameEditTxtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of applyJoinUIModel.name
            //         is applyJoinUIModel.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userNameEditTxt);
            // localize variables for thread safety
            // applyJoinUIModel != null
            boolean applyJoinUIModelJavaLangObjectNull = false;
            // applyJoinUIModel
            com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinUIModel applyJoinUIModel = mApplyJoinUIModel;



            applyJoinUIModelJavaLangObjectNull = (applyJoinUIModel) != (null);
            if (applyJoinUIModelJavaLangObjectNull) {




                applyJoinUIModel.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // runtime
    private long mDirtyFlags = -1;

    /**
     * Maps the inflated view tree into a 10-slot array (indices 0–9, with the include's binding at
     * 9) and hands it to the private constructor.
     */
    public ActivityApplyJoinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityApplyJoinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the count of observed local fields: slot 0 is the title layout and slot 1
        // the UI model, matching the cases in onFieldChange. The remaining arguments pick slots 4,
        // 7, 9 and 6 out of the array for the base class's named views.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[9]
            , (android.widget.EditText) bindings[6]
            );
        // Clears the tag that located each bound view during mapping.
        this.iniviteUserNameTv.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.reasonEditTxt.setTag(null);
        // Registers the include as a child binding, so its rebinds are driven from this binding.
        setContainedBinding(this.titleLayout);
        this.userNameEditTxt.setTag(null);
        setRootTag(root);
        // The initial full invalidate makes the first executeBindings set every view and attach
        // the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x8 is the full-rebind bit. Assigning it instead of OR-ing replaces any earlier bits,
        // because 0x8 alone already selects every group in executeBindings (0x8 is inside the
        // masks 0xa, 0xc and 0x8). The included title binding is invalidated as well.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any own dirty bit is set or if the included title binding has its own pending
        // work.
        synchronized(this) {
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
        if (BR.applyJoinUIModel == variableId) {
            setApplyJoinUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinUIModel) variable);
        }
        else if (BR.applyJoinPresenter == variableId) {
            setApplyJoinPresenter((com.wellatra.xcrm.modules.enterprise.presenter.ApplyJoinPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setApplyJoinUIModel(@Nullable com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinUIModel ApplyJoinUIModel) {
        // Observing slot 1 moves the change listener off the previous model and onto the new one;
        // a null model only unregisters. Bit 0x2 then schedules the model-driven views.
        updateRegistration(1, ApplyJoinUIModel);
        this.mApplyJoinUIModel = ApplyJoinUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.applyJoinUIModel);
        super.requestRebind();
    }
    public void setApplyJoinPresenter(@Nullable com.wellatra.xcrm.modules.enterprise.presenter.ApplyJoinPresenter ApplyJoinPresenter) {
        // The presenter isn't observed; only bit 0x4 is set, which refreshes the apply button's
        // click listener at the next rebind.
        this.mApplyJoinPresenter = ApplyJoinPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.applyJoinPresenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to the included title binding too, so both bindings follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the registrations: 0 is the title layout and 1 the model; any other
        // id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) object, fieldId);
            case 1 :
                return onChangeApplyJoinUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding TitleLayout, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1. executeBindings never tests 0x1; the
        // include's own work is run by the executeBindingsOn call at the end of that method.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeApplyJoinUIModel(com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinUIModel ApplyJoinUIModel, int fieldId) {
        // Only BR._all marks the model dirty. If the model notifies a single property such as its
        // name, this returns false and the screen keeps its old values until a whole-object
        // notification or a new setApplyJoinUIModel call.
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
        // Bits in mDirtyFlags are 0x1 title layout, 0x2 model, 0x4 presenter and 0x8 full rebind;
        // 0x10 and 0x20 are set locally below by the visibility branch. The masks are 0xa (model
        // or full), 0xc (presenter or full) and 0x8 (full only). Taking a snapshot and clearing
        // under the lock means changes that arrive during binding set fresh bits for the next
        // pass. Example: after setApplyJoinUIModel only 0x2 is set, so the model views rebind (0x2
        // & 0xa), the click listener stays as is (0x2 & 0xc = 0) and the watchers aren't attached
        // again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String applyJoinUIModelCorpInfoCorpName = null;
        java.lang.String applyJoinUIModelIniviteUserName = null;
        java.lang.String applyJoinUIModelReason = null;
        com.wellatra.xcrm.modules.enterprise.presenter.ApplyJoinPresenter applyJoinPresenter = mApplyJoinPresenter;
        int applyJoinUIModelInviteUserInfoShowViewVISIBLEViewGONE = 0;
        com.wellatra.xcrm.model.CorpInfo applyJoinUIModelCorpInfo = null;
        java.lang.String applyJoinUIModelName = null;
        com.wellatra.xcrm.modules.enterprise.uimodel.ApplyJoinUIModel applyJoinUIModel = mApplyJoinUIModel;
        boolean applyJoinUIModelInviteUserInfoShow = false;
        java.lang.String applyJoinUIModelIniviteUserIcon = null;
        boolean applyJoinUIModelApplyBtnEnable = false;
        java.lang.String applyJoinUIModelTitleTxt = null;
        java.lang.String applyJoinUIModelCorpInfoLogo = null;
        OnClickListenerImpl presenterApplyClickAndroidViewViewOnClickListener = null;
        boolean applyJoinUIModelShowBackBtn = false;
        android.graphics.drawable.Drawable mboundView3AndroidDrawableDrawable1 = null;
        android.graphics.drawable.Drawable mboundView1AndroidDrawableDrawable = null;

        if ((dirtyFlags & 0xaL) != 0) {



                // With a null model every value keeps its default from above: texts become null,
                // the apply button is disabled and the invite-user block is hidden.
                if (applyJoinUIModel != null) {
                    // read applyJoinUIModel.corpInfo
                    applyJoinUIModelCorpInfo = applyJoinUIModel.getCorpInfo();
                    // read applyJoinUIModel.iniviteUserName
                    applyJoinUIModelIniviteUserName = applyJoinUIModel.getIniviteUserName();
                    // read applyJoinUIModel.reason
                    applyJoinUIModelReason = applyJoinUIModel.getReason();
                    // read applyJoinUIModel.inviteUserInfoShow
                    applyJoinUIModelInviteUserInfoShow = applyJoinUIModel.isInviteUserInfoShow();
                    // read applyJoinUIModel.name
                    applyJoinUIModelName = applyJoinUIModel.getName();
                    // read applyJoinUIModel.showBackBtn
                    applyJoinUIModelShowBackBtn = applyJoinUIModel.isShowBackBtn();
                    // read applyJoinUIModel.iniviteUserIcon
                    applyJoinUIModelIniviteUserIcon = applyJoinUIModel.getIniviteUserIcon();
                    // read applyJoinUIModel.titleTxt
                    applyJoinUIModelTitleTxt = applyJoinUIModel.getTitleTxt();
                    // read applyJoinUIModel.applyBtnEnable
                    applyJoinUIModelApplyBtnEnable = applyJoinUIModel.isApplyBtnEnable();
                }
            if ((dirtyFlags & 0xaL) != 0) {
                if (applyJoinUIModelInviteUserInfoShow) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read applyJoinUIModel.corpInfo != null
                boolean applyJoinUIModelCorpInfoJavaLangObjectNull = (applyJoinUIModelCorpInfo) != (null);
                // read applyJoinUIModel.inviteUserInfoShow ? View.VISIBLE : View.GONE
                applyJoinUIModelInviteUserInfoShowViewVISIBLEViewGONE = ((applyJoinUIModelInviteUserInfoShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


            if (applyJoinUIModelCorpInfoJavaLangObjectNull) {


                    // read applyJoinUIModel.corpInfo.corpName
                    applyJoinUIModelCorpInfoCorpName = applyJoinUIModelCorpInfo.getCorpName();
                    // read applyJoinUIModel.corpInfo.logo
                    applyJoinUIModelCorpInfoLogo = applyJoinUIModelCorpInfo.getLogo();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // One OnClickListenerImpl is created on first need and then reused, with its
                // presenter swapped by setValue. With a null presenter the local stays null and
                // the button's listener is cleared below.
                if (applyJoinPresenter != null) {
                    // read applyJoinPresenter::applyClick
                    presenterApplyClickAndroidViewViewOnClickListener = (((mApplyClickListener == null) ? (mApplyClickListener = new OnClickListenerImpl()) : mApplyClickListener).setValue(applyJoinPresenter));
                }
        }

        // The drawable resources are resolved each time this block runs and passed to the image
        // adapter with the URLs; the two image calls differ only in their view, URL, drawable and
        // the boolean third argument.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.iniviteUserNameTv, applyJoinUIModelIniviteUserName);


            // read @drawable/enterprise_icon_avatar_company
            mboundView1AndroidDrawableDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), com.wellatra.xcrm.modules.enterprise.R.drawable.enterprise_icon_avatar_company);
            // read @drawable/uis_pull_zwtx_circle
            mboundView3AndroidDrawableDrawable1 = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), com.wellatra.xcrm.modules.enterprise.R.drawable.uis_pull_zwtx_circle);

            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.mboundView1, applyJoinUIModelCorpInfoLogo, false, mboundView1AndroidDrawableDrawable, (java.lang.Float) null, (java.lang.Integer) null, (java.lang.Float) null, (java.lang.Float) null, false);
            this.mboundView2.setVisibility(applyJoinUIModelInviteUserInfoShowViewVISIBLEViewGONE);

            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.mboundView3, applyJoinUIModelIniviteUserIcon, true, mboundView3AndroidDrawableDrawable1, (java.lang.Float) null, (java.lang.Integer) null, (java.lang.Float) null, (java.lang.Float) null, false);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, applyJoinUIModelCorpInfoCorpName);
            // The apply button (mboundView8) is enabled from applyBtnEnable, so it stays disabled
            // while no model is bound.
            this.mboundView8.setEnabled(applyJoinUIModelApplyBtnEnable);

            // Name and reason go from model to EditText here; user edits come back through the
            // inverse listeners declared above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reasonEditTxt, applyJoinUIModelReason);
            this.titleLayout.setShowBackBtn(applyJoinUIModelShowBackBtn);
            this.titleLayout.setTitleTxt(applyJoinUIModelTitleTxt);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameEditTxt, applyJoinUIModelName);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView8.setOnClickListener(presenterApplyClickAndroidViewViewOnClickListener);
        }
        // Watchers are attached only on a full rebind, first from the constructor, so they are set
        // up once and not on every model change. Each watcher has only the inverse listener as its
        // callback. The title bar's bottom line is also switched off once here.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.reasonEditTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, reasonEditTxtandroidTextAttrChanged);
            this.titleLayout.setShowBottomLine(false);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userNameEditTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userNameEditTxtandroidTextAttrChanged);
        }
        // Always runs the included title binding's pending work, whatever bits were set, so the
        // title values set above reach its views.
        executeBindingsOn(titleLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Presenter called on click; replaced whenever the listener group is rebound with a
         * non-null presenter.
         */
        private com.wellatra.xcrm.modules.enterprise.presenter.ApplyJoinPresenter value;
        /**
         * Returns this for a non-null presenter and null otherwise, so the caller can pass the
         * result straight to setOnClickListener and clear the listener when there is no presenter.
         */
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.enterprise.presenter.ApplyJoinPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because setValue(null) yields
            // null and so no listener. The presenter runs before the click is reported to the
            // tracking helper.
            this.value.applyClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
}
