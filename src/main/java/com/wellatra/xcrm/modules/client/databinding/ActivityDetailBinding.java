/*
 * Declares the binding for the activity_detail layout: one public final reference per view, a
 * PageDetailUIModel and a PageDetailPresenter variable, and static factories. The inflate methods
 * inflate the layout, and the bind methods attach to a view that is already inflated. Each path
 * goes through ViewDataBinding with a binding component, which is the one from
 * DataBindingUtil.getDefaultComponent unless a caller passes its own. Subclasses receive the view
 * references through the protected constructor and must implement the two setters, while the
 * getters return the protected fields directly.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarWrapperLayout;
import com.wellatra.xcrm.common.view.bottombuttonview.BottomButtonVerticalView;
import com.wellatra.xcrm.common.view.charavatarview.CharAvatarView;
import com.wellatra.xcrm.common.view.circularprogressview.CircularProgressView;
import com.wellatra.xcrm.common.view.horizontaldetailbodyview.HorizintalDetailBodyView;
import com.wellatra.xcrm.common.view.horizontalprogressview.HorizontalProgressView;
import com.wellatra.xcrm.common.view.tab.UITabLayout;
import com.wellatra.xcrm.common.view.taglistview.TagListView;
import com.wellatra.xcrm.common.view.verticaltextlist.VerticalTextView;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PageDetailPresenter;
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PageDetailUIModel;

public abstract class ActivityDetailBinding extends ViewDataBinding {

    /**
     * Every view reference is assigned once in the constructor and never reassigned, so callers
     * can use these fields directly instead of looking views up.
     */
    public final LinearLayout ClueRecommendLayout;

    public final AppBarWrapperLayout appBarLayout;

    public final FrameLayout approvalFrameLayout;

    public final ConstraintLayout approvalStreamLayout;

    public final Button backBtn;

    public final CoordinatorLayout coordinatorLayout;

    public final TextView customPlanContent;

    public final TextView customPlanCreater;

    public final TextView customPlanDateButton;

    public final TextView customPlanDateInfo;

    public final TextView customPlanDateTime;

    public final LinearLayout customPlanLayout;

    public final TextView customPlanParticipant;

    public final HorizintalDetailBodyView detailDetailBodyView;

    public final ImageView detailHeadBigCustomer;

    public final LinearLayout detailHeadRelationText;

    public final FrameLayout detailHeadStatusContainer;

    public final CharAvatarView detailHeadStatusIcon;

    public final TextView detailHeadStatusName;

    public final LinearLayout detailHeadStatusNameLayout;

    public final TagListView detailHeadStatusTagListView;

    public final ImageView detailHeadStatusText;

    public final VerticalTextView detailHeadStatusVerticalTextView;

    public final UITabLayout detailPageUitablyout;

    public final FrameLayout flContainer;

    public final FrameLayout flListDetailProcess;

    public final RelativeLayout headStatusLayout;

    public final CircularProgressView headStatusProgress;

    public final TextView immediatelyView;

    public final BottomButtonVerticalView layoutDetailPageBottomButton;

    public final HorizontalProgressView listDetailProcess;

    public final LinearLayout planMore;

    public final LinearLayout tipLinLay;

    public final TextView tipTxtView;

    public final LinearLayout titleLinLay;

    public final TextView titleTxtView;

    public final RelativeLayout topReLay;

    public final TextView tvApprovalName;

    public final TextView tvStatusName;

    @Bindable
    protected PageDetailUIModel mPageDetailUIModel;

    @Bindable
    protected PageDetailPresenter mPageDetailPresenter;

    /**
     * A subclass must pass the views in exactly this order. Many parameters share a type, such as
     * TextView or LinearLayout, so swapping two of them would still compile but bind the wrong
     * view to a field.
     */
    protected ActivityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout ClueRecommendLayout, AppBarWrapperLayout appBarLayout,
            FrameLayout approvalFrameLayout, ConstraintLayout approvalStreamLayout,
            Button backBtn, CoordinatorLayout coordinatorLayout,
            TextView customPlanContent, TextView customPlanCreater,
            TextView customPlanDateButton, TextView customPlanDateInfo,
            TextView customPlanDateTime, LinearLayout customPlanLayout,
            TextView customPlanParticipant,
            HorizintalDetailBodyView detailDetailBodyView, ImageView detailHeadBigCustomer,
            LinearLayout detailHeadRelationText, FrameLayout detailHeadStatusContainer,
            CharAvatarView detailHeadStatusIcon, TextView detailHeadStatusName,
            LinearLayout detailHeadStatusNameLayout, TagListView detailHeadStatusTagListView,
            ImageView detailHeadStatusText,
            VerticalTextView detailHeadStatusVerticalTextView, UITabLayout detailPageUitablyout,
            FrameLayout flContainer, FrameLayout flListDetailProcess,
            RelativeLayout headStatusLayout, CircularProgressView headStatusProgress,
            TextView immediatelyView, BottomButtonVerticalView layoutDetailPageBottomButton,
            HorizontalProgressView listDetailProcess, LinearLayout planMore,
            LinearLayout tipLinLay, TextView tipTxtView, LinearLayout titleLinLay,
            TextView titleTxtView, RelativeLayout topReLay, TextView tvApprovalName,
            TextView tvStatusName) {
        // _localFieldCount is passed to the base class as the number of observable local fields
        // the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.ClueRecommendLayout = ClueRecommendLayout;
        this.appBarLayout = appBarLayout;
        this.approvalFrameLayout = approvalFrameLayout;
        this.approvalStreamLayout = approvalStreamLayout;
        this.backBtn = backBtn;
        this.coordinatorLayout = coordinatorLayout;
        this.customPlanContent = customPlanContent;
        this.customPlanCreater = customPlanCreater;
        this.customPlanDateButton = customPlanDateButton;
        this.customPlanDateInfo = customPlanDateInfo;
        this.customPlanDateTime = customPlanDateTime;
        this.customPlanLayout = customPlanLayout;
        this.customPlanParticipant = customPlanParticipant;
        this.detailDetailBodyView = detailDetailBodyView;
        this.detailHeadBigCustomer = detailHeadBigCustomer;
        this.detailHeadRelationText = detailHeadRelationText;
        this.detailHeadStatusContainer = detailHeadStatusContainer;
        this.detailHeadStatusIcon = detailHeadStatusIcon;
        this.detailHeadStatusName = detailHeadStatusName;
        this.detailHeadStatusNameLayout = detailHeadStatusNameLayout;
        this.detailHeadStatusTagListView = detailHeadStatusTagListView;
        this.detailHeadStatusText = detailHeadStatusText;
        this.detailHeadStatusVerticalTextView = detailHeadStatusVerticalTextView;
        this.detailPageUitablyout = detailPageUitablyout;
        this.flContainer = flContainer;
        this.flListDetailProcess = flListDetailProcess;
        this.headStatusLayout = headStatusLayout;
        this.headStatusProgress = headStatusProgress;
        this.immediatelyView = immediatelyView;
        this.layoutDetailPageBottomButton = layoutDetailPageBottomButton;
        this.listDetailProcess = listDetailProcess;
        this.planMore = planMore;
        this.tipLinLay = tipLinLay;
        this.tipTxtView = tipTxtView;
        this.titleLinLay = titleLinLay;
        this.titleTxtView = titleTxtView;
        this.topReLay = topReLay;
        this.tvApprovalName = tvApprovalName;
        this.tvStatusName = tvStatusName;
    }

    /**
     * Implemented by the concrete binding; getPageDetailUIModel only returns the protected field,
     * so what it returns depends on what the implementation stored.
     */
    public abstract void setPageDetailUIModel(@Nullable PageDetailUIModel pageDetailUIModel);

    @Nullable
    public PageDetailUIModel getPageDetailUIModel() {
        return mPageDetailUIModel;
    }

    /**
     * Implemented by the concrete binding, like the model setter above.
     */
    public abstract void setPageDetailPresenter(@Nullable PageDetailPresenter pageDetailPresenter);

    @Nullable
    public PageDetailPresenter getPageDetailPresenter() {
        return mPageDetailPresenter;
    }

    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component; with attachToRoot true, the inflated view
        // is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Inflates R.layout.activity_detail. With a non-null root, that root supplies layout
        // parameters for the inflated view even when attachToRoot is false.
        return ViewDataBinding.<ActivityDetailBinding>inflateInternal(inflater, R.layout.activity_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller is responsible for placing the returned root
        // view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null root and false, which makes this the parentless form of the four-argument
        // overload above.
        return ViewDataBinding.<ActivityDetailBinding>inflateInternal(inflater, R.layout.activity_detail, null, false, component);
    }

    public static ActivityDetailBinding bind(@NonNull View view) {
        // Binds to a view that was inflated from activity_detail some other way, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDetailBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Looks up a binding for R.layout.activity_detail on the given view; the cast only holds
        // if the view was inflated from that layout.
        return (ActivityDetailBinding)bind(component, view, R.layout.activity_detail);
    }


}
