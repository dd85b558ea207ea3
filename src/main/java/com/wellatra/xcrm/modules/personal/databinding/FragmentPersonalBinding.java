/*
 * Declares the binding type for the fragment_personal layout. It holds final references to 22
 * views from that layout plus two bindable variables, a PersonalPresenter and a PersonalUIModel. A
 * subclass supplies the two setters and fills the view fields through the protected constructor.
 * Callers get an instance from the static inflate or bind factories, each of which ends in one
 * ViewDataBinding call keyed by R.layout.fragment_personal and casts the result. The getters
 * return whatever was last stored, or null before any store.
 */
package com.wellatra.xcrm.modules.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.uis.viewpager.CyclePagerIndicatorView;
import com.wellatra.xcrm.common.view.RightMenuView;
import com.wellatra.xcrm.common.view.scrollview.ExScrollView;
import com.wellatra.xcrm.modules.personal.R;
import com.wellatra.xcrm.modules.personal.presenter.PersonalPresenter;
import com.wellatra.xcrm.modules.personal.uimodel.PersonalUIModel;

public abstract class FragmentPersonalBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected PersonalPresenter mPersonalPresenter;
    @Bindable
    protected PersonalUIModel mPersonalUIModel;
    // views
    @NonNull
    public final CyclePagerIndicatorView activityBannerViewpager;
    /**
     * Like every view field here, it is final and assigned once in the constructor, so the
     * reference stays fixed for the life of the binding.
     */
    @NonNull
    public final FrameLayout businessCardGuideLayout;
    @NonNull
    public final TextView companyName;
    @NonNull
    public final RelativeLayout headBottomLayout;
    @NonNull
    public final TextView headBottomTxtView;
    @NonNull
    public final ImageView headLogoImgView;
    @NonNull
    public final TextView headName;
    @NonNull
    public final ImageView headPic;
    @NonNull
    public final View lineView;
    @NonNull
    public final FrameLayout pcIconGuideFrameLay;
    @NonNull
    public final LinearLayout personalInfoLinLay;
    @NonNull
    public final ImageView personalSettingArrowRightImgView;
    @NonNull
    public final ImageView personalSettingLabelImgView;
    @NonNull
    public final RightMenuView rightMenu;
    @NonNull
    public final ExScrollView scrollView;
    @NonNull
    public final TextView switchCorpTxtView;
    @NonNull
    public final TextView title;
    @NonNull
    public final RelativeLayout titleBarLayout;
    @NonNull
    public final TextView tvInviteCode;
    @NonNull
    public final TextView tvJoinCreateClick;
    @NonNull
    public final View vInviteCode;
    @NonNull
    public final View vJoinCreateClickPoint;

    /**
     * _localFieldCount is passed straight to ViewDataBinding as the number of observable slots.
     * The views follow in a fixed order, so a caller must pass them in exactly this sequence;
     * swapping two arguments of the same type, such as two TextViews, would compile but bind the
     * wrong views.
     */
    protected FragmentPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CyclePagerIndicatorView activityBannerViewpager, FrameLayout businessCardGuideLayout, TextView companyName, RelativeLayout headBottomLayout, TextView headBottomTxtView, ImageView headLogoImgView, TextView headName, ImageView headPic, View lineView, FrameLayout pcIconGuideFrameLay, LinearLayout personalInfoLinLay, ImageView personalSettingArrowRightImgView, ImageView personalSettingLabelImgView, RightMenuView rightMenu, ExScrollView scrollView, TextView switchCorpTxtView, TextView title, RelativeLayout titleBarLayout, TextView tvInviteCode, TextView tvJoinCreateClick, View vInviteCode, View vJoinCreateClickPoint
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.activityBannerViewpager = activityBannerViewpager;
        this.businessCardGuideLayout = businessCardGuideLayout;
        this.companyName = companyName;
        this.headBottomLayout = headBottomLayout;
        this.headBottomTxtView = headBottomTxtView;
        this.headLogoImgView = headLogoImgView;
        this.headName = headName;
        this.headPic = headPic;
        this.lineView = lineView;
        this.pcIconGuideFrameLay = pcIconGuideFrameLay;
        this.personalInfoLinLay = personalInfoLinLay;
        this.personalSettingArrowRightImgView = personalSettingArrowRightImgView;
        this.personalSettingLabelImgView = personalSettingLabelImgView;
        this.rightMenu = rightMenu;
        this.scrollView = scrollView;
        this.switchCorpTxtView = switchCorpTxtView;
        this.title = title;
        this.titleBarLayout = titleBarLayout;
        this.tvInviteCode = tvInviteCode;
        this.tvJoinCreateClick = tvJoinCreateClick;
        this.vInviteCode = vInviteCode;
        this.vJoinCreateClickPoint = vJoinCreateClickPoint;
    }
    /**
     * Abstract: this class never assigns mPersonalPresenter, so only subclass code writes the
     * field the getter returns.
     */
    public abstract void setPersonalPresenter(@Nullable PersonalPresenter PersonalPresenter);
    /**
     * Returns the stored presenter directly; it is null until a setter has stored one.
     */
    @Nullable
    public PersonalPresenter getPersonalPresenter() {
        return mPersonalPresenter;
    }
    /**
     * Same split as the presenter: the subclass writes mPersonalUIModel and this class only reads
     * it.
     */
    public abstract void setPersonalUIModel(@Nullable PersonalUIModel PersonalUIModel);
    @Nullable
    public PersonalUIModel getPersonalUIModel() {
        return mPersonalUIModel;
    }

    /**
     * Uses the component DataBindingUtil holds as its default, which is null if none was ever set.
     */
    @NonNull
    public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type, Object
     */
    @Deprecated
    @NonNull
    public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout params for the new view.
        return (FragmentPersonalBinding)ViewDataBinding.<FragmentPersonalBinding>inflateInternal(inflater, R.layout.fragment_personal, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the root view to a
     * hierarchy itself.
     */
    @NonNull
    public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type, Object
     */
    @Deprecated
    @NonNull
    public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root view gets no layout params from a container.
        return (FragmentPersonalBinding)ViewDataBinding.<FragmentPersonalBinding>inflateInternal(inflater, R.layout.fragment_personal, null, false, component);
    }
    /**
     * Binds an already inflated view instead of inflating one; the view must come from
     * fragment_personal.
     */
    public static FragmentPersonalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type, Object
     */
    @Deprecated
    public static FragmentPersonalBinding bind(@NonNull View view, @Nullable Object component) {
        // The three-argument bind is the inherited ViewDataBinding helper that builds the binding
        // for view using this layout id; the cast expects that id to yield a subclass of this
        // type.
        return (FragmentPersonalBinding)bind(component, view, R.layout.fragment_personal);
    }
}
