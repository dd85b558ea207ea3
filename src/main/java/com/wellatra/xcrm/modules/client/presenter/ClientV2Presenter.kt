/*
 * Presenter for the client tab fragment. It fills a RecyclerView whose header holds a menu grid, a
 * search bar and an invite bar, shows a floating activity entry, and opens a "more" tool dialog.
 * onCreate passes itself to setPresenterView, gets the view model and builds the list and header.
 * onResume and onHiddenChanged then call requestData, and the results come back through the
 * ClientV2PresenterView overrides. setToolInfo fills clientTopOpItemInfoList, which
 * changeMoreTipStatus and showMoreDialog read later.
 */
package com.wellatra.xcrm.modules.client.presenter

import android.content.DialogInterface
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.imageloader.drawee.ImageDraweeView
import com.wellatra.library.groups.uis.pullrefresh.GridViewNoScrollV2
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.dialog.SingleSelectListDialog
import com.wellatra.xcrm.common.view.uiguide.UIGuideManager
import com.wellatra.xcrm.model.ClientTopOpInfo
import com.wellatra.xcrm.model.ClientTopOpItemInfo
import com.wellatra.xcrm.model.ClientUpcomingInfo
import com.wellatra.xcrm.model.IActivityInfo
import com.wellatra.xcrm.model.InviatePopInfo
import com.wellatra.xcrm.model.MenuInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.adapter.ClientV2Adapter
import com.wellatra.xcrm.modules.client.adapter.ClientV2GridAdapter
import com.wellatra.xcrm.modules.client.adapter.ClientV2ToolAdapter
import com.wellatra.xcrm.modules.client.databinding.FragmentClientV2Binding
import com.wellatra.xcrm.modules.client.viewmodel.ClientV2ViewModel

import kotlin.math.ceil

/**
 * 功能:客户tabPresenter
 */

class ClientV2Presenter : BasePresenter<FragmentClientV2Binding>(), ClientV2PresenterView {

    /**
     * Assigned in onCreate; touching it earlier, for example from a click, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clientV2ViewModel: ClientV2ViewModel

    /**
     * Header views stay null until iniHeaderView runs, and callbacks use safe calls on them, so a
     * result that arrives earlier changes nothing.
     */
    private var gridView: GridViewNoScrollV2? = null

    private var searchLinLay: LinearLayout? = null

    private var inviteHeadLinLay: LinearLayout? = null

    /**
     * Created on first use, after onCreate has made the presenter context available.
     */
    private val clientV2Adapter by lazy { ClientV2Adapter(context) }

    private val clientV2GridAdapter by lazy { ClientV2GridAdapter(context) }

    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    /**
     * Tool groups from the most recent setToolInfo; both the list and its entries may be null.
     */
    private var clientTopOpInfoList: List<ClientTopOpInfo?>? = null

    /**
     * Flat list of every item of every group, rebuilt from scratch on each setToolInfo.
     */
    private val clientTopOpItemInfoList = mutableListOf<ClientTopOpItemInfo>()


    /**
     * setPresenterView runs before any request so results have a receiver. The "tabClient" group
     * code matches the group that UIGuideManager shows and stops in onResume and onHiddenChanged.
     */
    override fun onCreate(lifecycleOwner: LifecycleOwner?) {
        super.onCreate(lifecycleOwner)

        setPresenterView(this)
        clientV2ViewModel = getViewModel(ClientV2ViewModel::class.java)
        initRecyclerView()
        databinding.moreIconFrameLay.groupCode = "tabClient"
        databinding.moreIconFrameLay.uniqueIdentify = "createAddMenu"
        clientV2ViewModel.onShowProgress()
    }

    override fun onResume(lifecycleOwner: LifecycleOwner?) {
        super.onResume(lifecycleOwner)
        // Called with 1 on every resume; inviteCloseClick passes 0.
        clientV2ViewModel.isCancelPop(1)
        // A hidden tab is skipped here and refreshes through onHiddenChanged when it becomes
        // visible.
        if (!fragment.isHidden) {
            requestData()
            UIGuideManager.getInstance().showByGroup("tabClient")
            StatisticsUtil.pv(null, "_tab_client_index")
        }
    }

    override fun onPause(lifecycleOwner: LifecycleOwner?) {
        super.onPause(lifecycleOwner)
    }

