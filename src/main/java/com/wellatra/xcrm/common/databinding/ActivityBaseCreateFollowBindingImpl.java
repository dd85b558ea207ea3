/*
 * Concrete binding for the create-follow layout. It maps the inflated view tree into eleven slots,
 * pushes UI model values into the edit text and an included top-bar binding, writes typed text
 * back into the model, and routes two container clicks to the presenter. Setters and field
 * notifications only set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits and updates only the views tied to them. Bit 0x1 stands for the model, 0x2 for
 * the presenter and 0x4 for a full refresh, which the constructor triggers through invalidateAll
 * so the first pass binds everything.
 */
package com.wellatra.xcrm.common.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.common.BR;
import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.client.acitvity.createfollow.presenter.BaseCreateFollowPersenter;

/**
 * 基础创建跟进页面
 */
public class ActivityBaseCreateFollowBindingImpl extends ActivityBaseCreateFollowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots cover every mapped view. Slot 0, the root, includes the white-background
        // top bar layout, whose binding lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {4},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id go into slots 5 to 10. Slots 1 to 3 hold the tagged views that carry
        // bindings: the edit text and the two click containers.
        sViewsWithIds.put(R.id.create_edit_layout, 5);
        sViewsWithIds.put(R.id.voiceList, 6);
        sViewsWithIds.put(R.id.field_upload_gird, 7);
        sViewsWithIds.put(R.id.icon_location, 8);
        sViewsWithIds.put(R.id.locationAddress, 9);
        sViewsWithIds.put(R.id.custom_below_Layout, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Binding of the included top bar. Title, back button and right-text values are forwarded to
     * it, and lifecycle, invalidation and pending-binding checks are passed on to it.
     */
    @Nullable
    private final com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // variables
    private OnClickListenerImpl mBaseCreateFollowPersenterAddresslocationAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mBaseCreateFollowPersenterOnClickVoiceRecrodAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener createEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of baseCreateFollowUIModel.content
            //         is baseCreateFollowUIModel.setContent((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(createEditText);
            // baseCreateFollowUIModel != null
            boolean baseCreateFollowUIModelJavaLangObjectNull = false;
            // baseCreateFollowUIModel
            com.wellatra.xcrm.common.client.acitvity.createfollow.uimodel.BaseCreateFollowUIModel baseCreateFollowUIModel = mBaseCreateFollowUIModel;



            baseCreateFollowUIModelJavaLangObjectNull = (baseCreateFollowUIModel) != (null);
            if (baseCreateFollowUIModelJavaLangObjectNull) {




                baseCreateFollowUIModel.setContent(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * Starts with all bits set. The constructor's invalidateAll then narrows it to 0x4, the
     * full-refresh bit.
     */
    private long mDirtyFlags = -1L;
    public ActivityBaseCreateFollowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills an 11-entry array using sIncludes and
        // sViewsWithIds, and the private constructor consumes that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityBaseCreateFollowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved: slot 0 observes the UI model, while the presenter is not
        // observed.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.EditText) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[10])
            , (com.wellatra.library.groups.uis.pullrefresh.GridViewNoScroll) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.wellatra.xcrm.common.view.listviewnoscroll.ListViewNoScroll) bindings[6]
            );
        // Tags on the bound views are only needed to locate them during mapping and are reset to
        // null here.
        this.createEditText.setTag(null);
        // Linking the stub to this binding lets a binding inflated from the stub later be run from
        // executeBindings.
        this.customBelowLayout.setContainingBinding(this);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding) bindings[4];
        // Registers the included top-bar binding as a child of this one.
        setContainedBinding(this.mboundView01);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are overwritten rather than ORed because 0x4 alone makes every branch
                // of executeBindings run: 0x4 & 0x5, 0x4 & 0x6 and 0x4 & 0x4 are all nonzero.
                mDirtyFlags = 0x4L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding has dirty bits or if the included top bar still has work
        // of its own.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id this layout does not declare, so callers can detect a
        // mismatch.
        boolean variableSet = true;
        if (BR.baseCreateFollowUIModel == variableId) {
            setBaseCreateFollowUIModel((com.wellatra.xcrm.common.client.acitvity.createfollow.uimodel.BaseCreateFollowUIModel) variable);
        }
        else if (BR.baseCreateFollowPersenter == variableId) {
            setBaseCreateFollowPersenter((com.wellatra.xcrm.common.client.acitvity.createfollow.presenter.BaseCreateFollowPersenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBaseCreateFollowUIModel(@Nullable com.wellatra.xcrm.common.client.acitvity.createfollow.uimodel.BaseCreateFollowUIModel BaseCreateFollowUIModel) {
        // Moves the observation in local slot 0 from the old model to the new one, so only the
        // current model's notifications reach onFieldChange.
        updateRegistration(0, BaseCreateFollowUIModel);
        this.mBaseCreateFollowUIModel = BaseCreateFollowUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.baseCreateFollowUIModel);
        super.requestRebind();
    }
    @Override
    public void setBaseCreateFollowPersenter(@Nullable com.wellatra.xcrm.common.client.acitvity.createfollow.presenter.BaseCreateFollowPersenter BaseCreateFollowPersenter) {
        // The presenter is not observed, so only replacing it through this setter marks bit 0x2.
        this.mBaseCreateFollowPersenter = BaseCreateFollowPersenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.baseCreateFollowPersenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseCreateFollowUIModel((com.wellatra.xcrm.common.client.acitvity.createfollow.uimodel.BaseCreateFollowUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseCreateFollowUIModel(com.wellatra.xcrm.common.client.acitvity.createfollow.uimodel.BaseCreateFollowUIModel BaseCreateFollowUIModel, int fieldId) {
        // Only whole-object notifications mark the model dirty. A change reported for a single
        // property id returns false and causes no rebind.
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
        // Snapshots the bits and clears them under the lock. A setter that runs during binding
        // then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String baseCreateFollowUIModelContent = null;
        com.wellatra.xcrm.common.client.acitvity.createfollow.uimodel.BaseCreateFollowUIModel baseCreateFollowUIModel = mBaseCreateFollowUIModel;
        boolean baseCreateFollowUIModelShowBackBtn = false;
        java.lang.String baseCreateFollowUIModelRightTxt = null;
        java.lang.String baseCreateFollowUIModelPageTitle = null;
        com.wellatra.xcrm.common.client.acitvity.createfollow.presenter.BaseCreateFollowPersenter baseCreateFollowPersenter = mBaseCreateFollowPersenter;
        OnClickListenerImpl baseCreateFollowPersenterAddresslocationAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 baseCreateFollowPersenterOnClickVoiceRecrodAndroidViewViewOnClickListener = null;
        int baseCreateFollowUIModelRightTxtColorResId = 0;

        // 0x5 covers a model change or a full refresh. With a null model, the defaults above (null
        // strings, false and 0) are pushed to the views.
        if ((dirtyFlags & 0x5L) != 0) {



                if (baseCreateFollowUIModel != null) {
                    // read baseCreateFollowUIModel.showBackBtn
                    baseCreateFollowUIModelShowBackBtn = baseCreateFollowUIModel.isShowBackBtn();
                    // read baseCreateFollowUIModel.content
                    baseCreateFollowUIModelContent = baseCreateFollowUIModel.getContent();
                    // read baseCreateFollowUIModel.rightTxtColorResId
                    baseCreateFollowUIModelRightTxtColorResId = baseCreateFollowUIModel.getRightTxtColorResId();
                    // read baseCreateFollowUIModel.pageTitle
                    baseCreateFollowUIModelPageTitle = baseCreateFollowUIModel.getPageTitle();
                    // read baseCreateFollowUIModel.rightTxt
                    baseCreateFollowUIModelRightTxt = baseCreateFollowUIModel.getRightTxt();
                }
        }
        // 0x6 covers a presenter change or a full refresh. A null presenter leaves both listeners
        // null, so the containers' click listeners are cleared below.
        if ((dirtyFlags & 0x6L) != 0) {

                if (baseCreateFollowPersenter != null) {
                    // read baseCreateFollowPersenter::addresslocation
                    baseCreateFollowPersenterAddresslocationAndroidViewViewOnClickListener = (((mBaseCreateFollowPersenterAddresslocationAndroidViewViewOnClickListener == null) ? (mBaseCreateFollowPersenterAddresslocationAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mBaseCreateFollowPersenterAddresslocationAndroidViewViewOnClickListener).setValue(baseCreateFollowPersenter));
                    // read baseCreateFollowPersenter::onClickVoiceRecrod
                    baseCreateFollowPersenterOnClickVoiceRecrodAndroidViewViewOnClickListener = (((mBaseCreateFollowPersenterOnClickVoiceRecrodAndroidViewViewOnClickListener == null) ? (mBaseCreateFollowPersenterOnClickVoiceRecrodAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mBaseCreateFollowPersenterOnClickVoiceRecrodAndroidViewViewOnClickListener).setValue(baseCreateFollowPersenter));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createEditText, baseCreateFollowUIModelContent);
            this.mboundView01.setShowBackBtn(baseCreateFollowUIModelShowBackBtn);
            this.mboundView01.setRightTxt(baseCreateFollowUIModelRightTxt);
            this.mboundView01.setRightTxtColorResId(baseCreateFollowUIModelRightTxtColorResId);
            this.mboundView01.setTitleTxt(baseCreateFollowUIModelPageTitle);
        }
        // Runs only on a full refresh, so the text watcher is installed once rather than on every
        // model change.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.createEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, createEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView2.setOnClickListener(baseCreateFollowPersenterOnClickVoiceRecrodAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(baseCreateFollowPersenterAddresslocationAndroidViewViewOnClickListener);
        }
        // Runs the included binding's pending work after its variables have been set above.
        executeBindingsOn(mboundView01);
        // The stub has a binding only after it has been inflated; before that there is nothing to
        // run.
        if (this.customBelowLayout.getBinding() != null) {
            executeBindingsOn(this.customBelowLayout.getBinding());
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private BaseCreateFollowPersenter value;
        public OnClickListenerImpl setValue(BaseCreateFollowPersenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // The presenter handles the click first, then the click is reported to the Sensors
            // Data analytics helper.
            this.value.addresslocation(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Follows the same pattern as OnClickListenerImpl but forwards to onClickVoiceRecrod.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private BaseCreateFollowPersenter value;
        public OnClickListenerImpl1 setValue(BaseCreateFollowPersenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickVoiceRecrod(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
}
