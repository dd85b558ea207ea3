/*
 * Binds the detail screen's views to a PageDetailUIModel and a PageDetailPresenter. Setters and
 * model change callbacks OR bits into mDirtyFlags under the instance lock and then request a
 * rebind. executeBindings later takes those bits, reads only the model paths they cover, and
 * pushes the values into the views. Bit 0x1 marks a new model, 0x2 a new presenter, 0x4 a change
 * to the model's pageDetailInfo property and 0x8 a full invalidation. Each update block is guarded
 * by the union of the bits it depends on. The constructor calls invalidateAll so that the first
 * pass fills every view.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.library.groups.html.Html;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class ActivityDetailBindingImpl extends ActivityDetailBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view that has only an id to its slot in the bindings array. Slots 12 to 40 follow
     * slots 0 to 11, which hold the root and the views driven by expressions. The array size of 41
     * passed to mapBindings must therefore stay above the highest slot used here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topReLay, 12);
        sViewsWithIds.put(R.id.backBtn, 13);
        sViewsWithIds.put(R.id.titleLinLay, 14);
        sViewsWithIds.put(R.id.coordinatorLayout, 15);
        sViewsWithIds.put(R.id.appBarLayout, 16);
        sViewsWithIds.put(R.id.detail_head_status_container, 17);
        sViewsWithIds.put(R.id.headStatusLayout, 18);
        sViewsWithIds.put(R.id.detail_head_status_icon, 19);
        sViewsWithIds.put(R.id.headStatusProgress, 20);
        sViewsWithIds.put(R.id.detail_head_status_name_layout, 21);
        sViewsWithIds.put(R.id.detail_head_bigCustomer, 22);
        sViewsWithIds.put(R.id.detail_head_relation_text, 23);
        sViewsWithIds.put(R.id.fl_list_detail_process, 24);
        sViewsWithIds.put(R.id.ClueRecommendLayout, 25);
        sViewsWithIds.put(R.id.customPlanLayout, 26);
        sViewsWithIds.put(R.id.customPlanContent, 27);
        sViewsWithIds.put(R.id.customPlanDateTime, 28);
        sViewsWithIds.put(R.id.customPlanCreater, 29);
        sViewsWithIds.put(R.id.customPlanDateInfo, 30);
        sViewsWithIds.put(R.id.customPlanParticipant, 31);
        sViewsWithIds.put(R.id.customPlanDateButton, 32);
        sViewsWithIds.put(R.id.planMore, 33);
        sViewsWithIds.put(R.id.approvalStreamLayout, 34);
        sViewsWithIds.put(R.id.tvApprovalName, 35);
        sViewsWithIds.put(R.id.tvStatusName, 36);
        sViewsWithIds.put(R.id.immediatelyView, 37);
        sViewsWithIds.put(R.id.approvalFrameLayout, 38);
        sViewsWithIds.put(R.id.detail_page_uitablyout, 39);
        sViewsWithIds.put(R.id.fl_container, 40);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * A view with no id that still receives the model's clueRecommend text, so it is held here
     * rather than in the base class.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    // variables
    private OnAddClickListenerImpl mPageDetailPresenterAddTagClickComWellatraXcrmCommonViewTaglistviewTagListViewOnAddClickListener;
    private OnEllipClickListenerImpl mPageDetailPresenterEllipClickComWellatraXcrmCommonViewTaglistviewTagListViewOnEllipClickListener;

    public ActivityDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the 41-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private ActivityDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots: slot 0 holds the model registered in
        // setPageDetailUIModel. The casts must follow the base constructor's parameter order
        // exactly, because the views are matched by position.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[25]
            , (com.google.android.material.appbar.AppBarWrapperLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (android.widget.Button) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[15]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[31]
            , (com.wellatra.xcrm.common.view.horizontaldetailbodyview.HorizintalDetailBodyView) bindings[8]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[17]
            , (com.wellatra.xcrm.common.view.charavatarview.CharAvatarView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[21]
            , (com.wellatra.xcrm.common.view.taglistview.TagListView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (com.wellatra.xcrm.common.view.verticaltextlist.VerticalTextView) bindings[6]
            , (com.wellatra.xcrm.common.view.tab.UITabLayout) bindings[39]
            , (android.widget.FrameLayout) bindings[40]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[18]
            , (com.wellatra.xcrm.common.view.circularprogressview.CircularProgressView) bindings[20]
            , (android.widget.TextView) bindings[37]
            , (com.wellatra.xcrm.common.view.bottombuttonview.BottomButtonVerticalView) bindings[11]
            , (com.wellatra.xcrm.common.view.horizontalprogressview.HorizontalProgressView) bindings[9]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            );
        // Clears the tags that mapBindings used to find the expression-bound views, so those tags
        // are not left on the views.
        this.detailDetailBodyView.setTag(null);
        this.detailHeadStatusName.setTag(null);
        this.detailHeadStatusTagListView.setTag(null);
        this.detailHeadStatusText.setTag(null);
        this.detailHeadStatusVerticalTextView.setTag(null);
        this.layoutDetailPageBottomButton.setTag(null);
        this.listDetailProcess.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.tipLinLay.setTag(null);
        this.tipTxtView.setTag(null);
        this.titleTxtView.setTag(null);
        // Links the root view back to this binding so the binding can be looked up again from the
        // view.
        setRootTag(root);
        // Sets bit 0x8, which every block mask contains, so the first executeBindings runs all
        // three read and write blocks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already selects every block and makes
                // any other pending bits redundant.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so a caller setting variables
        // generically can tell that nothing was bound.
        boolean variableSet = true;
        if (BR.pageDetailUIModel == variableId) {
            setPageDetailUIModel((com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PageDetailUIModel) variable);
        }
        else if (BR.pageDetailPresenter == variableId) {
            setPageDetailPresenter((com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PageDetailPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPageDetailUIModel(@Nullable com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PageDetailUIModel PageDetailUIModel) {
        // Registers the model as observable slot 0, so its property changes reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, PageDetailUIModel);
        this.mPageDetailUIModel = PageDetailUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pageDetailUIModel);
        super.requestRebind();
    }
    /**
     * The presenter is not observed. Only this setter raises bit 0x2, and that bit refreshes just
     * the tag list listeners.
     */
    public void setPageDetailPresenter(@Nullable com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PageDetailPresenter PageDetailPresenter) {
        this.mPageDetailPresenter = PageDetailPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.pageDetailPresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists. Any other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePageDetailUIModel((com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PageDetailUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePageDetailUIModel(com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PageDetailUIModel PageDetailUIModel, int fieldId) {
        // BR._all means any property may have changed, so bit 0x1 is raised to re-read every
        // model-driven value.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.pageDetailInfo) {
            synchronized(this) {
                    // Bit 0x4 is in mask 0xd but not in 0x9. A pageDetailInfo change therefore
                    // refreshes title, tip, labels, process, buttons and relevant info, but not
                    // the header name, header text list, stage or clue text.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Changes to other model properties are ignored and return false, so no rebind is
        // requested for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared in one locked step. A setter that runs during this pass
        // sets fresh bits, which are handled in the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String uiModelStage = null;
        com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PageDetailPresenter pageDetailPresenter = mPageDetailPresenter;
        android.text.Spanned uiModelDisplayHeadTextName = null;
        java.util.ArrayList<com.wellatra.xcrm.model.client.RelevantInfo> uiModelPageDetailInfoRelevant1 = null;
        java.util.ArrayList<com.wellatra.xcrm.common.view.verticaltextlist.VerticalTextInfo> uiModelHeadTextList = null;
        java.lang.String uiModelPageDetailInfoHeadFollowStatus = null;
        com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PageDetailUIModel uiModel = mPageDetailUIModel;
        java.lang.String uiModelPageDetailInfoTitle = null;
        android.text.Spanned uiModelPageDetailInfoTipHtml = null;
        int uiModelPageDetailInfoTipLinLayVisibleUiModelPageDetailInfoTipLength0Visi = 0;
        int uiModelPageDetailInfoTipLength = 0;
        java.lang.Integer uiModelPageDetailInfoLabelAdd = null;
        int uiModelPageDetailInfoLabelAddUnboxed = 0;
        java.util.ArrayList<com.wellatra.xcrm.model.ClientListTagInfo> uiModelPageDetailInfoLabelList = null;
        java.lang.String uiModelClueRecommend = null;
        com.wellatra.xcrm.model.client.LabelInfo uiModelPageDetailInfoLabel = null;
        java.lang.String uiModelPageDetailInfoTip = null;
        com.wellatra.xcrm.model.client.PageDetailInfo uiModelPageDetailInfo = null;
        com.wellatra.xcrm.model.client.DetailTopHeadInfo uiModelPageDetailInfoHead = null;
        com.wellatra.xcrm.model.client.ProgressInfo uiModelPageDetailInfoProcess1 = null;
        java.util.ArrayList<com.wellatra.xcrm.model.client.DetailTopInfo> uiModelPageDetailInfoAdd1 = null;
        OnAddClickListenerImpl pageDetailPresenterAddTagClick = null;
        OnEllipClickListenerImpl pageDetailPresenterEllipClick = null;

        // Mask 0xd is 0x1, 0x4 and 0x8. Every read below is null-guarded, so a null model or a
        // null pageDetailInfo leaves the locals at null or 0. The views then receive null data and
        // the tip row is GONE.
        if ((dirtyFlags & 0xdL) != 0) {



                if (uiModel != null) {
                    // read uiModel.pageDetailInfo
                    uiModelPageDetailInfo = uiModel.getPageDetailInfo();
                }


                if (uiModelPageDetailInfo != null) {
                    // read uiModel.pageDetailInfo.head
                    uiModelPageDetailInfoHead = uiModelPageDetailInfo.getHead();
                    // read uiModel.pageDetailInfo.add
                    uiModelPageDetailInfoAdd1 = uiModelPageDetailInfo.getAdd();
                    // read uiModel.pageDetailInfo.title
                    uiModelPageDetailInfoTitle = uiModelPageDetailInfo.getTitle();
                    // read uiModel.pageDetailInfo.tip
                    uiModelPageDetailInfoTip = uiModelPageDetailInfo.getTip();
                    // read uiModel.pageDetailInfo.label
                    uiModelPageDetailInfoLabel = uiModelPageDetailInfo.getLabel();
                    // read uiModel.pageDetailInfo.process
                    uiModelPageDetailInfoProcess1 = uiModelPageDetailInfo.getProcess();
                    // read uiModel.pageDetailInfo.relevant
                    uiModelPageDetailInfoRelevant1 = uiModelPageDetailInfo.getRelevant();
                }


                if (uiModelPageDetailInfoHead != null) {
                    // read uiModel.pageDetailInfo.head.followStatus
                    uiModelPageDetailInfoHeadFollowStatus = uiModelPageDetailInfoHead.getFollowStatus();
                }
            uiModelPageDetailInfoTipHtml = Html.fromHtml(uiModelPageDetailInfoTip, false);


                // For example, a tip of "<b>Hi</b>" has length 9, so the row becomes VISIBLE. A
                // null or empty tip keeps length 0, so the row becomes GONE. The length counts raw
                // markup characters, not displayed text.
                if (uiModelPageDetailInfoTip != null) {
                    // read uiModel.pageDetailInfo.tip.length()
                    uiModelPageDetailInfoTipLength = uiModelPageDetailInfoTip.length();
                }
            boolean uiModelPageDetailInfoTipLengthGt0 = false;


                if (uiModelPageDetailInfoLabel != null) {
                    // read uiModel.pageDetailInfo.label.add
                    uiModelPageDetailInfoLabelAdd = uiModelPageDetailInfoLabel.getAdd();
                    // read uiModel.pageDetailInfo.label.list
                    uiModelPageDetailInfoLabelList = uiModelPageDetailInfoLabel.getList();
                }
                // read uiModel.pageDetailInfo.tip.length() > 0
                uiModelPageDetailInfoTipLengthGt0 = (uiModelPageDetailInfoTipLength) > (0);
            if((dirtyFlags & 0xdL) != 0) {
                if(uiModelPageDetailInfoTipLengthGt0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read uiModel.pageDetailInfo.tip.length() > 0 ? VISIBLE : GONE
                uiModelPageDetailInfoTipLinLayVisibleUiModelPageDetailInfoTipLength0Visi = ((uiModelPageDetailInfoTipLengthGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read uiModel.pageDetailInfo.label.add, null as 0
                uiModelPageDetailInfoLabelAddUnboxed = ViewDataBinding.safeUnbox(uiModelPageDetailInfoLabelAdd);
        }
        // Mask 0xa is 0x2 and 0x8. With a null presenter, both listener locals stay null, so the
        // tag list gets null listeners.
        if ((dirtyFlags & 0xaL) != 0) {

                    if (pageDetailPresenter != null) {
                                // read pageDetailPresenter::addTagClick
                                pageDetailPresenterAddTagClick = (((mPageDetailPresenterAddTagClickComWellatraXcrmCommonViewTaglistviewTagListViewOnAddClickListener == null) ? (mPageDetailPresenterAddTagClickComWellatraXcrmCommonViewTaglistviewTagListViewOnAddClickListener = new OnAddClickListenerImpl()) : mPageDetailPresenterAddTagClickComWellatraXcrmCommonViewTaglistviewTagListViewOnAddClickListener).setValue(pageDetailPresenter));
                                // read pageDetailPresenter::ellipClick
                                pageDetailPresenterEllipClick = (((mPageDetailPresenterEllipClickComWellatraXcrmCommonViewTaglistviewTagListViewOnEllipClickListener == null) ? (mPageDetailPresenterEllipClickComWellatraXcrmCommonViewTaglistviewTagListViewOnEllipClickListener = new OnEllipClickListenerImpl()) : mPageDetailPresenterEllipClickComWellatraXcrmCommonViewTaglistviewTagListViewOnEllipClickListener).setValue(pageDetailPresenter));
                    }
        }
        // Mask 0x9 is 0x1 and 0x8. These values are read directly from the model, not from
        // pageDetailInfo, so only a new model, a BR._all change or an invalidation refreshes them.
        if ((dirtyFlags & 0x9L) != 0) {

                if (uiModel != null) {
                    // read uiModel.displayHeadTextName
                    uiModelDisplayHeadTextName = uiModel.getDisplayHeadTextName();
                    // read uiModel.headTextList
                    uiModelHeadTextList = uiModel.getHeadTextList();
                    // read uiModel.stage
                    uiModelStage = uiModel.getStage();
                    // read uiModel.clueRecommend
                    uiModelClueRecommend = uiModel.getClueRecommend();
                }
        }
        // Uses the same mask as the read block above, so every value written here was read in this
        // pass.
        if ((dirtyFlags & 0xdL) != 0) {

            this.detailDetailBodyView.setInfoList(uiModelPageDetailInfoRelevant1);
            // The unboxed value turns a null label.add into 0.
            this.detailHeadStatusTagListView.setAdd(uiModelPageDetailInfoLabelAddUnboxed);
            this.detailHeadStatusTagListView.setData(uiModelPageDetailInfoLabelList);
            // Passes followStatus as the second argument to ImageViewBindingAdapter.setImgUrl,
            // with every other argument fixed to false or null.
            com.wellatra.xcrm.common.databing.adapters.ImageViewBindingAdapter.setImgUrl(this.detailHeadStatusText, uiModelPageDetailInfoHeadFollowStatus, false, (android.graphics.drawable.Drawable) null, (java.lang.Float) null, (java.lang.Integer) null, (java.lang.Float) null, (java.lang.Float) null, false);
            this.layoutDetailPageBottomButton.setButtonInfos(uiModelPageDetailInfoAdd1);
            this.listDetailProcess.setProgressInfo(uiModelPageDetailInfoProcess1);
            this.tipLinLay.setVisibility(uiModelPageDetailInfoTipLinLayVisibleUiModelPageDetailInfoTipLength0Visi);
            this.tipTxtView.setText(uiModelPageDetailInfoTipHtml);
            this.titleTxtView.setText(uiModelPageDetailInfoTitle);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.detailHeadStatusTagListView.setOnAddClickListener(pageDetailPresenterAddTagClick);
            this.detailHeadStatusTagListView.setOnEllipClickListener(pageDetailPresenterEllipClick);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailHeadStatusName, uiModelDisplayHeadTextName);
            this.detailHeadStatusVerticalTextView.setVerticalInfoList(uiModelHeadTextList);
            // The process view gets its progress info under mask 0xd and its stage under mask 0x9,
            // so the two can be updated in different passes.
            this.listDetailProcess.setStage(uiModelStage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, uiModelClueRecommend);
        }
    }
    // Listener Stub Implementations
    public static class OnAddClickListenerImpl implements com.wellatra.xcrm.common.view.taglistview.TagListView.OnAddClickListener{
        private com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PageDetailPresenter value;
        /**
         * Returns null when the presenter is null, so the binding installs no listener at all.
         * onAdd relies on this, because it calls value without a null check.
         */
        public OnAddClickListenerImpl setValue(com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PageDetailPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onAdd() {
            this.value.addTagClick();
        }
    }
    /**
     * Same adapter pattern as the add listener, but it forwards taps on the ellipsis to the
     * presenter's ellipClick.
     */
    public static class OnEllipClickListenerImpl implements com.wellatra.xcrm.common.view.taglistview.TagListView.OnEllipClickListener{
        private com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PageDetailPresenter value;
        public OnEllipClickListenerImpl setValue(com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PageDetailPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick() {
            this.value.ellipClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
