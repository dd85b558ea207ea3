/*
 * Connects the create-enterprise screen's views to a UI model and a presenter, and keeps them in
 * sync. Setting either variable raises a bit in a shared dirty-flag word and requests a rebind.
 * executeBindings later snapshots that word and touches only the view groups whose bits are set:
 * model text and visibility, presenter click listeners, and the one-time text watchers. Typing in
 * the two edit fields flows back into the model through inverse listeners. The included title bar
 * binding is invalidated, given the lifecycle owner and executed together with this binding, so
 * both stay in step.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.wellatra.xcrm.modules.enterprise.BR;

/**
 * Holds the views and variables for one inflated layout; all view fields are resolved once in the
 * constructor and never reassigned.
 */
public class ActivityCreateEnterpriseBindingImpl extends ActivityCreateEnterpriseBinding  {

    /**
     * Describes the single included title layout, so that mapBindings can create its binding and
     * place it in the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to fixed slots in the bindings array, so the
     * scroll view can still be exposed as a field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The count of 17 must match the size passed to mapBindings in the public constructor;
        // slots 0 to 16 are filled from the layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The include lives under the root view (index 0) and its binding is stored in slot 15,
        // which the private constructor casts to the title layout binding type.
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {15},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        sViewsWithIds = new SparseIntArray();
        // The scroll view has no bound expression, so only this id lookup puts it into slot 16.
        sViewsWithIds.put(com.wellatra.xcrm.modules.enterprise.R.id.scrollView, 16);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The mboundView fields are views with bindings but no public id; the number in each name is
     * its slot in the bindings array.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.LinearLayout mboundView10;
    private final android.widget.TextView mboundView11;
    private final android.widget.TextView mboundView12;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    // variables
    @Nullable
    private OnClickListenerImpl mCreateEnterprisePresenterLogoutClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mCreateEnterprisePresenterAddToEnClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mCreateEnterprisePresenterSelectIndustryScaleClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mCreateEnterprisePresenterSelectAddressClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl4 mCreateEnterprisePresenterSelectIndustryTypeClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl5 mCreateEnterprisePresenterCreateClickAndroidViewViewOnClickListener;
    // listeners
    private InverseBindingListener corpNameEditTxtandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the company-name field's text changes and copies the current text into the
        // model's corpName, completing the two-way binding.
        @Override
        public void onChange() {
            // Inverse of createEnterpriseUiModel.corpName
            //         is createEnterpriseUiModel.setCorpName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(corpNameEditTxt);
            // localize variables for thread safety
            // createEnterpriseUiModel
            com.wellatra.xcrm.modules.enterprise.uimodel.CreateEnterpriseUIModel createEnterpriseUiModel = mCreateEnterpriseUIModel;
            // createEnterpriseUiModel != null
            boolean createEnterpriseUiModelJavaLangObjectNull = false;



            // The model is read once into a local, so a concurrent setCreateEnterpriseUIModel
            // cannot swap it between the null check and the setter call.
            createEnterpriseUiModelJavaLangObjectNull = (createEnterpriseUiModel) != (null);
            // With no model bound, the typed text is kept only in the view and nothing is written
            // back.
            if (createEnterpriseUiModelJavaLangObjectNull) {




                // If this setter notifies a change, a rebind writes the same text back;
                // TextViewBindingAdapter.setText skips the write when the text is equal, so the
                // round trip does not loop.
                createEnterpriseUiModel.setCorpName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same inverse path as the company-name listener, but for the user-name field and the model's
     * userName.
     */
    private InverseBindingListener userNameEditTxtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of createEnterpriseUiModel.userName
            //         is createEnterpriseUiModel.setUserName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userNameEditTxt);
            // localize variables for thread safety
            // createEnterpriseUiModel
            com.wellatra.xcrm.modules.enterprise.uimodel.CreateEnterpriseUIModel createEnterpriseUiModel = mCreateEnterpriseUIModel;
            // createEnterpriseUiModel != null
            boolean createEnterpriseUiModelJavaLangObjectNull = false;



