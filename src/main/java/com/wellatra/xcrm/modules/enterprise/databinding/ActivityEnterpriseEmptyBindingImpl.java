/*
 * Fills the enterprise empty-state screen from an EmptyUIModel: button text and visibility, main
 * and sub texts, and the title bar's text and back-button flag. It also routes the center button's
 * clicks to an EmptyPresenter. mapBindings finds the views once using the tables built in the
 * static block; the title bar is at index 4 and the image at index 5. Setters and change callbacks
 * OR bits into mDirtyFlags (0x1 title bar, 0x2 model, 0x4 presenter, 0x8 full refresh), and
 * requestRebind schedules executeBindings. That pass applies each group of values only when its
 * bits are set, then runs the title bar's own bindings. Only the title bar and the model are
 * observed; the presenter is just stored.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.enterprise.BR;

public class ActivityEnterpriseEmptyBindingImpl extends ActivityEnterpriseEmptyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots (0 to 5); the layout at slot 0 includes
        // common_toplayout_back_white_bg, whose binding lands at index 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {4},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        // Only mainImg needs an id entry; the button and texts at indexes 1 to 3 are found through
        // their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.wellatra.xcrm.modules.enterprise.R.id.mainImg, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * One listener object is created lazily and reused across passes, with only its presenter
     * swapped.
     */
    @Nullable
    private OnClickListenerImpl mEmptyPresenterButtonClickAndroidViewViewOnClickListener;

    public ActivityEnterpriseEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the six-element array that the private constructor casts into typed
        // fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityEnterpriseEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed slots: 0 for the title bar and 1 for the model; the presenter has no slot.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Tags on bound views are cleared once mapping is done; setRootTag attaches the binding to
        // the root.
        this.btnCenter.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the included title bar as contained in this binding.
        setContainedBinding(this.titleLayout);
        this.tvTextMain.setTag(null);
        this.tvTextSub.setTag(null);
        setRootTag(root);
        // Starts with a full refresh so the first pass sets every value, using defaults while the
        // variables are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any earlier bits with 0x8, which matches both the 0xc and
                // 0xa tests in executeBindings and the bottom-line step.
                mDirtyFlags = 0x8L;
        }
        // The title bar is invalidated as well because its text, back button and bottom line are
        // set from here.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is also pending while the included title bar has unbound changes.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Recognises the two variables of this layout; any other id returns false, and a value of
        // the wrong type fails the cast.
        if (BR.emptyPresenter == variableId) {
            setEmptyPresenter((com.wellatra.xcrm.modules.enterprise.presenter.EmptyPresenter) variable);
        }
        else if (BR.emptyUIModel == variableId) {
            setEmptyUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.EmptyUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmptyPresenter(@Nullable com.wellatra.xcrm.modules.enterprise.presenter.EmptyPresenter EmptyPresenter) {
        // No updateRegistration here, so changes inside the presenter never trigger a rebind; only
        // calling this setter again does.
        this.mEmptyPresenter = EmptyPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.emptyPresenter);
        super.requestRebind();
    }
    public void setEmptyUIModel(@Nullable com.wellatra.xcrm.modules.enterprise.uimodel.EmptyUIModel EmptyUIModel) {
        // Moves observation in slot 1 to the new model so its whole-object notifications reach
        // onChangeEmptyUIModel.
        updateRegistration(1, EmptyUIModel);
        this.mEmptyUIModel = EmptyUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.emptyUIModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot from updateRegistration; returning true makes the base class
        // request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) object, fieldId);
            case 1 :
                return onChangeEmptyUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.EmptyUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding TitleLayout, int fieldId) {
        // Only whole-object notifications (BR._all) mark the title bar dirty; a single-property
        // notification returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyUIModel(com.wellatra.xcrm.modules.enterprise.uimodel.EmptyUIModel EmptyUIModel, int fieldId) {
        // Likewise only BR._all from the model sets 0x2, so the model must signal a full change
        // for new texts to show.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps changes that arrive mid-pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.xcrm.modules.enterprise.presenter.EmptyPresenter emptyPresenter = mEmptyPresenter;
        java.lang.String emptyUIModelBtnText = null;
        java.lang.String emptyUIModelTitleTxt = null;
        java.lang.String emptyUIModelTextMain = null;
        com.wellatra.xcrm.modules.enterprise.uimodel.EmptyUIModel emptyUIModel = mEmptyUIModel;
        android.view.View.OnClickListener emptyPresenterButtonClickAndroidViewViewOnClickListener = null;
        java.lang.String emptyUIModelTextSub = null;
        int emptyUIModelIsShowButton = 0;
        boolean emptyUIModelShowBackBtn = false;

        // 0xc is 0x4|0x8, so the listener is rebuilt after a new presenter or a full refresh.
        if ((dirtyFlags & 0xcL) != 0) {


                if (emptyPresenter != null) {
                    // read emptyPresenter::buttonClick
                    emptyPresenterButtonClickAndroidViewViewOnClickListener = (((mEmptyPresenterButtonClickAndroidViewViewOnClickListener == null) ? (mEmptyPresenterButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mEmptyPresenterButtonClickAndroidViewViewOnClickListener).setValue(emptyPresenter));
                }
        }
        // 0xa is 0x2|0x8; a model change or full refresh reads all six values, and with a null
        // model they stay null, 0 or false.
        if ((dirtyFlags & 0xaL) != 0) {



                if (emptyUIModel != null) {
                    // read emptyUIModel.btnText
                    emptyUIModelBtnText = emptyUIModel.getBtnText();
                    // read emptyUIModel.titleTxt
                    emptyUIModelTitleTxt = emptyUIModel.getTitleTxt();
                    // read emptyUIModel.textMain
                    emptyUIModelTextMain = emptyUIModel.getTextMain();
                    // read emptyUIModel.showBackBtn
                    emptyUIModelShowBackBtn = emptyUIModel.isShowBackBtn();
                    // read emptyUIModel.textSub
                    emptyUIModelTextSub = emptyUIModel.getTextSub();
                    // read emptyUIModel.isShowButton
                    emptyUIModelIsShowButton = emptyUIModel.getIsShowButton();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With no presenter the listener is null, which clears any earlier click handler.
            this.btnCenter.setOnClickListener(emptyPresenterButtonClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnCenter, emptyUIModelBtnText);
            // getIsShowButton must return a View visibility constant; with no model it stays 0,
            // which is View.VISIBLE.
            this.btnCenter.setVisibility(emptyUIModelIsShowButton);
            // The title bar only receives the values here; they take effect when executeBindingsOn
            // runs below.
            this.titleLayout.setTitleTxt(emptyUIModelTitleTxt);
            this.titleLayout.setShowBackBtn(emptyUIModelShowBackBtn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTextMain, emptyUIModelTextMain);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTextSub, emptyUIModelTextSub);
        }
        // Bit 0x8 is set only by invalidateAll, so the bottom line is hidden on a full refresh and
        // not touched otherwise.
        if ((dirtyFlags & 0x8L) != 0) {

            this.titleLayout.setShowBottomLine(false);
        }
        // Runs the title bar's pending bindings in this same pass so the values set above take
        // effect.
        executeBindingsOn(titleLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Presenter of the latest pass; it is replaced, not copied, on each setValue.
         */
        private com.wellatra.xcrm.modules.enterprise.presenter.EmptyPresenter value;
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.enterprise.presenter.EmptyPresenter value) {
            this.value = value;
            // Returns null for a null presenter so no listener gets installed, and itself
            // otherwise, which allows the chained assignment in executeBindings.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view to the presenter, then reports the click to the analytics
            // auto-track helper.
            this.value.buttonClick(arg0);
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): emptyUIModel
        flag 2 (0x4L): emptyPresenter
        flag 3 (0x8L): null
    flag mapping end*/
}
