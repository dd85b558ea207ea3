/*
 * Binds the join-apply layout to its presenter and UI model. Each setter records its variable as a
 * bit in mDirtyFlags and requests a rebind; executeBindings later reads and clears those bits,
 * copies the needed model values and pushes them into the views. Bit 0x1 marks the UI model, 0x2
 * the presenter and 0x4 a full invalidation, so the masks 0x5 and 0x6 select the model work and
 * the presenter work. An included top-bar binding receives the title and right-button values and
 * is invalidated, flushed and given the lifecycle owner along with this one. Clicks on the agree
 * and select-all texts are routed to the presenter and also reported to the analytics tracker.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.enterprise.BR;
import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.presenter.EnterpriseJoinApplyPresenter;

public class ActivityEnterpriseJoinApplyBindingImpl extends ActivityEnterpriseJoinApplyBinding {

    /**
     * Declares one include, at binding index 5 under the LinearLayout at index 1, using the
     * top-bar layout; the array size 8 is the total count of mapped views and includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {5},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        // Views that have ids but no expressions get the fixed slots 6 and 7 in the bindings
        // array, matching the indexes the private constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.frameLay, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding mboundView11;
    // listeners
    private ActivityEnterpriseJoinApplyBindingImpl.OnClickListenerImpl mEnterpriseJoinApplyPresenterOkClickAndroidViewViewOnClickListener;
    /**
     * This listener and the ok-click one above are created lazily in executeBindings and then
     * reused on later passes, which only swap the presenter they point at.
     */
    private ActivityEnterpriseJoinApplyBindingImpl.OnClickListenerImpl1 mEnterpriseJoinApplyPresenterSelectAllClickAndroidViewViewOnClickListener;

    public ActivityEnterpriseJoinApplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 8-slot array: indexes 0 to 4
        // are tagged views, 5 is the include, and 6 and 7 are the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityEnterpriseJoinApplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which setEnterpriseJoinApplyUIModel uses to
        // register the model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            , (com.wellatra.xcrm.common.view.tab.UITabLayout) bindings[6]
            );
        // Tags are cleared after mapping so the views no longer carry the binding markers that
        // were used to find them.
        this.agreeTxtView.setTag(null);
        this.allCheckTxtView.setTag(null);
        this.bottomReLay.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[5];
        // Registering the include as contained lets this binding drive its rebinding.
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes all values, even before any
        // variable is set. With both variables null, the bottom bar is GONE, the agree text sits
        // at 0.5 alpha and no click listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches both masks, 0x5 and 0x6, so one pass redoes both the model
                // work and the presenter work. The include is invalidated too because its values
                // are set from here.
                mDirtyFlags = 0x4L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as well, since executeBindings flushes it at the end
        // of each pass.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id that is not one of this layout's two variables, so callers can
        // tell the variable was not accepted.
        boolean variableSet = true;
        if (BR.enterpriseJoinApplyPresenter == variableId) {
            setEnterpriseJoinApplyPresenter((com.wellatra.xcrm.modules.enterprise.presenter.EnterpriseJoinApplyPresenter) variable);
        }
        else if (BR.enterpriseJoinApplyUIModel == variableId) {
            setEnterpriseJoinApplyUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.EnterpriseJoinApplyUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEnterpriseJoinApplyPresenter(@Nullable com.wellatra.xcrm.modules.enterprise.presenter.EnterpriseJoinApplyPresenter EnterpriseJoinApplyPresenter) {
        // The presenter is not registered as an observable. Only replacing it through this setter
        // triggers a rebind, which reattaches the listeners under mask 0x6.
        this.mEnterpriseJoinApplyPresenter = EnterpriseJoinApplyPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.enterpriseJoinApplyPresenter);
        super.requestRebind();
    }
    public void setEnterpriseJoinApplyUIModel(@Nullable com.wellatra.xcrm.modules.enterprise.uimodel.EnterpriseJoinApplyUIModel EnterpriseJoinApplyUIModel) {
        // Registering in slot 0 first stops watching any previous model and starts watching the
        // new one, so onFieldChange receives its notifications.
        updateRegistration(0, EnterpriseJoinApplyUIModel);
        this.mEnterpriseJoinApplyUIModel = EnterpriseJoinApplyUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.enterpriseJoinApplyUIModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeEnterpriseJoinApplyUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.EnterpriseJoinApplyUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnterpriseJoinApplyUIModel(com.wellatra.xcrm.modules.enterprise.uimodel.EnterpriseJoinApplyUIModel EnterpriseJoinApplyUIModel, int fieldId) {
        // Only a whole-object notification marks the model dirty; a change reported for a single
        // property id returns false and schedules nothing. Example: notifying BR._all sets bit
        // 0x1, and the next pass refreshes every model-driven view.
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
        synchronized(this) {
            // The flags are read and reset under the lock, so changes that arrive during this pass
            // set fresh bits and cause another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String uIModelTitleTxt = null;
        com.wellatra.xcrm.modules.enterprise.presenter.EnterpriseJoinApplyPresenter enterpriseJoinApplyPresenter = mEnterpriseJoinApplyPresenter;
        boolean uIModelMulti = false;
        int uIModelMultiViewVISIBLEViewGONE = 0;
        com.wellatra.xcrm.modules.enterprise.uimodel.EnterpriseJoinApplyUIModel enterpriseJoinApplyUIModel = mEnterpriseJoinApplyUIModel;
        boolean uIModelShowBottomLine = false;
        boolean uIModelEnableAgreeBtn = false;
        int uIModelRightTxtColorResId = 0;
        java.lang.String uIModelRightTxt = null;
        java.lang.Float uIModelRightTxtAlpha = null;
        boolean uIModelShowRightBtn = false;
        OnClickListenerImpl androidViewViewOnClickListener = null;
        float uIModelEnableAgreeBtnAgreeTxtViewAndroidAttrAlpha05F10F = 0f;
        OnClickListenerImpl1 androidViewViewOnClickListener1 = null;
        android.graphics.drawable.Drawable uIModelSelectAllCreateFromResourceAllCheckTxtViewContextAllCheckTxtViewContextR_drawable_btn_checkbox_selectedCreateFromResourceAllCheckTxtViewContextAllCheckTxtViewContextR_drawable_btn_checkbox_normal = null;
        boolean uIModelSelectAll = false;

        // Example: after only setEnterpriseJoinApplyPresenter the flags are 0x2, so this block
        // runs and the model block under 0x5 is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null presenter both listener locals stay null, so the texts below lose their
            // click handlers.
            if (enterpriseJoinApplyPresenter != null) {
                // read EnterpriseJoinApplyPresenter::okClick
                androidViewViewOnClickListener = (((mEnterpriseJoinApplyPresenterOkClickAndroidViewViewOnClickListener == null) ? (mEnterpriseJoinApplyPresenterOkClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mEnterpriseJoinApplyPresenterOkClickAndroidViewViewOnClickListener).setValue(enterpriseJoinApplyPresenter));
                // read EnterpriseJoinApplyPresenter::selectAllClick
                androidViewViewOnClickListener1 = (((mEnterpriseJoinApplyPresenterSelectAllClickAndroidViewViewOnClickListener == null) ? (mEnterpriseJoinApplyPresenterSelectAllClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mEnterpriseJoinApplyPresenterSelectAllClickAndroidViewViewOnClickListener).setValue(enterpriseJoinApplyPresenter));
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null model every value keeps its default from above: null texts, false
                // flags, color id 0 and a null alpha, all passed on to the top bar.
                if (enterpriseJoinApplyUIModel != null) {
                    // read EnterpriseJoinApplyUIModel.titleTxt
                    uIModelTitleTxt = enterpriseJoinApplyUIModel.getTitleTxt();
                    // read EnterpriseJoinApplyUIModel.multi
                    uIModelMulti = enterpriseJoinApplyUIModel.isMulti();
                    // read EnterpriseJoinApplyUIModel.showBottomLine
                    uIModelShowBottomLine = enterpriseJoinApplyUIModel.isShowBottomLine();
                    // read EnterpriseJoinApplyUIModel.enableAgreeBtn
                    uIModelEnableAgreeBtn = enterpriseJoinApplyUIModel.isEnableAgreeBtn();
                    // read EnterpriseJoinApplyUIModel.rightTxtColorResId
                    uIModelRightTxtColorResId = enterpriseJoinApplyUIModel.getRightTxtColorResId();
                    // read EnterpriseJoinApplyUIModel.rightTxt
                    uIModelRightTxt = enterpriseJoinApplyUIModel.getRightTxt();
                    // read EnterpriseJoinApplyUIModel.rightTxtAlpha
                    uIModelRightTxtAlpha = enterpriseJoinApplyUIModel.getRightTxtAlpha();
                    // read EnterpriseJoinApplyUIModel.showRightBtn
                    uIModelShowRightBtn = enterpriseJoinApplyUIModel.isShowRightBtn();
                    // read EnterpriseJoinApplyUIModel.selectAll
                    uIModelSelectAll = enterpriseJoinApplyUIModel.isSelectAll();
                }
            // The bits 0x8 through 0x100 record the chosen branch of each conditional in the local
            // copy only; mDirtyFlags is not touched.
            if((dirtyFlags & 0x5L) != 0) {
                if(uIModelMulti) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(uIModelEnableAgreeBtn) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(uIModelSelectAll) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read EnterpriseJoinApplyUIModel.multi ? View.VISIBLE : View.GONE
                uIModelMultiViewVISIBLEViewGONE = ((uIModelMulti) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read EnterpriseJoinApplyUIModel.enableAgreeBtn ? 1f : 0.5f
                uIModelEnableAgreeBtnAgreeTxtViewAndroidAttrAlpha05F10F = ((uIModelEnableAgreeBtn) ? (1f) : (0.5f));
                // read EnterpriseJoinApplyUIModel.selectAll ? @drawable/btn_checkbox_selected : @drawable/btn_checkbox_normal
                uIModelSelectAllCreateFromResourceAllCheckTxtViewContextAllCheckTxtViewContextR_drawable_btn_checkbox_selectedCreateFromResourceAllCheckTxtViewContextAllCheckTxtViewContextR_drawable_btn_checkbox_normal = ((uIModelSelectAll) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(allCheckTxtView.getContext(),  R.drawable.btn_checkbox_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(allCheckTxtView.getContext(),  R.drawable.btn_checkbox_normal)));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Either listener may be null here, which removes any previous handler.
            this.agreeTxtView.setOnClickListener(androidViewViewOnClickListener);
            this.allCheckTxtView.setOnClickListener(androidViewViewOnClickListener1);
        }
        // Example: with multi true, enableAgreeBtn false and selectAll true, this block sets
        // bottomReLay VISIBLE, the agree text to alpha 0.5 and the selected checkbox as the left
        // drawable of allCheckTxtView. A null model gives GONE, 0.5 and the normal checkbox.
        if ((dirtyFlags & 0x5L) != 0) {

            // setAlpha needs API 11, hence the guard.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                this.agreeTxtView.setAlpha(uIModelEnableAgreeBtnAgreeTxtViewAndroidAttrAlpha05F10F);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.allCheckTxtView, uIModelSelectAllCreateFromResourceAllCheckTxtViewContextAllCheckTxtViewContextR_drawable_btn_checkbox_selectedCreateFromResourceAllCheckTxtViewContextAllCheckTxtViewContextR_drawable_btn_checkbox_normal);
            this.bottomReLay.setVisibility(uIModelMultiViewVISIBLEViewGONE);
            // The top bar takes its values through its own setters, which mark that binding dirty;
            // executeBindingsOn below applies them in the same pass.
            this.mboundView11.setTitleTxt(uIModelTitleTxt);
            this.mboundView11.setRightTxt(uIModelRightTxt);
            this.mboundView11.setRightTxtColorResId(uIModelRightTxtColorResId);
            this.mboundView11.setRightTxtAlpha(uIModelRightTxtAlpha);
            this.mboundView11.setShowRightBtn(uIModelShowRightBtn);
            this.mboundView11.setShowBottomLine(uIModelShowBottomLine);
        }
        // Runs on every pass, whatever the flags, so the include is never left with pending
        // values.
        executeBindingsOn(mboundView11);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Replaced by setValue on each rebind, so one listener object serves every presenter
         * instance.
         */
        private EnterpriseJoinApplyPresenter value;
        public OnClickListenerImpl setValue(EnterpriseJoinApplyPresenter value) {
            this.value = value;
            // Returning null for a null presenter lets the caller pass the result straight to
            // setOnClickListener, clearing the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // The presenter call runs before the click is reported to the analytics tracker.
            this.value.okClick(arg0); 
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0); }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it forwards to selectAllClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private EnterpriseJoinApplyPresenter value;
        public OnClickListenerImpl1 setValue(EnterpriseJoinApplyPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.selectAllClick(arg0); 
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0); }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