            createEnterpriseUiModelJavaLangObjectNull = (createEnterpriseUiModel) != (null);
            if (createEnterpriseUiModelJavaLangObjectNull) {




                createEnterpriseUiModel.setUserName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Bit layout: 0x1 is the model, 0x2 the title layout, 0x4 the presenter and 0x8 a full
     * invalidation. It starts with all bits set, and the constructor's invalidateAll narrows it to
     * 0x8.
     */
    private long mDirtyFlags = -1L;

    /**
     * Inflation entry point: mapBindings walks the view tree once and returns the 17-slot array
     * that the private constructor unpacks.
     */
    public ActivityCreateEnterpriseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityCreateEnterpriseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching localFieldId 0 (model) and 1 (title
        // layout) in onFieldChange. The casts tie each slot to the view type the layout declares
        // there.
        super(bindingComponent, root, 2
            , (com.wellatra.library.groups.uis.edit.UIEditText) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ScrollView) bindings[16]
            , (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (com.wellatra.library.groups.uis.edit.UIEditText) bindings[6]
            );
        // Clearing the tags removes the markers mapBindings used to find the views, so they do not
        // look like unprocessed bound views later.
        this.corpNameEditTxt.setTag(null);
        this.createCorp.setTag(null);
        this.logout.setTag(null);
        this.logoutLinLay.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // Links the included title binding to this one so that its rebinds are driven through this
        // binding.
        setContainedBinding(this.titleLayout);
        this.tvAddressSelect.setTag(null);
        this.userNameEditTxt.setTag(null);
        // Stores this binding on the root view, so the binding can later be retrieved from the
        // view.
        setRootTag(root);
        // Marks everything dirty so the first pass sets every text, visibility, listener and
        // watcher, even before any variable is assigned.
        invalidateAll();
    }

    /**
     * Forces a full rebind of this layout and its included title bar on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 rather than OR-ing it is enough: 0x8 takes both the 0x9 and the
                // 0xc branches in executeBindings, so every group is rewritten anyway.
                mDirtyFlags = 8L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately, or its
        // views would keep stale values.
        titleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true while either this binding or the included title binding has work that
     * executeBindings has not yet applied.
     */
    @Override
    public boolean hasPendingBindings() {
        // Only the flag read is locked; the included binding's check runs outside the lock to
        // avoid holding this monitor while calling into another binding.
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

    /**
     * Generic setter used when a variable is set by its BR id; ids other than these two are left
     * alone.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.createEnterpriseUIModel == variableId) {
            setCreateEnterpriseUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.CreateEnterpriseUIModel) variable);
        }
        else if (BR.createEnterprisePresenter == variableId) {
            setCreateEnterprisePresenter((com.wellatra.xcrm.modules.enterprise.presenter.CreateEnterprisePresenter) variable);
        }
        else {
            // Returning false lets the caller know that this layout does not declare the given
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the bound UI model. Passing null is allowed and blanks the model-driven views on
     * the next pass.
     */
    @Override
    public void setCreateEnterpriseUIModel(@Nullable com.wellatra.xcrm.modules.enterprise.uimodel.CreateEnterpriseUIModel CreateEnterpriseUIModel) {
        // Registers a change observer on the new model as observed field 0 and drops the one on
        // the old model, so a later notify reaches onChangeCreateEnterpriseUIModel.
        updateRegistration(0, CreateEnterpriseUIModel);
        // The field is set before the dirty bit, so any pass that sees bit 0x1 also reads the new
        // model.
        this.mCreateEnterpriseUIModel = CreateEnterpriseUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that the variable changed; this is separate from
        // the view rebind requested next.
        notifyPropertyChanged(BR.createEnterpriseUIModel);
        super.requestRebind();
    }
    /**
     * Replaces the presenter behind the six click listeners. The presenter is not observed, so
     * only a new assignment, not a change inside it, causes a rebind.
     */
    @Override
    public void setCreateEnterprisePresenter(@Nullable com.wellatra.xcrm.modules.enterprise.presenter.CreateEnterprisePresenter CreateEnterprisePresenter) {
        this.mCreateEnterprisePresenter = CreateEnterprisePresenter;
        synchronized(this) {
            // Bit 0x4 selects the listener branches in executeBindings through the 0xc mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.createEnterprisePresenter);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the included title binding too, so it uses the same lifecycle as this
     * binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches change notifications from observed fields by their registration index: 0 is the
     * model and 1 the title layout.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCreateEnterpriseUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.CreateEnterpriseUIModel) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) object, fieldId);
        }
        // Unknown field ids report no change, so no rebind is requested.
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) marks the model dirty. For example, a
     * notification for one property id returns false, so the views are not refreshed for it.
     */
    private boolean onChangeCreateEnterpriseUIModel(com.wellatra.xcrm.modules.enterprise.uimodel.CreateEnterpriseUIModel CreateEnterpriseUIModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the framework schedule a rebind that re-reads every model
            // getter under mask 0x9.
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 only on a whole-object change of the included binding; no mask in
     * executeBindings tests that bit, and the title views are refreshed through executeBindingsOn.
     */
    private boolean onChangeTitleLayout(com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding TitleLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views. Values are read from the model and presenter first,
     * then written in groups selected by the dirty bits.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults below are what the views receive when the model is null. For example, a
        // null model gives null texts, a disabled create button, an INVISIBLE logout row, and GONE
        // for the join text and subtitle.
        java.lang.String createEnterpriseUiModelTitleText = null;
        int createEnterpriseUiModelShowJoinTextViewVISIBLEViewGONE = 0;
        boolean createEnterpriseUiModelIsCreateBtnEnable = false;
        java.lang.Boolean createEnterpriseUiModelIsShowSubTitle = null;
        boolean createEnterpriseUiModelIsShowBackBtn = false;
        com.wellatra.xcrm.modules.enterprise.uimodel.CreateEnterpriseUIModel createEnterpriseUiModel = mCreateEnterpriseUIModel;
        java.lang.Boolean createEnterpriseUiModelShowJoinText = null;
        java.lang.String createEnterpriseUiModelJoinText = null;
        com.wellatra.xcrm.modules.enterprise.presenter.CreateEnterprisePresenter createEnterprisePresenter = mCreateEnterprisePresenter;
        java.lang.String createEnterpriseUiModelButtonText = null;
        int createEnterpriseUiModelIsShowLogoutBtnViewVISIBLEViewINVISIBLE = 0;
        java.lang.Boolean createEnterpriseUiModelIsShowLogoutBtn = null;
        int createEnterpriseUiModelIsShowSubTitleViewVISIBLEViewGONE = 0;
        java.lang.String createEnterpriseUiModelCorpName = null;
        com.wellatra.xcrm.model.LabelInfo createEnterpriseUiModelIndustryType = null;
        java.lang.String createEnterpriseUiModelAddressTxt = null;
        java.lang.String createEnterpriseUiModelUserName = null;
        java.lang.String createEnterpriseUiModelIndustryTypeLabelName = null;
        com.wellatra.xcrm.model.LabelInfo createEnterpriseUiModelIndustryScale = null;
        java.lang.String createEnterpriseUiModelIndustryScaleLabelName = null;
        java.lang.String createEnterpriseUiModelCompanyText = null;
        OnClickListenerImpl createEnterprisePresenterLogoutClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 createEnterprisePresenterAddToEnClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 createEnterprisePresenterSelectIndustryScaleClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 createEnterprisePresenterSelectAddressClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 createEnterprisePresenterSelectIndustryTypeClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl5 createEnterprisePresenterCreateClickAndroidViewViewOnClickListener = null;

        // 0x9 means the model changed or everything was invalidated. Either way all model getters
        // are read again, not just the ones that changed.
        if ((dirtyFlags & 0x9L) != 0) {



                // When the model is null, every getter is skipped and the defaults declared above
                // stand.
                if (createEnterpriseUiModel != null) {
                    // read createEnterpriseUiModel.industryScale
                    createEnterpriseUiModelIndustryScale = createEnterpriseUiModel.getIndustryScale();
                    // read createEnterpriseUiModel.buttonText
                    createEnterpriseUiModelButtonText = createEnterpriseUiModel.getButtonText();
                    // read createEnterpriseUiModel.industryType
                    createEnterpriseUiModelIndustryType = createEnterpriseUiModel.getIndustryType();
                    // read createEnterpriseUiModel.companyText
                    createEnterpriseUiModelCompanyText = createEnterpriseUiModel.getCompanyText();
                    // read createEnterpriseUiModel.isCreateBtnEnable()
                    createEnterpriseUiModelIsCreateBtnEnable = createEnterpriseUiModel.isCreateBtnEnable();
                    // read createEnterpriseUiModel.joinText
                    createEnterpriseUiModelJoinText = createEnterpriseUiModel.getJoinText();
                    // read createEnterpriseUiModel.isShowLogoutBtn()
                    createEnterpriseUiModelIsShowLogoutBtn = createEnterpriseUiModel.isShowLogoutBtn();
                    // read createEnterpriseUiModel.isShowBackBtn()
                    createEnterpriseUiModelIsShowBackBtn = createEnterpriseUiModel.isShowBackBtn();
                    // read createEnterpriseUiModel.corpName
                    createEnterpriseUiModelCorpName = createEnterpriseUiModel.getCorpName();
                    // read createEnterpriseUiModel.addressTxt
                    createEnterpriseUiModelAddressTxt = createEnterpriseUiModel.getAddressTxt();
                    // read createEnterpriseUiModel.userName
                    createEnterpriseUiModelUserName = createEnterpriseUiModel.getUserName();
                    // read createEnterpriseUiModel.isShowJoinText()
                    createEnterpriseUiModelShowJoinText = createEnterpriseUiModel.isShowJoinText();
                    // read createEnterpriseUiModel.titleText
                    createEnterpriseUiModelTitleText = createEnterpriseUiModel.getTitleText();
                    // read createEnterpriseUiModel.isShowSubTitle()
                    createEnterpriseUiModelIsShowSubTitle = createEnterpriseUiModel.isShowSubTitle();
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(createEnterpriseUiModelIsCreateBtnEnable) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read createEnterpriseUiModel.industryScale != null ? createEnterpriseUiModel.industryScale.getLabelName() : null
                createEnterpriseUiModelIndustryScaleLabelName = createEnterpriseUiModelIndustryScale != null ? createEnterpriseUiModelIndustryScale.getLabelName() : null;
                // read createEnterpriseUiModel.industryType != null ? createEnterpriseUiModel.industryType.getLabelName() : null
                createEnterpriseUiModelIndustryTypeLabelName = createEnterpriseUiModelIndustryType != null ? createEnterpriseUiModelIndustryType.getLabelName() : null;
                // safeUnbox turns a null Boolean into false. For example, a model whose
                // isShowLogoutBtn() returns null still hides the logout row instead of throwing on
                // unboxing.
                boolean androidxDatabindingViewDataBindingSafeUnboxCreateEnterpriseUiModelIsShowLogoutBtn = ViewDataBinding.safeUnbox(createEnterpriseUiModelIsShowLogoutBtn);
                boolean androidxDatabindingViewDataBindingSafeUnboxCreateEnterpriseUiModelShowJoinText = ViewDataBinding.safeUnbox(createEnterpriseUiModelShowJoinText);
                boolean androidxDatabindingViewDataBindingSafeUnboxCreateEnterpriseUiModelIsShowSubTitle = ViewDataBinding.safeUnbox(createEnterpriseUiModelIsShowSubTitle);
            if((dirtyFlags & 0x9L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxCreateEnterpriseUiModelIsShowLogoutBtn) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxCreateEnterpriseUiModelShowJoinText) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxCreateEnterpriseUiModelIsShowSubTitle) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read createEnterpriseUiModel.isShowLogoutBtn() ? View.VISIBLE : View.INVISIBLE
                createEnterpriseUiModelIsShowLogoutBtnViewVISIBLEViewINVISIBLE = androidxDatabindingViewDataBindingSafeUnboxCreateEnterpriseUiModelIsShowLogoutBtn ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                // read createEnterpriseUiModel.isShowJoinText() ? View.VISIBLE : View.GONE
                createEnterpriseUiModelShowJoinTextViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxCreateEnterpriseUiModelShowJoinText ? android.view.View.VISIBLE : android.view.View.GONE;
                // read createEnterpriseUiModel.isShowSubTitle() ? View.VISIBLE : View.GONE
                createEnterpriseUiModelIsShowSubTitleViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxCreateEnterpriseUiModelIsShowSubTitle ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0xc covers a presenter change (0x4) or a full invalidation (0x8).
        if ((dirtyFlags & 0xcL) != 0) {

                // Each of the six listener fields is created once and then re-pointed at the
                // current presenter by setValue. With a null presenter the locals stay null, and
                // the views get null listeners, which removes their click handling.
                if (createEnterprisePresenter != null) {
                    // read (createEnterprisePresenter::logoutClick)
                    createEnterprisePresenterLogoutClickAndroidViewViewOnClickListener = (((mCreateEnterprisePresenterLogoutClickAndroidViewViewOnClickListener == null) ? (mCreateEnterprisePresenterLogoutClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCreateEnterprisePresenterLogoutClickAndroidViewViewOnClickListener).setValue(createEnterprisePresenter));
                    // read (createEnterprisePresenter::addToEnClick)
                    createEnterprisePresenterAddToEnClickAndroidViewViewOnClickListener = (((mCreateEnterprisePresenterAddToEnClickAndroidViewViewOnClickListener == null) ? (mCreateEnterprisePresenterAddToEnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mCreateEnterprisePresenterAddToEnClickAndroidViewViewOnClickListener).setValue(createEnterprisePresenter));
                    // read (createEnterprisePresenter::selectIndustryScaleClick)
                    createEnterprisePresenterSelectIndustryScaleClickAndroidViewViewOnClickListener = (((mCreateEnterprisePresenterSelectIndustryScaleClickAndroidViewViewOnClickListener == null) ? (mCreateEnterprisePresenterSelectIndustryScaleClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mCreateEnterprisePresenterSelectIndustryScaleClickAndroidViewViewOnClickListener).setValue(createEnterprisePresenter));
                    // read (createEnterprisePresenter::selectAddressClick)
                    createEnterprisePresenterSelectAddressClickAndroidViewViewOnClickListener = (((mCreateEnterprisePresenterSelectAddressClickAndroidViewViewOnClickListener == null) ? (mCreateEnterprisePresenterSelectAddressClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mCreateEnterprisePresenterSelectAddressClickAndroidViewViewOnClickListener).setValue(createEnterprisePresenter));
                    // read (createEnterprisePresenter::selectIndustryTypeClick)
                    createEnterprisePresenterSelectIndustryTypeClickAndroidViewViewOnClickListener = (((mCreateEnterprisePresenterSelectIndustryTypeClickAndroidViewViewOnClickListener == null) ? (mCreateEnterprisePresenterSelectIndustryTypeClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mCreateEnterprisePresenterSelectIndustryTypeClickAndroidViewViewOnClickListener).setValue(createEnterprisePresenter));
                    // read (createEnterprisePresenter::createClick)
                    createEnterprisePresenterCreateClickAndroidViewViewOnClickListener = (((mCreateEnterprisePresenterCreateClickAndroidViewViewOnClickListener == null) ? (mCreateEnterprisePresenterCreateClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mCreateEnterprisePresenterCreateClickAndroidViewViewOnClickListener).setValue(createEnterprisePresenter));
                }
        }
        // Writes every model-driven value in one group. The company and user names go into
        // editable fields, so a pass can overwrite text typed before the model was notified.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.corpNameEditTxt, createEnterpriseUiModelCorpName);
            this.createCorp.setEnabled(createEnterpriseUiModelIsCreateBtnEnable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createCorp, createEnterpriseUiModelButtonText);
            // INVISIBLE keeps the logout row's space in the layout, unlike the GONE used for the
            // join text and subtitle, so the page does not shift when the row is toggled.
            this.logoutLinLay.setVisibility(createEnterpriseUiModelIsShowLogoutBtnViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, createEnterpriseUiModelTitleText);
            this.mboundView11.setVisibility(createEnterpriseUiModelShowJoinTextViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, createEnterpriseUiModelJoinText);
            this.mboundView2.setVisibility(createEnterpriseUiModelIsShowSubTitleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, createEnterpriseUiModelCompanyText);
            // The industry type and scale rows show only the label name, and show nothing when the
            // model holds no LabelInfo for them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, createEnterpriseUiModelIndustryTypeLabelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, createEnterpriseUiModelIndustryScaleLabelName);
            // Sets a value on the included title binding; it reaches its views when
            // executeBindingsOn runs at the end of this pass.
            this.titleLayout.setShowBackBtn(createEnterpriseUiModelIsShowBackBtn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressSelect, createEnterpriseUiModelAddressTxt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameEditTxt, createEnterpriseUiModelUserName);
        }
        // Runs only on a full invalidation, which installs the text watchers once instead of
        // adding them again on every model change.
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the after-change inverse listener is passed; the before, on and after text
            // callbacks are null because nothing else observes the typing.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.corpNameEditTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, corpNameEditTxtandroidTextAttrChanged);
            // A fixed value, so it only needs to be set when the whole layout is rebound.
            this.titleLayout.setShowBottomLine(false);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userNameEditTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userNameEditTxtandroidTextAttrChanged);
        }
        // Attaches the listeners resolved above. When the presenter is null they are null here,
        // which clears the click handlers.
        if ((dirtyFlags & 0xcL) != 0) {

            this.createCorp.setOnClickListener(createEnterprisePresenterCreateClickAndroidViewViewOnClickListener);
            this.logout.setOnClickListener(createEnterprisePresenterLogoutClickAndroidViewViewOnClickListener);
            this.mboundView10.setOnClickListener(createEnterprisePresenterAddToEnClickAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(createEnterprisePresenterSelectIndustryTypeClickAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(createEnterprisePresenterSelectIndustryScaleClickAndroidViewViewOnClickListener);
            this.tvAddressSelect.setOnClickListener(createEnterprisePresenterSelectAddressClickAndroidViewViewOnClickListener);
        }
        // Runs the included title binding after the setters above, so setShowBackBtn and
        // setShowBottomLine take effect in the same pass.
        executeBindingsOn(titleLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The presenter that receives logout clicks. setValue replaces it, so one listener
         * instance can serve successive presenters.
         */
        private com.wellatra.xcrm.modules.enterprise.presenter.CreateEnterprisePresenter value;
        /**
         * Returns null for a null presenter, so the caller can pass the result straight to
         * setOnClickListener and clear the handler.
         */
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.enterprise.presenter.CreateEnterprisePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The presenter action runs first and the click tracking after it, so if the action
            // throws, the click is not tracked.
            this.value.logoutClick(arg0);
            // Reports the click to the analytics auto-track helper; this happens in each of the
            // six listener classes.
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Same scheme as the logout listener, but clicks go to addToEnClick.
         */
        private com.wellatra.xcrm.modules.enterprise.presenter.CreateEnterprisePresenter value;
        public OnClickListenerImpl1 setValue(com.wellatra.xcrm.modules.enterprise.presenter.CreateEnterprisePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.addToEnClick(arg0);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        /**
         * Same scheme, routing clicks to selectIndustryScaleClick, which is wired to the
         * industry-scale row.
         */
        private com.wellatra.xcrm.modules.enterprise.presenter.CreateEnterprisePresenter value;
        public OnClickListenerImpl2 setValue(com.wellatra.xcrm.modules.enterprise.presenter.CreateEnterprisePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.selectIndustryScaleClick(arg0);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        /**
         * Same scheme, routing clicks to selectAddressClick for the address selector text view.
         */
        private com.wellatra.xcrm.modules.enterprise.presenter.CreateEnterprisePresenter value;
        public OnClickListenerImpl3 setValue(com.wellatra.xcrm.modules.enterprise.presenter.CreateEnterprisePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.selectAddressClick(arg0);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        /**
         * Same scheme, routing clicks to selectIndustryTypeClick for the industry-type row.
         */
        private com.wellatra.xcrm.modules.enterprise.presenter.CreateEnterprisePresenter value;
        public OnClickListenerImpl4 setValue(com.wellatra.xcrm.modules.enterprise.presenter.CreateEnterprisePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.selectIndustryTypeClick(arg0);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        /**
         * Same scheme, routing clicks on the create button to createClick; the button's enabled
         * state comes from the model's isCreateBtnEnable().
         */
        private com.wellatra.xcrm.modules.enterprise.presenter.CreateEnterprisePresenter value;
        public OnClickListenerImpl5 setValue(com.wellatra.xcrm.modules.enterprise.presenter.CreateEnterprisePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.createClick(arg0);
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
}
