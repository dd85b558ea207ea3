/*
 * Binds the enterprise management screen's layout to a presenter and a UI model. The constructor
 * sorts the inflated view tree into 16 slots, keeps the views that have no id plus the included
 * title-bar binding, and then invalidates everything. Setting either variable sets a dirty bit and
 * requests a rebind. `executeBindings` later reads those bits once, copies the title, logo,
 * company name, company number and entry visibility from the model, and attaches four click
 * listeners that call the presenter. The included title bar is invalidated, given the lifecycle
 * owner and executed together with this binding.
 */
package com.wellatra.xcrm.modules.enterprise.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.common.base.databinding.CommonToplayoutBackWhiteBgBinding;
import com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter;
import com.wellatra.xcrm.model.CorpInfo;
import com.wellatra.xcrm.modules.enterprise.BR;
import com.wellatra.xcrm.modules.enterprise.R;
import com.wellatra.xcrm.modules.enterprise.presenter.EnterpriseManagePresenter;
import com.wellatra.xcrm.modules.enterprise.uimodel.EnterpriseManageUIModel;

public class ActivityEnterpriseManageBindingImpl extends ActivityEnterpriseManageBinding {

    /**
     * Describes one included layout. It sits inside the view in slot 1 and its binding is stored
     * in slot 9 of the 16-slot array that `mapBindings` fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the view ids of the six views that have ids to slots 10 to 15. The constructor passes
     * these slots to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"common_toplayout_back_white_bg"},
            new int[] {9},
            new int[] {com.wellatra.xcrm.common.base.R.layout.common_toplayout_back_white_bg});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon_invite, 10);
        sViewsWithIds.put(R.id.tv_invite, 11);
        sViewsWithIds.put(R.id.iv_icon_contact, 12);
        sViewsWithIds.put(R.id.tv_contact, 13);
        sViewsWithIds.put(R.id.iv_icon_use_data, 14);
        sViewsWithIds.put(R.id.tv_use_data, 15);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Binding of the included title bar, taken from slot 9. It is registered as a contained
     * binding so that it rebinds with this one.
     */
    @NonNull
    private final CommonToplayoutBackWhiteBgBinding mboundView11;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final RelativeLayout mboundView6;
    @NonNull
    private final RelativeLayout mboundView7;
    @NonNull
    private final RelativeLayout mboundView8;
    // listeners
    @Nullable
    private OnClickListenerImpl mBeInvitedJoinPresenterEnterpriseClickAndroidViewViewOnClickListener;
    /**
     * Each listener field caches one instance that is reused across rebinds. Only its presenter
     * reference is replaced on each pass.
     */
    @Nullable
    private OnClickListenerImpl1 mBeInvitedJoinPresenterGoEmployeeManagClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mBeInvitedJoinPresenterGoInviteClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mBeInvitedJoinPresenterGoBusinessApplicationClickAndroidViewViewOnClickListener;