    /**
     * Becoming visible reloads data and records a page view; becoming hidden stops the tab's UI
     * guide.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            requestData()
            StatisticsUtil.pv(null, "_tab_client_index")
        }
        if (hidden) {
            UIGuideManager.getInstance().stopByGroup("tabClient")
        }
    }

    /**
     * Fires four independent requests; each result returns separately through the presenter view
     * methods, in no guaranteed order.
     */
    private fun requestData() {
        //请求功能区
        clientV2ViewModel.requestTool()

        //请求client顶部菜单
        clientV2ViewModel.requestCRMMenus()

        //请求待办事项
        clientV2ViewModel.requestUpcoming()

        //请求活动
        clientV2ViewModel.requestActivityInfo()
    }

    private fun initRecyclerView() {
        databinding.recyclerView.run {
            val context = this.context
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The header's top goes negative as it scrolls up. With a 120 px search bar, a
                    // top of -130 gives true and -50 gives false. The status is recomputed on
                    // every scroll event.
                    databinding.recyclerView.headerView?.let { headerView ->
                        searchLinLay?.run {
                            clientV2ViewModel.changeSearchStatus(headerView.top <= -((measuredHeight)))
                        }
                    }
                }
            })
            val layoutManager = LinearLayoutManager(context)
            // Lays out 8 items ahead during prefetch when this list is nested in a scrolling
            // parent.
            layoutManager.initialPrefetchItemCount = 8
            setLayoutManager(layoutManager)
            setHeaderView(iniHeaderView())
            adapter = clientV2Adapter

        }
    }

    /**
     * Inflated with attachToRoot false so it gets the RecyclerView's layout params while
     * setHeaderView adds it. The grid starts hidden until setCRMMenus receives items.
     */
    private fun iniHeaderView(): View {
        val headerView =
            LayoutInflater.from(context)
                .inflate(R.layout.adapter_clientv2_header_item, databinding.recyclerView, false)
        gridView = headerView.findViewById(R.id.gridView)
        gridView?.run {
            this.visibility = View.GONE
            this.adapter = clientV2GridAdapter
        }
        searchLinLay = headerView.findViewById<LinearLayout>(R.id.searchLinLay)
        inviteHeadLinLay = headerView.findViewById<LinearLayout>(R.id.inviteHeadLinLay)
        searchLinLay?.setOnClickListener(this::searchClick)
        return headerView
    }

    ///////////////////////////////////////////////////////////////////////////
    // implements ClientV2PresenterView start
    ///////////////////////////////////////////////////////////////////////////

    override fun setToolInfo(clientToolList: List<ClientTopOpInfo>?) {
        // Keeps the raw groups, then rebuilds the flat list before computing the red-dot state,
        // which depends on it.
        this.clientTopOpInfoList = clientToolList
        dealClientTopOpItemInfoList()
        changeMoreTipStatus()
    }

    /**
     * Replaces the grid contents; a null or empty list clears it. The grid is shown only when the
     * adapter count is above zero.
     */
    override fun setCRMMenus(menuList: List<MenuInfo>?) {
        clientV2GridAdapter.dataList.clear()
        if (!menuList.isNullOrEmpty()) {
            clientV2GridAdapter.dataList.addAll(menuList)
        }
        clientV2GridAdapter.notifyDataSetChanged()
        if (clientV2GridAdapter.count > 0) {
            gridView?.run {
                this.visibility = View.VISIBLE
            }
        } else {
            gridView?.run {
                this.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces the upcoming list wholesale; null or empty input leaves the list empty.
     */
    override fun setUpcomings(upcomingInfoList: List<ClientUpcomingInfo>?) {
        clientV2Adapter.dataList.clear()
        if (!upcomingInfoList.isNullOrEmpty()) {
            clientV2Adapter.dataList.addAll(upcomingInfoList)
        }
        clientV2Adapter.notifyDataSetChanged()
    }

    override fun setInviteShowResult(inviatePopInfo: InviatePopInfo?) {
        // Only a flag of exactly true shows the bar; a null info or a null flag clears it.
        if (inviatePopInfo == null || inviatePopInfo.flag != true) {
            inviteHeadLinLay?.removeAllViews()
        } else {
            //添加顶部邀请同事浮层
            addInviteHeaderView()
        }
    }

    /**
     * isShow == 1 shows the entry and any other value hides it. Old children are removed first, so
     * repeated calls keep one 84 dp square image. A click navigates only when linkUrl is
     * non-empty, but the tap statistic is always recorded. The close button appears only when
     * isCanClose == 1 and sends the entry's businessType to the view model.
     */
    override fun showActivityEntry(mgmActivityInfo: IActivityInfo) {
        val show = mgmActivityInfo.isShow
        val canClose = mgmActivityInfo.isCanClose
        if (show == 1) {
            databinding.activityEntryRl.visibility = View.VISIBLE
            //每次只能添加一个图片
            if (databinding.activityEntryRoot.childCount > 0) {
                databinding.activityEntryRoot.removeAllViews()
            }
            val activityImageView = ImageDraweeView(context)
            activityImageView.layoutParams = RelativeLayout.LayoutParams(
                DensityUtil.dp2px(84f),
                DensityUtil.dp2px(84f)
            )
            activityImageView.setOnClickListener {
                if (!mgmActivityInfo.linkUrl.isNullOrEmpty()) {
                    WRouter.getInstance().build(mgmActivityInfo.linkUrl).navigation()
                }
                StatisticsUtil.tap(null, "xkb_yqlb_icon", "xkb_floating_window")
            }
            databinding.activityEntryRoot.addView(activityImageView)

            val displayImageOptions: DisplayImageOptions? =
                DisplayImageOptions.Builder(ApplicationWrapper.getAInstance().application)
                    .build()
            ImageLoader.getInstance().displayImage(
                mgmActivityInfo.bannerImg, activityImageView,
                displayImageOptions
            )
            if (canClose == 1) {
                databinding.activityClose.visibility = View.VISIBLE
                databinding.activityClose.setOnClickListener {
                    clientV2ViewModel.requestCloseActivityEntry(mgmActivityInfo.businessType)
                }
            } else {
                databinding.activityClose.visibility = View.GONE
            }

        } else {
            //不展示的话，如果没有活动信息，那么初始化的默认活动入口图片也隐藏
            databinding.activityEntryRl.visibility = View.GONE
            if (databinding.activityEntryRoot.childCount > 0) {
                databinding.activityEntryRoot.removeAllViews()
            }
        }
    }

    /**
     * Matches the hidden branch of showActivityEntry: the container is hidden and the image
     * removed.
     */
    override fun closeActivityEntry() {
        databinding.activityEntryRl.visibility = View.GONE
        if (databinding.activityEntryRoot.childCount > 0) {
            databinding.activityEntryRoot.removeAllViews()
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // implements ClientV2PresenterView end
    ///////////////////////////////////////////////////////////////////////////


    private fun addInviteHeaderView() {
        // Clearing first stops repeated positive results from stacking copies. inflate with a root
        // and no attach flag attaches the layout and returns the container itself, so findViewById
        // searches all of it.
        inviteHeadLinLay?.run {
            removeAllViews()
            val headerView = inflater.inflate(
                R.layout.fragment_client_invite_layout,
                inviteHeadLinLay
            )
            val inviteBtn = headerView.findViewById<TextView>(R.id.inviteBtn)
            inviteBtn.setOnClickListener {
                inviteClick()
            }
            val inviteCloseBtn = headerView.findViewById<ImageView>(R.id.inviteCloseBtn)
            inviteCloseBtn.setOnClickListener {
                inviteCloseClick()
            }
        }
    }

    /**
     * Tells the view model 0, removes the bar, and shows the bottom tip for 2000 ms. postDelayed
     * then hides the tip through the view's own handler.
     */
    private fun inviteCloseClick() {
        clientV2ViewModel.isCancelPop(0)
        inviteHeadLinLay?.removeAllViews()
        val inviteBottomTips = databinding.inviteBottomTips
        inviteBottomTips.visibility = View.VISIBLE
        inviteBottomTips.postDelayed({
            inviteBottomTips.visibility = View.GONE
        }, 2000)
    }

    private fun inviteClick() {
        WRouter.getInstance().build("/enterprise/invitecolleagues").navigation()
    }

    /**
     * Concatenates the groups' item lists in order; null groups and null or empty lists add
     * nothing.
     */
    private fun dealClientTopOpItemInfoList() {
        clientTopOpItemInfoList.clear()
        if (!clientTopOpInfoList.isNullOrEmpty()) {
            clientTopOpInfoList?.forEach {
                val list = it?.list
                if (!list.isNullOrEmpty()) {
                    clientTopOpItemInfoList.addAll(list)
                }
            }
        }
    }

    private fun changeMoreTipStatus() {
        // An item counts only when redPoint is true, and null counts as false. An empty list gives
        // false, which clears the tip.
        val needTip = clientTopOpItemInfoList.any {
            val redPoint = it.redPoint
            if (redPoint == null) {
                false
            } else {
                redPoint
            }
        }
        clientV2ViewModel.changeMoreTipStatus(needTip)
    }

    /**
     * Does nothing while there are no items. Height is ceil(size / 4) rows of 88 dp, capped at 80%
     * of the screen height. For example, 10 items give 2.5, rounded up to 3 rows, so 264 dp unless
     * that exceeds the cap. The 4 matches the 4-column GridLayoutManager below.
     */
    private fun showMoreDialog() {
        if (clientTopOpItemInfoList.isEmpty()) {
            return
        }
        val itemHeight = DensityUtil.dp2px(88f)
        val size = clientTopOpItemInfoList.size
        val remainder = size.toFloat() / 4
        val parentHeight = ceil(remainder.toDouble()) * itemHeight
        val maxHeight = (DensityUtil.getScreenHeight() * 0.8f).toInt()
        val height =
            if (parentHeight > maxHeight) maxHeight else parentHeight.toInt()
        val singleSelectListDialog = SingleSelectListDialog(context, height)
        val clientV2ToolAdapter = ClientV2ToolAdapter()
        clientV2ToolAdapter.dataList.addAll(clientTopOpItemInfoList)
        clientV2ToolAdapter.onItemClickListener = object : BaseDataBindingAdapter.OnItemClickListener {
            // The dialog is dismissed before navigating; pos indexes this dialog's own adapter
            // list.
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                singleSelectListDialog.dismiss()
                val toolItemInfo = clientV2ToolAdapter.dataList[pos]
                WRouter.getInstance().build(toolItemInfo.route).navigation()
                StatisticsUtil.tapClientTool(toolItemInfo.route)
            }
        }
        singleSelectListDialog.showHiddenCancelBtn(true)
        val lp = singleSelectListDialog.bottomLineView
            .layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = DensityUtil.dp2px(17f)
        val txtView: TextView = singleSelectListDialog.cancelTxtView
        // sp2px already returns pixels, so the size is set in PX units to avoid scaling it a
        // second time.
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(17f).toFloat())
        txtView.setTextColor(Color.parseColor("#999999"))
        singleSelectListDialog.recyclerView.setPadding(
            singleSelectListDialog.recyclerView.getPaddingLeft(),
            DensityUtil.dp2px(10f),
            singleSelectListDialog.recyclerView.getPaddingRight(),
            singleSelectListDialog.recyclerView.getPaddingBottom()
        )
        // With clipping off, item content can draw into the 10 dp top padding and past item
        // bounds.
        singleSelectListDialog.recyclerView.setClipChildren(false)
        singleSelectListDialog.recyclerView.setClipToPadding(false)
        singleSelectListDialog.setAdapter(
            clientV2ToolAdapter, GridLayoutManager(singleSelectListDialog.context, 4)
        )
        // A page view is recorded each time the dialog is actually shown.
        singleSelectListDialog.setOnShowListener(
            DialogInterface.OnShowListener {
                StatisticsUtil.pv(null, "_client_tool")
            })
        singleSelectListDialog.show()
    }


    ///////////////////////////////////////////////////////////////////////////
    // 点击事件 start
    ///////////////////////////////////////////////////////////////////////////

    fun moreClick(view: View) {
        //刷新功能区
        clientV2ViewModel.requestTool()

        // The requestTool result arrives later through setToolInfo, so this dialog shows the items
        // held before the refresh.
        showMoreDialog()
    }

    /**
     * Used as the search bar's click listener via method reference; the view argument is not read.
     */
    fun searchClick(view: View) {
        WRouter.getInstance().build("/h5/search-client/list").navigation()
        StatisticsUtil.tap(null, "_tab_client_index", "find_kh")
    }

    ///////////////////////////////////////////////////////////////////////////
    // 点击事件 end
    ///////////////////////////////////////////////////////////////////////////
}
