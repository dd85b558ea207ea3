/*
 * Binds a QR-code screen's views to two variables, a presenter that supplies the click handlers
 * and an observable UI model that supplies the texts, images and title. Setters and observed model
 * changes set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the object lock, then refreshes only the view groups whose bits were set. An
 * included top-bar binding is invalidated, rebound and given the lifecycle owner together with
 * this one. Click listener objects are created once and reused, with their presenter reference
 * swapped on each rebind.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.enterprise.BR;
import com.wellatra.xcrm.modules.enterprise.R;

public class ActivityCorpQrcodeBindingImpl extends ActivityCorpQrcodeBinding {

    /**
     * Layout has 16 binding slots; slot 0 is the root and it contains one included layout, whose
     * binding is placed in slot 8.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to slots 9 through 15, so mapBindings can
     * still find them for the superclass fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {8},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        // These slots receive views only; no expression writes to them in executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.qrCodeRelay, 9);
        sViewsWithIds.put(R.id.topBgLayout, 10);
        sViewsWithIds.put(R.id.bgBottomLayout, 11);
        sViewsWithIds.put(R.id.subTxt, 12);
        sViewsWithIds.put(R.id.qrCodeLogoImgView, 13);
        sViewsWithIds.put(R.id.wechatImg, 14);
        sViewsWithIds.put(R.id.bottomMiddleLineView, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Binding of the included top bar, set from slot 8 and registered as contained so its state
     * follows this binding.
     */
    @Nullable
    private final com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // listeners
    private OnClickListenerImpl mCorpQRCodePresenterSaveAlbumnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mCorpQRCodePresenterWechatShareClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the inflated hierarchy and returns an Object[16] indexed by the slots
     * declared in the static block.
     */
    public ActivityCorpQrcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityCorpQrcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only the UI model, at local field 0, is
        // observed.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Tags are cleared on bound views so they are not mistaken for binding markers after
        // mapping.
        this.cpNoTxt.setTag(null);
        this.headImg.setTag(null);
        this.inventorTxt.setTag(null);
        this.ivCode.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[8];
        setContainedBinding(this.mboundView01);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.tvCodeCpName.setTag(null);
        this.wechatLinLay.setTag(null);
        setRootTag(root);
        // Must run last, after all fields are assigned, because the pending rebind reads
        // mboundView01 and the listener-target views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, yet it still refreshes every group: 0x4 & 0x6 and 0x4 & 0x5
                // are both nonzero, so listeners and model values are bound, and the 0x4-only
                // block hides the top bar's bottom line.
                mDirtyFlags = 0x4L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has dirty bits or the included top bar does.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any variable id other than the presenter and the UI model, leaving all
     * state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.corpQRCodePresenter == variableId) {
            setCorpQRCodePresenter((com.wellatra.xcrm.modules.enterprise.presenter.CorpQRCodePresenter) variable);
        }
        else if (BR.corpQRCodeUIModel == variableId) {
            setCorpQRCodeUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.CorpQRCodeUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The presenter is not observed; changes inside it are not picked up until this setter or
     * invalidateAll runs again.
     */
    @Override
    public void setCorpQRCodePresenter(@Nullable com.wellatra.xcrm.modules.enterprise.presenter.CorpQRCodePresenter CorpQRCodePresenter) {
        this.mCorpQRCodePresenter = CorpQRCodePresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.corpQRCodePresenter);
        super.requestRebind();
    }
    @Override
    public void setCorpQRCodeUIModel(@Nullable com.wellatra.xcrm.modules.enterprise.uimodel.CorpQRCodeUIModel CorpQRCodeUIModel) {
        // Moves the observer at local field 0 onto the new model, so its change notifications
        // reach onFieldChange; a null model removes the registration.
        updateRegistration(0, CorpQRCodeUIModel);
        this.mCorpQRCodeUIModel = CorpQRCodeUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.corpQRCodeUIModel);
        super.requestRebind();
    }

    /**
     * The included binding does not inherit the owner, so it is passed on explicitly.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Set short-lived binding manually
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the UI model, is registered; any other id yields false, meaning no
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCorpQRCodeUIModel((com.wellatra.xcrm.modules.enterprise.uimodel.CorpQRCodeUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCorpQRCodeUIModel(com.wellatra.xcrm.modules.enterprise.uimodel.CorpQRCodeUIModel CorpQRCodeUIModel, int fieldId) {
        // Only a whole-object change marks the model dirty; a change reported for a single
        // property returns false and sets no bits.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the rebind pass, normally on the UI thread, after any setter or observed change.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter running during the view updates
        // below marks the binding dirty again instead of having its bit lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String uiModelInviteQrCodeUrl = null;
        java.lang.String uiModelDisplayCorpUserName = null;
        java.lang.String uiModelTitleTxt = null;
        java.lang.String uiModelDisplayCorpNo = null;
        com.wellatra.xcrm.modules.enterprise.presenter.CorpQRCodePresenter CorpQRCodePresenter = mCorpQRCodePresenter;
        com.wellatra.xcrm.modules.enterprise.uimodel.CorpQRCodeUIModel CorpQRCodeUIModel = mCorpQRCodeUIModel;
        java.lang.String uiModelCorpName = null;
        java.lang.String uiModelCorpUserLogo = null;
        android.view.View.OnClickListener CorpQRCodePresenterSaveAlbumnClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener CorpQRCodePresenterWechatShareClickAndroidViewViewOnClickListener = null;

        // Mask 0x6 covers a new presenter (0x2) and full invalidation (0x4).
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null presenter both listener locals stay null, so the two click targets
                // below get their listeners removed.
                if (CorpQRCodePresenter != null) {
                    // read CorpQRCodePresenter::saveAlbumnClick
                    CorpQRCodePresenterSaveAlbumnClickAndroidViewViewOnClickListener = (((mCorpQRCodePresenterSaveAlbumnClickAndroidViewViewOnClickListener == null) ? (mCorpQRCodePresenterSaveAlbumnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCorpQRCodePresenterSaveAlbumnClickAndroidViewViewOnClickListener).setValue(CorpQRCodePresenter));
                    // read CorpQRCodePresenter::wechatShareClick
                    CorpQRCodePresenterWechatShareClickAndroidViewViewOnClickListener = (((mCorpQRCodePresenterWechatShareClickAndroidViewViewOnClickListener == null) ? (mCorpQRCodePresenterWechatShareClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mCorpQRCodePresenterWechatShareClickAndroidViewViewOnClickListener).setValue(CorpQRCodePresenter));
                }
        }
        // Mask 0x5 covers a new model (0x1) and full invalidation (0x4); with a null model every
        // text and image below is set from null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (CorpQRCodeUIModel != null) {
                    // read CorpQRCodeUIModel.inviteQrCodeUrl
                    uiModelInviteQrCodeUrl = CorpQRCodeUIModel.getInviteQrCodeUrl();
                    // read CorpQRCodeUIModel.displayCorpUserName
                    uiModelDisplayCorpUserName = CorpQRCodeUIModel.getDisplayCorpUserName();
                    // read CorpQRCodeUIModel.titleTxt
                    uiModelTitleTxt = CorpQRCodeUIModel.getTitleTxt();
                    // read CorpQRCodeUIModel.displayCorpNo
                    uiModelDisplayCorpNo = CorpQRCodeUIModel.getDisplayCorpNo();
                    // read CorpQRCodeUIModel.corpName
                    uiModelCorpName = CorpQRCodeUIModel.getCorpName();
                    // read CorpQRCodeUIModel.corpUserLogo
                    uiModelCorpUserLogo = CorpQRCodeUIModel.getCorpUserLogo();
                }


                // read CorpQRCodeUIModel.displayCorpNo
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cpNoTxt, uiModelDisplayCorpNo);
                // read CorpQRCodeUIModel.corpUserLogo
                com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.headImg, uiModelCorpUserLogo, true, (android.graphics.drawable.Drawable) null, (java.lang.Float) null, (java.lang.Integer) null, (java.lang.Float) null, (java.lang.Float) null, false);
                // read CorpQRCodeUIModel.displayCorpUserName
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inventorTxt, uiModelDisplayCorpUserName);
                // read CorpQRCodeUIModel.inviteQrCodeUrl
                com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.ivCode, uiModelInviteQrCodeUrl, false, (android.graphics.drawable.Drawable) null, 6f, (java.lang.Integer) null, (java.lang.Float) null, (java.lang.Float) null, false);
                // read CorpQRCodeUIModel.titleTxt
                mboundView01.setTitleTxt(uiModelTitleTxt);
                // read CorpQRCodeUIModel.corpName
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCodeCpName, uiModelCorpName);
        }
        // Only invalidateAll sets this bit, so the bottom line is hidden on the first binding and
        // after each full invalidation, not on model or presenter changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView01.setShowBottomLine(false);
        }
        // The same mask as the listener reads above, so each view receives either its reused
        // listener or null.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView7.setOnClickListener(CorpQRCodePresenterSaveAlbumnClickAndroidViewViewOnClickListener);
            this.wechatLinLay.setOnClickListener(CorpQRCodePresenterWechatShareClickAndroidViewViewOnClickListener);
        }
        // Rebinds the included top bar after its title and bottom-line values were pushed into it.
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Presenter this listener forwards to; it is replaced on each rebind through setValue.
         */
        private com.wellatra.xcrm.modules.enterprise.presenter.CorpQRCodePresenter value;
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.enterprise.presenter.CorpQRCodePresenter value) {
            this.value = value;
            // Returning null when the presenter is null makes executeBindings clear the view's
            // click listener instead of installing one that would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The presenter handles the click first; the analytics tracking call follows it.
            value.saveAlbumnClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.enterprise.presenter.CorpQRCodePresenter value;
        /**
         * Same null rule as OnClickListenerImpl: no presenter means no listener is installed.
         */
        public OnClickListenerImpl1 setValue(com.wellatra.xcrm.modules.enterprise.presenter.CorpQRCodePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the presenter's share handler, then reports the click to the analytics
            // helper.
            value.wechatShareClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): corpQRCodeUIModel
        flag 1 (0x2L): corpQRCodePresenter
        flag 2 (0x4L): null
    flag mapping end*/
}
