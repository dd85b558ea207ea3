/*
 * Binds a personal-center layout to a PersonalPresenter and an observable PersonalUIModel. Setters
 * and model change notifications OR bits into a lock-guarded dirty mask and then request a rebind.
 * executeBindings takes and clears that mask, reads only the model properties whose bits are set,
 * and pushes text, images, visibility and click listeners onto the views. The presenter bit drives
 * only click listeners; each is a cached nested OnClickListener that forwards to one presenter
 * method and then reports the click to SensorsDataAutoTrackHelper. Bit 0x4000 is part of every
 * test, so the full invalidation the constructor requests makes the first pass fill every view.
 */
package com.wellatra.xcrm.modules.personal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.personal.BR;
import com.wellatra.xcrm.modules.personal.R;

public class FragmentPersonalBindingImpl extends FragmentPersonalBinding {

    /**
     * With no included layouts, mapBindings has nothing to resolve through sIncludes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression; the constructor reads them back at these indices.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 27 to 40 follow the expression-bound slots 0 to 26. Together they give the 41-slot
        // array the constructor asks mapBindings for.
        sViewsWithIds = new SparseIntArray();
        // Slots 27 to 30 reach the superclass as the ExScrollView, the titleBarLayout
        // RelativeLayout, the title TextView and the RightMenuView, matching the casts in the
        // private constructor.
        sViewsWithIds.put(R.id.scrollView, 27);
        sViewsWithIds.put(R.id.titleBarLayout, 28);
        sViewsWithIds.put(R.id.title, 29);
        sViewsWithIds.put(R.id.right_menu, 30);
        // Slots 31 and 32 become the ImageView and the CyclePagerIndicatorView handed to the
        // superclass. None of the id-only views in slots 27 to 40 is touched again in
        // executeBindings.
        sViewsWithIds.put(R.id.headLogoImgView, 31);
        sViewsWithIds.put(R.id.activityBannerViewpager, 32);
        sViewsWithIds.put(R.id.businessCardGuideLayout, 33);
        sViewsWithIds.put(R.id.tvJoinCreateClick, 34);
        sViewsWithIds.put(R.id.vJoinCreateClickPoint, 35);
        sViewsWithIds.put(R.id.tvInviteCode, 36);
        sViewsWithIds.put(R.id.vInviteCode, 37);
        // Slot 38 is cast to a FrameLayout, and slots 39 and 40 to ImageViews, when passed to the
        // superclass.
        sViewsWithIds.put(R.id.pcIconGuideFrameLay, 38);
        sViewsWithIds.put(R.id.personalSettingLabelImgView, 39);
        sViewsWithIds.put(R.id.personalSettingArrowRightImgView, 40);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * mboundView11 is shown or hidden by showPackagePersonal (bit 0x100), and its clicks go to
     * personalImageClick.
     */
    @NonNull
    private final LinearLayout mboundView11;
    /**
     * mboundView12 has no visibility binding; its clicks go to businessCardClick.
     */
    @NonNull
    private final LinearLayout mboundView12;
    /**
     * mboundView13 has only a click binding, to myOrderClick.
     */
    @NonNull
    private final LinearLayout mboundView13;
    /**
     * mboundView14 is visible only while addressBookMenu is non-null (bit 0x200), and its clicks
     * go to addressBookClick.
     */
    @NonNull
    private final LinearLayout mboundView14;
    /**
     * mboundView15 is hidden when hideInviteEntry is true, a value re-read only under 0x4001. Its
     * clicks go to inviteColleague.
     */
    @NonNull
    private final LinearLayout mboundView15;
    /**
     * mboundView16 has only a click binding, to joinCreateClick.
     */
    @NonNull
    private final LinearLayout mboundView16;
    /**
     * mboundView17 has only a click binding, to addCustomerServiceClick.
     */
    @NonNull
    private final LinearLayout mboundView17;
    /**
     * mboundView18 is visible only while enterpriseManagerMenu is non-null (bit 0x400), and its
     * clicks go to enterpriseManagementClick.
     */
    @NonNull
    private final LinearLayout mboundView18;
    /**
     * mboundView19 shows the image at the model's enterpriseManagerMenuIcon URL, refreshed only
     * under 0x4001.
     */
    @NonNull
    private final ImageView mboundView19;
    /**
     * mboundView20 shows the enterprise menu's functionName. Its text is set to null when the menu
     * is null.
     */
    @NonNull
    private final TextView mboundView20;
    /**
     * mboundView21 is visible only while approveMenu is non-null (bit 0x800), and its clicks go to
     * approveClick.
     */
    @NonNull
    private final LinearLayout mboundView21;
    /**
     * mboundView22 has only a click binding, to introVideoClick.
     */
    @NonNull
    private final LinearLayout mboundView22;
    /**
     * mboundView23 follows showFeedbackEntry (bit 0x1000), and its clicks go to feedbackClick.
     */
    @NonNull
    private final LinearLayout mboundView23;
    /**
     * mboundView24 has only a click binding, to pcClick.
     */
    @NonNull
    private final LinearLayout mboundView24;
    /**
     * mboundView25 has only a click binding, to settingClick.
     */
    @NonNull
    private final RelativeLayout mboundView25;
    /**
     * mboundView26 is visible only while showSettingRedTip is true (bit 0x2000).
     */
    @NonNull
    private final ImageView mboundView26;
    /**
     * mboundView5 is visible only for a visitor, the opposite of companyName and headName.
     */
    @NonNull
    private final TextView mboundView5;
    /**
     * mboundView9 shows packageInfo.packImage and is refreshed by bit 0x10.
     */
    @NonNull
    private final ImageView mboundView9;
    // variables
    @Nullable
    private OnClickListenerImpl mPersonalPresenterPersonalImageClickAndroidViewViewOnClickListener;
    /**
     * Each listener field here is created the first time a non-null presenter is bound and is then
     * reused. On later passes only its presenter is swapped through setValue.
     */
    @Nullable
    private OnClickListenerImpl1 mPersonalPresenterPersonalClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mPersonalPresenterApproveClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mPersonalPresenterMyOrderClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl4 mPersonalPresenterPluginsClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl5 mPersonalPresenterAddCustomerServiceClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl6 mPersonalPresenterEnterpriseManagementClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl7 mPersonalPresenterAddressBookClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl8 mPersonalPresenterIntroVideoClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl9 mPersonalPresenterFeedbackClickAndroidViewViewOnClickListener;
    /**
     * This listener is bound to the presenter's inviteColleague method and is set on mboundView15.
     */
    @Nullable
    private OnClickListenerImpl10 mPersonalPresenterInviteColleagueAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl11 mPersonalPresenterPcClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl12 mPersonalPresenterSettingClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl13 mPersonalPresenterBusinessCardClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl14 mPersonalPresenterJoinCreateClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl15 mPersonalPresenterSwitchCorpClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks root and fills a 41-slot array (indices 0 to 40) with the views it finds,
     * either by tag or by the ids in sViewsWithIds.
     */
    public FragmentPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields. Slot 0 is the PersonalUIModel, registered
        // in setPersonalUIModel and handled by case 0 of onFieldChange. Each cast must match the
        // view type at that slot in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (com.wellatra.library.groups.uis.viewpager.CyclePagerIndicatorView) bindings[32]
            , (android.widget.FrameLayout) bindings[33]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[7]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[39]
            , (com.wellatra.xcrm.common.view.RightMenuView) bindings[30]
            , (com.wellatra.xcrm.common.view.scrollview.ExScrollView) bindings[27]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[29]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[34]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[35]
            );
        // Clears the tags mapBindings used to place the expression-bound views: first for the
        // views the superclass holds, then for each private view as it is assigned.
        this.companyName.setTag(null);
        this.headBottomLayout.setTag(null);
        this.headBottomTxtView.setTag(null);
        this.headName.setTag(null);
        this.headPic.setTag(null);
        this.lineView.setTag(null);
        // Slot 0 is the root LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.ImageView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.LinearLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.LinearLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.LinearLayout) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.RelativeLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.ImageView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.personalInfoLinLay.setTag(null);
        this.switchCorpTxtView.setTag(null);
        // Records this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Sets only bit 0x4000 and requests a rebind. Every test in executeBindings includes
        // 0x4000, so the first pass fills every view even before any variable is set.
        invalidateAll();
    }

    /**
     * Replaces the whole mask with 0x4000 rather than OR-ing it in, which drops any finer bits
     * already pending. Those bits are not needed, because 0x4000 alone already selects every
     * section.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, which lasts from a setter or notification until
     * executeBindings clears the mask. There are no included child bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the two known BR ids to their typed setters; any other id returns false and changes
     * nothing. A value of the wrong type for a known id throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.personalPresenter == variableId) {
            setPersonalPresenter((com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter) variable);
        }
        else if (BR.personalUIModel == variableId) {
            setPersonalUIModel((com.wellatra.xcrm.modules.personal.uimodel.PersonalUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the presenter and sets bit 0x2, which only the listener blocks test (0x4002). The
     * presenter is not observed, so changes inside it never trigger a rebind; only calling this
     * setter again does.
     */
    @Override
    public void setPersonalPresenter(@Nullable com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter PersonalPresenter) {
        // The field is written before the bit is set, so any pass that sees bit 0x2 also sees the
        // new presenter.
        this.mPersonalPresenter = PersonalPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.personalPresenter);
        super.requestRebind();
    }
    /**
     * updateRegistration(0, ...) moves the change listener for local field 0 from the old model to
     * this one, so later notifications from the model arrive in onFieldChange; a null model just
     * drops the registration. Bit 0x1 then forces every model-driven block to run, since each of
     * their masks includes 0x1.
     */
    @Override
    public void setPersonalUIModel(@Nullable com.wellatra.xcrm.modules.personal.uimodel.PersonalUIModel PersonalUIModel) {
        updateRegistration(0, PersonalUIModel);
        this.mPersonalUIModel = PersonalUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.personalUIModel);
        super.requestRebind();
    }

    /**
     * Only local field 0, the UI model, is registered, so any other id returns false. Returning
     * true tells the base class that a bit was set and a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePersonalUIModel((com.wellatra.xcrm.modules.personal.uimodel.PersonalUIModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each model property id to its own bit. Any other field id sets nothing and returns
     * false. Visitor, hideInviteEntry and enterpriseManagerMenuIcon have no bit here, so they are
     * re-read only through 0x1 or 0x4000.
     */
    private boolean onChangePersonalUIModel(com.wellatra.xcrm.modules.personal.uimodel.PersonalUIModel PersonalUIModel, int fieldId) {
        // _all stands for the whole model changing. It sets 0x1, so every model block re-reads,
        // exactly as when the model is replaced.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.userInfo) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.showPackageInfo) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.packageInfo) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.packageBtnBg) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.packageBtnTxt) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.packageBtnTxtColorResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.showPackagePersonal) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.addressBookMenu) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.enterpriseManagerMenu) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.approveMenu) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.showFeedbackEntry) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.showSettingRedTip) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the presenter and model once into locals and evaluates only the expressions whose bits
     * are in the snapshot. It then applies each result to its views under the same mask. Where a
     * block ran while the model or a nested object was null, the local keeps its default (null, 0
     * or false) and that default is what gets applied.
     */
    @Override
    protected void executeBindings() {
        // Taking and clearing the mask under the lock means notifications that arrive during the
        // pass set bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the defaults when the model is null. False booleans give GONE for the visitor
        // badge, feedback entry, red tip, both package rows and the three menus, but VISIBLE for
        // name, company and the invite entry.
        int personalUIModelShowPackagePersonalVisibility = 0;
        java.lang.String personalUIModelUserInfoHeadImage = null;
        int personalUIModelVisitorVisibility = 0;
        int personalUIModelVisitorVisibility2 = 0;
        int personalUIModelShowPackageInfoVisibility = 0;
        android.graphics.drawable.Drawable personalUIModelPackageBtnBg = null;
        int personalUIModelPackageBtnTxtColorResId = 0;
        int personalUIModelInviteEntryVisibility = 0;
        int personalUIModelEnterpriseManagerMenuVisibility = 0;
        int personalUIModelAddressBookMenuVisibility = 0;
        int personalUIModelShowFeedbackEntryVisibility = 0;
        int personalUIModelShowSettingRedTipVisibility = 0;
        int personalUIModelApproveMenuVisibility = 0;
        java.lang.String personalUIModelUserInfoCorpName = null;
        java.lang.String personalUIModelPackageInfoPackImage = null;
        com.wellatra.xcrm.model.UserInfo personalUIModelUserInfo = null;
        com.wellatra.xcrm.model.PackageInfo personalUIModelPackageInfo = null;
        java.lang.String personalUIModelEnterpriseManagerMenuFunctionName = null;
        // The field is read once, so a setter running at the same time cannot swap the model
        // partway through the pass.
        com.wellatra.xcrm.modules.personal.uimodel.PersonalUIModel personalUIModel = mPersonalUIModel;
        java.lang.String personalUIModelUserInfoUserName = null;
        java.lang.String personalUIModelPackageBtnTxt = null;
        boolean personalUIModelShowPackageInfo = false;
        com.wellatra.xcrm.model.FunctionMenu personalUIModelEnterpriseManagerMenu = null;
        boolean personalUIModelShowFeedbackEntry = false;
        boolean personalUIModelShowPackagePersonal = false;
        java.lang.String personalUIModelEnterpriseManagerMenuIcon = null;
        // The presenter is read once for the same reason; every listener in this pass targets this
        // one instance.
        com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter personalPresenter = mPersonalPresenter;
        boolean personalUIModelShowSettingRedTip = false;
        com.wellatra.xcrm.model.FunctionMenu personalUIModelApproveMenu = null;
        com.wellatra.xcrm.model.FunctionMenu personalUIModelAddressBookMenu = null;
        OnClickListenerImpl5 personalPresenterAddCustomerServiceClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl6 personalPresenterEnterpriseManagementClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 personalPresenterPersonalClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 personalPresenterApproveClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 personalPresenterMyOrderClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl14 personalPresenterJoinCreateClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl13 personalPresenterBusinessCardClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl personalPresenterPersonalImageClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl15 personalPresenterSwitchCorpClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl8 personalPresenterIntroVideoClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl10 personalPresenterInviteColleagueClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 personalPresenterPluginsClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl7 personalPresenterAddressBookClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl9 personalPresenterFeedbackClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl11 personalPresenterPcClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl12 personalPresenterSettingClickAndroidViewViewOnClickListener = null;

        // 0x4002 means the presenter changed or a full invalidation is pending. With a null
        // presenter nothing below runs, the listener locals stay null, and the later
        // setOnClickListener calls clear every click handler.
        if ((dirtyFlags & 0x4002L) != 0) {


                // setValue stores the current presenter and returns the same cached instance, so
                // rebinding with a new presenter allocates no new listeners.
                if (personalPresenter != null) {
                    // read personalPresenter::personalImageClick
                    personalPresenterPersonalImageClickAndroidViewViewOnClickListener = (((mPersonalPresenterPersonalImageClickAndroidViewViewOnClickListener == null) ? (mPersonalPresenterPersonalImageClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPersonalPresenterPersonalImageClickAndroidViewViewOnClickListener).setValue(personalPresenter));
                    // read personalPresenter::personalClick
                    personalPresenterPersonalClickAndroidViewViewOnClickListener = (((mPersonalPresenterPersonalClickAndroidViewViewOnClickListener == null) ? (mPersonalPresenterPersonalClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPersonalPresenterPersonalClickAndroidViewViewOnClickListener).setValue(personalPresenter));
                    // read personalPresenter::approveClick
                    personalPresenterApproveClickAndroidViewViewOnClickListener = (((mPersonalPresenterApproveClickAndroidViewViewOnClickListener == null) ? (mPersonalPresenterApproveClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPersonalPresenterApproveClickAndroidViewViewOnClickListener).setValue(personalPresenter));
                    // read personalPresenter::myOrderClick
                    personalPresenterMyOrderClickAndroidViewViewOnClickListener = (((mPersonalPresenterMyOrderClickAndroidViewViewOnClickListener == null) ? (mPersonalPresenterMyOrderClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mPersonalPresenterMyOrderClickAndroidViewViewOnClickListener).setValue(personalPresenter));
                    // read personalPresenter::pluginsClick
                    personalPresenterPluginsClickAndroidViewViewOnClickListener = (((mPersonalPresenterPluginsClickAndroidViewViewOnClickListener == null) ? (mPersonalPresenterPluginsClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mPersonalPresenterPluginsClickAndroidViewViewOnClickListener).setValue(personalPresenter));
                    // read personalPresenter::addCustomerServiceClick
                    personalPresenterAddCustomerServiceClickAndroidViewViewOnClickListener = (((mPersonalPresenterAddCustomerServiceClickAndroidViewViewOnClickListener == null) ? (mPersonalPresenterAddCustomerServiceClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mPersonalPresenterAddCustomerServiceClickAndroidViewViewOnClickListener).setValue(personalPresenter));
                    // read personalPresenter::enterpriseManagementClick
                    personalPresenterEnterpriseManagementClickAndroidViewViewOnClickListener = (((mPersonalPresenterEnterpriseManagementClickAndroidViewViewOnClickListener == null) ? (mPersonalPresenterEnterpriseManagementClickAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mPersonalPresenterEnterpriseManagementClickAndroidViewViewOnClickListener).setValue(personalPresenter));
                    // read personalPresenter::addressBookClick
                    personalPresenterAddressBookClickAndroidViewViewOnClickListener = (((mPersonalPresenterAddressBookClickAndroidViewViewOnClickListener == null) ? (mPersonalPresenterAddressBookClickAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mPersonalPresenterAddressBookClickAndroidViewViewOnClickListener).setValue(personalPresenter));
                    // read personalPresenter::introVideoClick
                    personalPresenterIntroVideoClickAndroidViewViewOnClickListener = (((mPersonalPresenterIntroVideoClickAndroidViewViewOnClickListener == null) ? (mPersonalPresenterIntroVideoClickAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : mPersonalPresenterIntroVideoClickAndroidViewViewOnClickListener).setValue(personalPresenter));
                    // read personalPresenter::feedbackClick
                    personalPresenterFeedbackClickAndroidViewViewOnClickListener = (((mPersonalPresenterFeedbackClickAndroidViewViewOnClickListener == null) ? (mPersonalPresenterFeedbackClickAndroidViewViewOnClickListener = new OnClickListenerImpl9()) : mPersonalPresenterFeedbackClickAndroidViewViewOnClickListener).setValue(personalPresenter));
                    // read personalPresenter::inviteColleague
                    personalPresenterInviteColleagueClickAndroidViewViewOnClickListener = (((mPersonalPresenterInviteColleagueAndroidViewViewOnClickListener == null) ? (mPersonalPresenterInviteColleagueAndroidViewViewOnClickListener = new OnClickListenerImpl10()) : mPersonalPresenterInviteColleagueAndroidViewViewOnClickListener).setValue(personalPresenter));
                    // read personalPresenter::pcClick
                    personalPresenterPcClickAndroidViewViewOnClickListener = (((mPersonalPresenterPcClickAndroidViewViewOnClickListener == null) ? (mPersonalPresenterPcClickAndroidViewViewOnClickListener = new OnClickListenerImpl11()) : mPersonalPresenterPcClickAndroidViewViewOnClickListener).setValue(personalPresenter));
                    // read personalPresenter::settingClick
                    personalPresenterSettingClickAndroidViewViewOnClickListener = (((mPersonalPresenterSettingClickAndroidViewViewOnClickListener == null) ? (mPersonalPresenterSettingClickAndroidViewViewOnClickListener = new OnClickListenerImpl12()) : mPersonalPresenterSettingClickAndroidViewViewOnClickListener).setValue(personalPresenter));
                    // read personalPresenter::businessCardClick
                    personalPresenterBusinessCardClickAndroidViewViewOnClickListener = (((mPersonalPresenterBusinessCardClickAndroidViewViewOnClickListener == null) ? (mPersonalPresenterBusinessCardClickAndroidViewViewOnClickListener = new OnClickListenerImpl13()) : mPersonalPresenterBusinessCardClickAndroidViewViewOnClickListener).setValue(personalPresenter));
                    // read personalPresenter::joinCreateClick
                    personalPresenterJoinCreateClickAndroidViewViewOnClickListener = (((mPersonalPresenterJoinCreateClickAndroidViewViewOnClickListener == null) ? (mPersonalPresenterJoinCreateClickAndroidViewViewOnClickListener = new OnClickListenerImpl14()) : mPersonalPresenterJoinCreateClickAndroidViewViewOnClickListener).setValue(personalPresenter));
                    // read personalPresenter::switchCorpClick
                    personalPresenterSwitchCorpClickAndroidViewViewOnClickListener = (((mPersonalPresenterSwitchCorpClickAndroidViewViewOnClickListener == null) ? (mPersonalPresenterSwitchCorpClickAndroidViewViewOnClickListener = new OnClickListenerImpl15()) : mPersonalPresenterSwitchCorpClickAndroidViewViewOnClickListener).setValue(personalPresenter));
                }
        }

        // 0x7ffd is every bit from 0x1 through 0x4000 except the presenter bit 0x2, so a
        // presenter-only change skips all model reads.
        if ((dirtyFlags & 0x7ffdL) != 0) {


            // The visitor, invite-entry and menu-icon values depend only on 0x4001 (model
            // replaced, _all, or full invalidation) because they have no bit of their own.
            if ((dirtyFlags & 0x4001L) != 0) {
                    boolean personalUIModelVisitor = false;
                    boolean personalUIModelHideInviteEntry = false;

                    // With a null model the three values stay null, false and false, so
                    // visitor-only views hide and the invite entry shows.
                    if (personalUIModel != null) {
                        // read personalUIModel.enterpriseManagerMenuIcon
                        personalUIModelEnterpriseManagerMenuIcon = personalUIModel.getEnterpriseManagerMenuIcon();
                        // read personalUIModel.visitor
                        personalUIModelVisitor = personalUIModel.isVisitor();
                        // read personalUIModel.hideInviteEntry
                        personalUIModelHideInviteEntry = personalUIModel.isHideInviteEntry();
                    }
                    // These lines record the branch taken in bits above 0x4000 of the local
                    // snapshot only; they are not written back to mDirtyFlags.
                    if((dirtyFlags & 0x4001L) != 0) {
                        if(personalUIModelVisitor) {
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x8000000L;
                        }
                    }
                    if((dirtyFlags & 0x4001L) != 0) {
                        if(personalUIModelHideInviteEntry) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }


                    // read personalUIModel.isVisitor() ? View.VISIBLE : View.GONE
                    personalUIModelVisitorVisibility = ((personalUIModelVisitor) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read !personalUIModel.isVisitor() ? View.VISIBLE : View.GONE
                    personalUIModelVisitorVisibility2 = ((!(personalUIModelVisitor)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read personalUIModel.hideInviteEntry ? View.GONE : View.VISIBLE
                    personalUIModelInviteEntryVisibility = ((personalUIModelHideInviteEntry) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            // 0x4005 means the model was replaced, userInfo changed, or a full invalidation is
            // pending. A null model or null userInfo leaves all three strings null, which clears
            // both texts and passes a null URL to the image adapter.
            if ((dirtyFlags & 0x4005L) != 0) {


                    if (personalUIModel != null) {
                        // read personalUIModel.userInfo
                        personalUIModelUserInfo = personalUIModel.getUserInfo();
                    }


                    if (personalUIModelUserInfo != null) {
                        // read personalUIModel.userInfo.corpName
                        personalUIModelUserInfoCorpName = personalUIModelUserInfo.getCorpName();
                        // read personalUIModel.userInfo.userName
                        personalUIModelUserInfoUserName = personalUIModelUserInfo.getUserName();
                        // read personalUIModel.userInfo.headImage
                        personalUIModelUserInfoHeadImage = personalUIModelUserInfo.getHeadImage();
                    }
            }

            // For approveMenu only its presence matters: non-null gives VISIBLE and null gives
            // GONE, and none of its contents is read.
            if ((dirtyFlags & 0x4801L) != 0) {


                    if (personalUIModel != null) {
                        // read personalUIModel.approveMenu
                        personalUIModelApproveMenu = personalUIModel.getApproveMenu();
                    }


                    // read personalUIModel.approveMenu != null
                    boolean personalUIModelApproveMenuJavaLangObjectNull = false;
                    personalUIModelApproveMenuJavaLangObjectNull = (personalUIModelApproveMenu) != (null);
                    if((dirtyFlags & 0x4801L) != 0) {
                        if(personalUIModelApproveMenuJavaLangObjectNull) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                    }


                    // read personalUIModel.approveMenu != null ? View.VISIBLE : View.GONE
                    personalUIModelApproveMenuVisibility = ((personalUIModelApproveMenuJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Each package block reads one model property under its own bit plus 0x4001. For
            // example, a packageBtnTxt notification (0x40) re-reads only getPackageBtnTxt.
            if ((dirtyFlags & 0x4081L) != 0) {


                    if (personalUIModel != null) {
                        // read personalUIModel.packageBtnTxtColorResId
                        personalUIModelPackageBtnTxtColorResId = personalUIModel.getPackageBtnTxtColorResId();
                    }
            }

            if ((dirtyFlags & 0x4021L) != 0) {


                    if (personalUIModel != null) {
                        // read personalUIModel.packageBtnBg
                        personalUIModelPackageBtnBg = personalUIModel.getPackageBtnBg();
                    }
            }

            // showPackagePersonal decides only whether mboundView11 is VISIBLE or GONE.
            if ((dirtyFlags & 0x4101L) != 0) {


                    if (personalUIModel != null) {
                        // read personalUIModel.showPackagePersonal
                        personalUIModelShowPackagePersonal = personalUIModel.getShowPackagePersonal();
                    }

                    if((dirtyFlags & 0x4101L) != 0) {
                        if(personalUIModelShowPackagePersonal) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }

                    // read personalUIModel.showPackagePersonal ? View.VISIBLE : View.GONE
                    personalUIModelShowPackagePersonalVisibility = ((personalUIModelShowPackagePersonal) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // The address book menu, like approveMenu, counts only by being non-null; its fields
            // are not read.
            if ((dirtyFlags & 0x4201L) != 0) {


                    if (personalUIModel != null) {
                        // read personalUIModel.addressBookMenu
                        personalUIModelAddressBookMenu = personalUIModel.getAddressBookMenu();
                    }


                    // read personalUIModel.addressBookMenu != null
                    boolean personalUIModelAddressBookMenuJavaLangObjectNull = false;
                    personalUIModelAddressBookMenuJavaLangObjectNull = (personalUIModelAddressBookMenu) != (null);
                    if((dirtyFlags & 0x4201L) != 0) {
                        if(personalUIModelAddressBookMenuJavaLangObjectNull) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                    }


                    // read personalUIModel.addressBookMenu != null ? View.VISIBLE : View.GONE
                    personalUIModelAddressBookMenuVisibility = ((personalUIModelAddressBookMenuJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Example: a showFeedbackEntry notification gives 0x1000. Since 0x1000 & 0x5001 is
            // nonzero and 0x1000 & 0x4001 is zero, only this read runs and only mboundView23's
            // visibility is updated.
            if ((dirtyFlags & 0x5001L) != 0) {


                    if (personalUIModel != null) {
                        // read personalUIModel.showFeedbackEntry
                        personalUIModelShowFeedbackEntry = personalUIModel.getShowFeedbackEntry();
                    }

                    if((dirtyFlags & 0x5001L) != 0) {
                        if(personalUIModelShowFeedbackEntry) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }

                    // read personalUIModel.showFeedbackEntry ? View.VISIBLE : View.GONE
                    personalUIModelShowFeedbackEntryVisibility = ((personalUIModelShowFeedbackEntry) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x6001 combines the red-tip bit 0x2000 with the model and full-invalidation bits.
            if ((dirtyFlags & 0x6001L) != 0) {


                    if (personalUIModel != null) {
                        // read personalUIModel.showSettingRedTip
                        personalUIModelShowSettingRedTip = personalUIModel.getShowSettingRedTip();
                    }

                    if((dirtyFlags & 0x6001L) != 0) {
                        if(personalUIModelShowSettingRedTip) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }

                    // read personalUIModel.showSettingRedTip ? View.VISIBLE : View.GONE
                    personalUIModelShowSettingRedTipVisibility = ((personalUIModelShowSettingRedTip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // packageInfo is read whole, but only its packImage reaches a view. A null packageInfo
            // leaves the URL null.
            if ((dirtyFlags & 0x4011L) != 0) {


                    if (personalUIModel != null) {
                        // read personalUIModel.packageInfo
                        personalUIModelPackageInfo = personalUIModel.getPackageInfo();
                    }


                    if (personalUIModelPackageInfo != null) {
                        // read personalUIModel.packageInfo.packImage
                        personalUIModelPackageInfoPackImage = personalUIModelPackageInfo.getPackImage();
                    }
            }

            // showPackageInfo drives two views at once, headBottomLayout and lineView, from one
            // computed visibility.
            if ((dirtyFlags & 0x4009L) != 0) {


                    if (personalUIModel != null) {
                        // read personalUIModel.showPackageInfo
                        personalUIModelShowPackageInfo = personalUIModel.getShowPackageInfo();
                    }

                    if((dirtyFlags & 0x4009L) != 0) {
                        if(personalUIModelShowPackageInfo) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }

                    // read personalUIModel.showPackageInfo ? View.VISIBLE : View.GONE
                    personalUIModelShowPackageInfoVisibility = ((personalUIModelShowPackageInfo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x4041L) != 0) {


                    if (personalUIModel != null) {
                        // read personalUIModel.packageBtnTxt
                        personalUIModelPackageBtnTxt = personalUIModel.getPackageBtnTxt();
                    }
            }

            // The enterprise menu's presence sets the row's visibility, and its functionName sets
            // the label. A null menu hides the row and sets the label text to null.
            if ((dirtyFlags & 0x4401L) != 0) {


                    if (personalUIModel != null) {
                        // read personalUIModel.enterpriseManagerMenu
                        personalUIModelEnterpriseManagerMenu = personalUIModel.getEnterpriseManagerMenu();
                    }


                    // read personalUIModel.enterpriseManagerMenu != null
                    boolean personalUIModelEnterpriseManagerMenuJavaLangObjectNull = false;
                    personalUIModelEnterpriseManagerMenuJavaLangObjectNull = (personalUIModelEnterpriseManagerMenu) != (null);
                    if((dirtyFlags & 0x4401L) != 0) {
                        if(personalUIModelEnterpriseManagerMenuJavaLangObjectNull) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                    }


                    // read personalUIModel.enterpriseManagerMenu != null ? View.VISIBLE : View.GONE
                    personalUIModelEnterpriseManagerMenuVisibility = ((personalUIModelEnterpriseManagerMenuJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                    if (personalUIModelEnterpriseManagerMenu != null) {
                        // read personalUIModel.enterpriseManagerMenu.functionName
                        personalUIModelEnterpriseManagerMenuFunctionName = personalUIModelEnterpriseManagerMenu.getFunctionName();
                    }
            }
        }

        // The user-info results are applied together, so one userInfo change updates both labels
        // and the head picture.
        if ((dirtyFlags & 0x4005L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyName, personalUIModelUserInfoCorpName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headName, personalUIModelUserInfoUserName);
            // Three image views go through the same project adapter. headPic is the only one with
            // true as the third argument, and mboundView9 is the only one with true as the last.
            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.headPic, personalUIModelUserInfoHeadImage, true, (android.graphics.drawable.Drawable) null, (java.lang.Float) null, null, (java.lang.Float) null, (java.lang.Float) null, false);
        }
        // Visitor state sets companyName and headName against mboundView5: a visitor sees only
        // mboundView5, anyone else sees only the name and company.
        if ((dirtyFlags & 0x4001L) != 0) {

            this.companyName.setVisibility(personalUIModelVisitorVisibility2);
            this.headName.setVisibility(personalUIModelVisitorVisibility2);
            this.mboundView15.setVisibility(personalUIModelInviteEntryVisibility);
            // The menu icon comes from the model under 0x4001. A change signalled by bit 0x400
            // alone updates the row's label and visibility but leaves this image unchanged.
            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.mboundView19, personalUIModelEnterpriseManagerMenuIcon, false, (android.graphics.drawable.Drawable) null, (java.lang.Float) null, null, (java.lang.Float) null, (java.lang.Float) null, false);
            this.mboundView5.setVisibility(personalUIModelVisitorVisibility);
        }
        // Listeners are applied as a group under 0x4002, and a null entry removes that view's
        // click handler.
        if ((dirtyFlags & 0x4002L) != 0) {

            // headBottomLayout also takes its visibility from showPackageInfo, shared with
            // lineView.
            this.headBottomLayout.setOnClickListener(personalPresenterPluginsClickAndroidViewViewOnClickListener);
            this.mboundView11.setOnClickListener(personalPresenterPersonalImageClickAndroidViewViewOnClickListener);
            this.mboundView12.setOnClickListener(personalPresenterBusinessCardClickAndroidViewViewOnClickListener);
            this.mboundView13.setOnClickListener(personalPresenterMyOrderClickAndroidViewViewOnClickListener);
            this.mboundView14.setOnClickListener(personalPresenterAddressBookClickAndroidViewViewOnClickListener);
            this.mboundView15.setOnClickListener(personalPresenterInviteColleagueClickAndroidViewViewOnClickListener);
            this.mboundView16.setOnClickListener(personalPresenterJoinCreateClickAndroidViewViewOnClickListener);
            this.mboundView17.setOnClickListener(personalPresenterAddCustomerServiceClickAndroidViewViewOnClickListener);
            this.mboundView18.setOnClickListener(personalPresenterEnterpriseManagementClickAndroidViewViewOnClickListener);
            this.mboundView21.setOnClickListener(personalPresenterApproveClickAndroidViewViewOnClickListener);
            this.mboundView22.setOnClickListener(personalPresenterIntroVideoClickAndroidViewViewOnClickListener);
            this.mboundView23.setOnClickListener(personalPresenterFeedbackClickAndroidViewViewOnClickListener);
            this.mboundView24.setOnClickListener(personalPresenterPcClickAndroidViewViewOnClickListener);
            this.mboundView25.setOnClickListener(personalPresenterSettingClickAndroidViewViewOnClickListener);
            // The header row personalInfoLinLay and switchCorpTxtView are the only superclass
            // views given listeners besides headBottomLayout.
            this.personalInfoLinLay.setOnClickListener(personalPresenterPersonalClickAndroidViewViewOnClickListener);
            this.switchCorpTxtView.setOnClickListener(personalPresenterSwitchCorpClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x4009L) != 0) {

            this.headBottomLayout.setVisibility(personalUIModelShowPackageInfoVisibility);
            this.lineView.setVisibility(personalUIModelShowPackageInfoVisibility);
        }
        // The three headBottomTxtView properties have separate bits (0x20 background, 0x40 text,
        // 0x80 color), so each can change without resetting the others.
        if ((dirtyFlags & 0x4021L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.headBottomTxtView, personalUIModelPackageBtnBg);
        }
        if ((dirtyFlags & 0x4041L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headBottomTxtView, personalUIModelPackageBtnTxt);
        }
        if ((dirtyFlags & 0x4081L) != 0) {

            this.headBottomTxtView.setTextColor(personalUIModelPackageBtnTxtColorResId);
        }
        if ((dirtyFlags & 0x4101L) != 0) {

            this.mboundView11.setVisibility(personalUIModelShowPackagePersonalVisibility);
        }
        if ((dirtyFlags & 0x4201L) != 0) {

            this.mboundView14.setVisibility(personalUIModelAddressBookMenuVisibility);
        }
        // The enterprise row's visibility and label share mask 0x4401, so they always change
        // together.
        if ((dirtyFlags & 0x4401L) != 0) {

            this.mboundView18.setVisibility(personalUIModelEnterpriseManagerMenuVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, personalUIModelEnterpriseManagerMenuFunctionName);
        }
        if ((dirtyFlags & 0x4801L) != 0) {

            this.mboundView21.setVisibility(personalUIModelApproveMenuVisibility);
        }
        if ((dirtyFlags & 0x5001L) != 0) {

            this.mboundView23.setVisibility(personalUIModelShowFeedbackEntryVisibility);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            this.mboundView26.setVisibility(personalUIModelShowSettingRedTipVisibility);
        }
        // Bit 0x10, or the model and full-invalidation bits, refreshes the package image in
        // mboundView9.
        if ((dirtyFlags & 0x4011L) != 0) {

            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.mboundView9, personalUIModelPackageInfoPackImage, false, (android.graphics.drawable.Drawable) null, (java.lang.Float) null, null, (java.lang.Float) null, (java.lang.Float) null, true);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * OnClickListenerImpl forwards clicks on mboundView11 to personalImageClick. This field
         * holds the presenter and is set only through setValue.
         */
        private com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value;
        /**
         * Returning null for a null presenter makes the caller pass null to setOnClickListener,
         * instead of a listener whose target is null.
         */
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, since executeBindings calls
            // setValue only with a non-null presenter.
            this.value.personalImageClick(arg0); 
            // Tracking runs after the presenter's handler, so an exception thrown by the handler
            // skips it.
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on personalInfoLinLay to personalClick, with the same setValue and tracking
     * behavior as OnClickListenerImpl.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value;
        public OnClickListenerImpl1 setValue(com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.personalClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on mboundView21, the approve entry, to approveClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value;
        public OnClickListenerImpl2 setValue(com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.approveClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on mboundView13 to myOrderClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value;
        public OnClickListenerImpl3 setValue(com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.myOrderClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on headBottomLayout to pluginsClick.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value;
        public OnClickListenerImpl4 setValue(com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.pluginsClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on mboundView17 to addCustomerServiceClick.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value;
        public OnClickListenerImpl5 setValue(com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.addCustomerServiceClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on mboundView18, the enterprise row, to enterpriseManagementClick.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value;
        public OnClickListenerImpl6 setValue(com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.enterpriseManagementClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on mboundView14, the address book row, to addressBookClick.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value;
        public OnClickListenerImpl7 setValue(com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.addressBookClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on mboundView22 to introVideoClick.
     */
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value;
        public OnClickListenerImpl8 setValue(com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.introVideoClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on mboundView23, the feedback entry, to feedbackClick.
     */
    public static class OnClickListenerImpl9 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value;
        public OnClickListenerImpl9 setValue(com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.feedbackClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on mboundView15, the invite entry, to inviteColleague.
     */
    public static class OnClickListenerImpl10 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value;
        public OnClickListenerImpl10 setValue(com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.inviteColleague(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on mboundView24 to pcClick.
     */
    public static class OnClickListenerImpl11 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value;
        public OnClickListenerImpl11 setValue(com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.pcClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on mboundView25 to settingClick; the red tip inside it is mboundView26.
     */
    public static class OnClickListenerImpl12 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value;
        public OnClickListenerImpl12 setValue(com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.settingClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on mboundView12 to businessCardClick.
     */
    public static class OnClickListenerImpl13 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value;
        public OnClickListenerImpl13 setValue(com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.businessCardClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on mboundView16 to joinCreateClick.
     */
    public static class OnClickListenerImpl14 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value;
        public OnClickListenerImpl14 setValue(com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.joinCreateClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on switchCorpTxtView to switchCorpClick, then reports the click like every
     * other listener here.
     */
    public static class OnClickListenerImpl15 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value;
        public OnClickListenerImpl15 setValue(com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.switchCorpClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