    /**
     * Public entry point. `mapBindings` walks `root` and returns the 16-slot array that the
     * private constructor consumes.
     */
    public ActivityEnterpriseManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityEnterpriseManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields. Only the UI model is observed, at local field
        // id 0. The six views with ids are passed from slots 12, 10, 14, 13, 11 and 15, in the
        // order the superclass constructor expects.
        super(bindingComponent, root, 1
            , (ImageView) bindings[12]
            , (ImageView) bindings[10]
            , (ImageView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (TextView) bindings[15]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag that `mapBindings` used to find the view, so the view no longer carries
        // that marker. The same is done for each view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (CommonToplayoutBackWhiteBgBinding) bindings[9];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        // Tags the root with this binding, and then `invalidateAll` schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value forces a full pass. With `0x4`, both `0x4 & 0x6` and `0x4 &
                // 0x5` are nonzero, so both the listener section and the model section of
                // `executeBindings` run.
                mDirtyFlags = 0x4L;
        }
        // The title bar is invalidated as well, so that its own bindings are redone in the same
        // cycle.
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
        // A pending rebind of the included title bar also counts, even when this binding's own
        // flags are clear.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the `BR` id. An id that matches neither variable returns false and changes
        // nothing.
        boolean variableSet = true;
        if (BR.beInvitedJoinPresenter == variableId) {
            setBeInvitedJoinPresenter((EnterpriseManagePresenter) variable);
        }
        else if (BR.enterpriseManageUIModel == variableId) {
            setEnterpriseManageUIModel((EnterpriseManageUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBeInvitedJoinPresenter(@Nullable EnterpriseManagePresenter BeInvitedJoinPresenter) {
        this.mBeInvitedJoinPresenter = BeInvitedJoinPresenter;
        synchronized(this) {
            // Bit `0x2` selects the listener section of `executeBindings`. The presenter is not
            // registered for change notifications, so only this setter makes the listeners
            // refresh.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.beInvitedJoinPresenter);
        super.requestRebind();
    }
    @Override
    public void setEnterpriseManageUIModel(@Nullable EnterpriseManageUIModel EnterpriseManageUIModel) {
        // Registers the new model under local field 0 so that its change notifications reach
        // `onFieldChange`. Passing null stops observing the previous model.
        updateRegistration(0, EnterpriseManageUIModel);
        this.mEnterpriseManageUIModel = EnterpriseManageUIModel;
        synchronized(this) {
            // Bit `0x1` selects the model section of `executeBindings`.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.enterpriseManageUIModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the lifecycle owner to the title bar, so that both bindings use the same owner.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the UI model, is observed. Any other id returns false and requests
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeEnterpriseManageUIModel((EnterpriseManageUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnterpriseManageUIModel(EnterpriseManageUIModel EnterpriseManageUIModel, int fieldId) {
        // Only a notification for all properties marks the model dirty. A notification naming any
        // single field id returns false and leaves the flags as they were.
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
        // Copies the flags and clears them under the lock. A setter that runs during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EnterpriseManagePresenter beInvitedJoinPresenter = mBeInvitedJoinPresenter;
        EnterpriseManageUIModel enterpriseManageUIModel = mEnterpriseManageUIModel;
        OnClickListenerImpl beInvitedJoinPresenterEnterpriseClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 beInvitedJoinPresenterGoEmployeeManagClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 beInvitedJoinPresenterGoInviteClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 beInvitedJoinPresenterGoBusinessApplicationClickAndroidViewViewOnClickListener = null;
        String enterpriseManageUIModelTitleTxt = null;
        CorpInfo enterpriseManageUIModelCorpInfo = null;
        boolean enterpriseManageUIModelHideAddApplyEntry = false;
        String enterpriseManageUIModelCorpInfoCorpNo = null;
        String enterpriseManageUIModelCorpInfoCorpName = null;
        String enterpriseManageUIModelCorpInfoLogo = null;
        String enterpriseIdNameCorpInfoCorpNo = null;
        int enterpriseManageUIModelHideAddApplyEntryViewGONEViewVISIBLE = 0;

        // Runs when the presenter changed (`0x2`) or after `invalidateAll` (`0x4`). With a null
        // presenter, all four listener locals stay null, and the views' click listeners are
        // cleared below.
        if ((dirtyFlags & 0x6L) != 0) {
                if (beInvitedJoinPresenter != null) {
                    // read beInvitedJoinPresenter::enterpriseClick
                    beInvitedJoinPresenterEnterpriseClickAndroidViewViewOnClickListener = (((mBeInvitedJoinPresenterEnterpriseClickAndroidViewViewOnClickListener == null) ? (mBeInvitedJoinPresenterEnterpriseClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mBeInvitedJoinPresenterEnterpriseClickAndroidViewViewOnClickListener).setValue(beInvitedJoinPresenter));
                    // read beInvitedJoinPresenter::goEmployeeManagClick
                    beInvitedJoinPresenterGoEmployeeManagClickAndroidViewViewOnClickListener = (((mBeInvitedJoinPresenterGoEmployeeManagClickAndroidViewViewOnClickListener == null) ? (mBeInvitedJoinPresenterGoEmployeeManagClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mBeInvitedJoinPresenterGoEmployeeManagClickAndroidViewViewOnClickListener).setValue(beInvitedJoinPresenter));
                    // read beInvitedJoinPresenter::goInviteClick
                    beInvitedJoinPresenterGoInviteClickAndroidViewViewOnClickListener = (((mBeInvitedJoinPresenterGoInviteClickAndroidViewViewOnClickListener == null) ? (mBeInvitedJoinPresenterGoInviteClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mBeInvitedJoinPresenterGoInviteClickAndroidViewViewOnClickListener).setValue(beInvitedJoinPresenter));
                    // read beInvitedJoinPresenter::goBusinessApplicationClick
                    beInvitedJoinPresenterGoBusinessApplicationClickAndroidViewViewOnClickListener = (((mBeInvitedJoinPresenterGoBusinessApplicationClickAndroidViewViewOnClickListener == null) ? (mBeInvitedJoinPresenterGoBusinessApplicationClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mBeInvitedJoinPresenterGoBusinessApplicationClickAndroidViewViewOnClickListener).setValue(beInvitedJoinPresenter));
                }
        }
        // Runs when the model changed (`0x1`) or after `invalidateAll` (`0x4`). With a null model,
        // the title, corp info and strings stay null and the hide flag stays false.
        if ((dirtyFlags & 0x5L) != 0) {

                if (enterpriseManageUIModel != null) {
                    // read enterpriseManageUIModel.getTitleTxt()
                    enterpriseManageUIModelTitleTxt = enterpriseManageUIModel.getTitleTxt();
                    // read enterpriseManageUIModel.getCorpInfo()
                    enterpriseManageUIModelCorpInfo = enterpriseManageUIModel.getCorpInfo();
                    // read enterpriseManageUIModel.isHideAddApplyEntry()
                    enterpriseManageUIModelHideAddApplyEntry = enterpriseManageUIModel.isHideAddApplyEntry();
                }
            // Records which branch of the visibility expression was chosen in the local flags:
            // `0x10` when the entry is hidden, `0x8` when it is shown.
            if((dirtyFlags & 0x5L) != 0) {
                if(enterpriseManageUIModelHideAddApplyEntry) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // Without corp info, the number, name and logo all stay null before being used
                // below.
                if (enterpriseManageUIModelCorpInfo != null) {
                    // read enterpriseManageUIModel.getCorpInfo().getCorpNo()
                    enterpriseManageUIModelCorpInfoCorpNo = enterpriseManageUIModelCorpInfo.getCorpNo();
                    // read enterpriseManageUIModel.getCorpInfo().getCorpName()
                    enterpriseManageUIModelCorpInfoCorpName = enterpriseManageUIModelCorpInfo.getCorpName();
                    // read enterpriseManageUIModel.getCorpInfo().getLogo()
                    enterpriseManageUIModelCorpInfoLogo = enterpriseManageUIModelCorpInfo.getLogo();
                }
                // read enterpriseManageUIModel.isHideAddApplyEntry() ? View.GONE : View.VISIBLE
                enterpriseManageUIModelHideAddApplyEntryViewGONEViewVISIBLE = ((enterpriseManageUIModelHideAddApplyEntry) ? (View.GONE) : (View.VISIBLE));
                // read @string/enterprise_id_name + enterpriseManageUIModel.getCorpInfo().getCorpNo()
                enterpriseIdNameCorpInfoCorpNo = (mboundView5.getResources().getString(R.string.enterprise_id_name)) + (enterpriseManageUIModelCorpInfoCorpNo);
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
                // The model's title text goes to the included title bar, not to a view in this
                // layout.
                this.mboundView11.setTitleTxt(enterpriseManageUIModelTitleTxt);
                // Loads the built-in company avatar to pass to the image adapter along with the
                // logo URL.
                Drawable enterpriseIconAvatarCompany = AppCompatResources.getDrawable(this.mboundView3.getContext(), R.drawable.enterprise_icon_avatar_company);
                ImageViewBindingAdapter.setImgUrl(this.mboundView3, enterpriseManageUIModelCorpInfoLogo, false, enterpriseIconAvatarCompany, (Float) null, (Integer) null, (Float) null, (Float) null, false);
                TextViewBindingAdapter.setText(this.mboundView4, enterpriseManageUIModelCorpInfoCorpName);
                TextViewBindingAdapter.setText(this.mboundView5, enterpriseIdNameCorpInfoCorpNo);
                // The view in slot 8 is hidden with `GONE` when `isHideAddApplyEntry` is true and
                // shown otherwise. For example, true gives `View.GONE`, so the entry also takes no
                // layout space.
                this.mboundView8.setVisibility(enterpriseManageUIModelHideAddApplyEntryViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Attaches the presenter actions to the views: slot 2 gets `enterpriseClick`, slot 6
            // gets invite, slot 7 gets employee management and slot 8 gets business application.
            this.mboundView2.setOnClickListener(beInvitedJoinPresenterEnterpriseClickAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(beInvitedJoinPresenterGoInviteClickAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(beInvitedJoinPresenterGoEmployeeManagClickAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(beInvitedJoinPresenterGoBusinessApplicationClickAndroidViewViewOnClickListener);
        }
        // Runs any pending bindings of the title bar, including the title text that was just set.
        executeBindingsOn(mboundView11);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private EnterpriseManagePresenter value;
        /**
         * Stores the presenter and returns this listener, or null when the presenter is null. This
         * lets the caller attach or clear the listener in one expression. The other three listener
         * classes work the same way.
         */
        public OnClickListenerImpl3 setValue(EnterpriseManagePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Calls the presenter's handler first and then reports the click to the analytics
            // tracking helper. If the handler throws, the click is not reported.
            value.goBusinessApplicationClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private EnterpriseManagePresenter value;
        public OnClickListenerImpl2 setValue(EnterpriseManagePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.goInviteClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private EnterpriseManagePresenter value;
        public OnClickListenerImpl1 setValue(EnterpriseManagePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.goEmployeeManagClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl implements View.OnClickListener {
        private EnterpriseManagePresenter value;
        public OnClickListenerImpl setValue(EnterpriseManagePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.enterpriseClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
// flag mapping
//   flag 0 (0x1L): enterpriseManageUIModel
//   flag 1 (0x2L): beInvitedJoinPresenter
//   flag 2 (0x4L): null
//   flag 3 (0x8L): enterpriseManageUIModel.isHideAddApplyEntry() ? View.GONE : View.VISIBLE
//   flag 4 (0x10L): enterpriseManageUIModel.isHideAddApplyEntry() ? View.GONE : View.VISIBLE
// flag mapping end
