/*
 * Runs the detail screen for one record, identified by the id and stage taken from the launching
 * intent. onCreate reads those route values, subscribes to refresh events and wires the tab bar
 * and bottom buttons. It then hands the route data to PageDetailViewModel. The
 * IPageDetailPresenterView overrides receive results and draw them into ActivityDetailBinding:
 * header, tabs, sales-process strip, plan card, clue banner, relation rows and the approval area.
 * mPageDetailInfo is shared state: setPageDetailInfo must run before setPageDetailProcess or
 * setTrackTabInfo, because both read it. Clicks navigate through WRouter and most also report tap
 * statistics tagged with stage and typeSea.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.library.groups.uis.behavior.AppBarWrapperLayoutBehavior
import com.wellatra.library.groups.uis.skeleton.SkeletonView
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.library.groups.wrouter.api.interfaces.INavigationListener
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.common.view.menupopwindow.popwindow.MenuListPopWindow
import com.wellatra.xcrm.common.view.tab.UITabLayout
import com.wellatra.xcrm.model.ClientCollaboratorInfo
import com.wellatra.xcrm.model.ClientStageTaskRes
import com.wellatra.xcrm.model.client.ApprovalStream
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.ClueRecommendResponse
import com.wellatra.xcrm.model.client.DetailTabInfo
import com.wellatra.xcrm.model.client.DetailTopInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.PageDetailInfo
import com.wellatra.xcrm.model.client.ProgressInfo
import com.wellatra.xcrm.model.client.TScrmPlanBo
import com.wellatra.xcrm.model.client.TrackTabInfo
import com.wellatra.xcrm.model.client.WeChatchatDataType
import com.wellatra.xcrm.model.client.WeChatchatFollowUserInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.fragment.BaseMvpvmFragment
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.PageDetailActivity
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.DetailWebViewFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ProcessListFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.TrackListFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.TracksFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.WeChatProcessListFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.viewmodel.PageDetailViewModel
import com.wellatra.xcrm.modules.client.databinding.ActivityDetailBinding
import com.wellatra.xcrm.modules.client.view.dialog.StageTaskDialog

import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

import kotlin.math.abs

/**
 * Lifecycle hooks come from BasePresenter. onCreate must run before any view callback, because it
 * assigns pageDetailViewModel and registerCommon, which are lateinit and are used by almost every
 * other method.
 */
class PageDetailPresenter : BasePresenter<ActivityDetailBinding>(), IPageDetailPresenterView {
    /**
     * Request code given to the plan-list navigation in morePlan. Its result listener compares
     * against it and triggers a detail refetch.
     */
    private val MORE_PLAN = 300

    var webFragment: DetailWebViewFragment? = null

    private var menuListPopWindow: MenuListPopWindow? = null

    /**
     * Assigned in initPage and disposed in onDestroy, so onDestroy relies on onCreate having run
     * first.
     */
    private lateinit var registerCommon: Disposable

    var tracksFragment: TracksFragment? = null
    var trackListFragment: TrackListFragment? = null
    var processListFragment: ProcessListFragment? = null
    /**
     * Read by setWechatProcessSort. While it is null, sort changes are stored in the model but not
     * forwarded to any list.
     */
    var weChatProcessListFragment: WeChatProcessListFragment? = null
    /**
     * Assigned at the start of initPage, before the RxBus callback and the route handling that
     * call into it.
     */
    lateinit var pageDetailViewModel: PageDetailViewModel
    // the binding for the tab listeners beside this class (the base's field is protected)
    internal val detailBinding: ActivityDetailBinding get() = databinding
    /**
     * Copied from the route parameters only when both id and stage are non-empty. It is sent in
     * navigation maps and compared against RefreshPageDetailEvent.id.
     */
    var id: String? = null
    /**
     * Route stage string. Branches throughout compare it against literals such as "o_clue",
     * "o_customer", "o_niche", "o_order" and "o_ret_money".
     */
    var stage: String? = null
    var typeSea: Int? = null
    /**
     * Passed as the first argument to refreshList in setWechatProcessSort.
     */
    var unionId : String? = null

    /**
     * Holds the fragment delivered by the approval navigation. While it is non-null,
     * setApprovalStream does not navigate again. releaseApprovalFragment removes it and clears
     * this field.
     */
    private var approvalFragment: Fragment? = null
    /**
     * Remembered tab code; -1 means no stored choice. setPageDetailInfo uses it to re-select a tab
     * by code when the tab list is rebuilt. It is internal so the tab listener can update it.
     */
    internal var selectTabType: Int? = -1
    /**
     * Index paired with selectTabType. When it is not below the size of a new tab list, both
     * values are reset to -1 before tabs are added.
     */
    internal var selectTabIndex = -1
    private var routeParam: ClientDetailRoutePageInfo? = null
    /**
     * Tab code from the route to select on render. It is compared with each tab's code converted
     * to a string.
     */
    private var activeCode: String? = null
    /**
     * Set by setPageDetailInfo. Reading it earlier, from setPageDetailProcess or setTrackTabInfo,
     * throws because it is lateinit.
     */
    internal lateinit var mPageDetailInfo: PageDetailInfo
    /**
     * EDIT, NULLIFY and DELETE, with CHANGE_OWNER and COLLABORATOR below, are matched against
     * DetailTopInfo.code in bottomStatistics to choose a statistics event name.
     */
    val EDIT = 320004
    val NULLIFY = 320005
    val DELETE = 320006

    //跟进动态
    val ADD_FOLLOW = 320007
    //转移责任人
    val CHANGE_OWNER = 320008
    //协作人
    val COLLABORATOR = 320009
    val NICHE_EDIT = 10404
    val NICHE_DELETE = 10407
    val NICHE_CREATE_ORDER = 10422

    /**
     * One circular drawable serves as both placeholder and failure image. It is used when loading
     * the head status icon.
     */
    val imageOptions: DisplayImageOptions = DisplayImageOptions.Builder(ApplicationWrapper.aInstance.application)
        .failureImage(com.wellatra.xcrm.common.R.drawable.uis_pull_zwtx_circle)
        .placeholderImage(com.wellatra.xcrm.common.R.drawable.uis_pull_zwtx_circle).build()

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        // outlineSpotShadowColor exists only from API 28, so older devices keep the default shadow
        // colour on both containers.
        if (Build.VERSION.SDK_INT >= 28) {
            databinding.detailHeadStatusContainer.outlineSpotShadowColor =
                Color.parseColor("#B2060065")
            databinding.flListDetailProcess.outlineSpotShadowColor =
                Color.parseColor("#B2060065")
        }
        initPage(lifecycleOwner)
    }


    override fun onResume(lifecycleOwner: LifecycleOwner) {
        super.onResume(lifecycleOwner)
        // Records a page view tagged with stage and typeSea on every resume. onPause sends the
        // paired page-exit call.
        StatisticsUtil.pv(context,"_client_deatil", "page_type" to stage, "typeSea" to typeSea)
    }

    override fun onPause(lifecycleOwner: LifecycleOwner) {
        super.onPause(lifecycleOwner)
        StatisticsUtil.pvOut(context,"_client_deatil", "pageType" to stage, "typeSea" to typeSea)
    }

    private fun initPage(lifecycleOwner: LifecycleOwner) {
        pageDetailViewModel = getViewModel(PageDetailViewModel::class.java)

        // The subscription is tied to the lifecycle owner. An event with an empty id refreshes any
        // open detail page. An event carrying an id refreshes only the page whose id matches:
        // event id "A" on page "B" is ignored.
        registerCommon = RxBus.registerCommonBindLifecycle(RefreshPageDetailEvent::class.java, lifecycleOwner) { event ->
            val activity = context as? AppCompatActivity ?: return@registerCommonBindLifecycle
            event?.let {
                if (!activity.isFinishing || activity.isDestroyed) {
                    if (!event.id.isNullOrEmpty()) {
                        if (event.id == this.id) {
                            pageDetailViewModel.requestPrivateseaDetiailnfo()
                        }
                    } else {
                        pageDetailViewModel.requestPrivateseaDetiailnfo()
                    }
                }
            }
        }

        // Keeps the head status text on one line.
        databinding.detailHeadStatusVerticalTextView.setSingleLine(true)

        val activity: Activity? = context as? Activity
        activity?.let {
            // If parsing yields null, neither branch below runs: the activity stays open and
            // pageDetailViewModel.onCreate is never called.
            routeParam = RouteParamUtil.parseRouteParam(it.intent, ClientDetailRoutePageInfo::class.java )
            routeParam?.run {
                // A route missing either id or stage closes the screen. Otherwise the route values
                // are copied into this presenter and the whole parsed object goes to the view
                // model.
                if (!id.isNullOrEmpty() && !stage.isNullOrEmpty()) {
                    this@PageDetailPresenter.id = routeParam?.id
                    this@PageDetailPresenter.stage = routeParam?.stage
                    this@PageDetailPresenter.activeCode = routeParam?.activeCode
                    this@PageDetailPresenter.typeSea = routeParam?.typeSea
                    pageDetailViewModel.onCreate(this)
                } else {
                    activity.finish()
                }
            }
        }

        databinding.detailPageUitablyout.run {
            setBoldCurrentText(true)
            // The listener receives both the tab layout and this presenter, so it can reach
            // detailBinding and the internal selection fields.
            addOnTabSelectedListener(PageDetailTabListener(this,this@PageDetailPresenter))
        }

        // The clicked item is a DetailTopInfo. Its route prefix is matched top to bottom and the
        // first match picks the tap event. A button with a route then goes to checkApproveStatus.
        // bottomStatistics runs for every click, with or without a route.
        databinding.layoutDetailPageBottomButton.setOnButtonOnClickListener {
            it.route?.let { route ->
                when {
                    route.startsWith("/client/privateseatransform?") -> {
                        StatisticsUtil.tap(context,"_client_deatil", "to_kh", "page_type" to stage, "typeSea" to typeSea)
                    }
                    route.startsWith("/action/client/private/giveup?") -> {
                        if (stage == "o_clue") {
                            StatisticsUtil.tap(context,"_client_deatil", "give_up_xs", "page_type" to stage, "typeSea" to typeSea)
                        }else {
                            StatisticsUtil.tap(context,"_client_deatil", "give_up_kh", "page_type" to stage, "typeSea" to typeSea)
                        }
                    }
                    route.startsWith("/client/private/assocContact?") -> {
                        StatisticsUtil.tap(context,"_client_deatil", "relate_lxr", "page_type" to stage, "typeSea" to typeSea)
                    }
                    route.startsWith("/client/group/choose?") -> {
                        StatisticsUtil.tap(context,"_client_deatil", "edit_group", "page_type" to stage, "typeSea" to typeSea)
                    }
                    route.startsWith("/client/private/create?") -> {
                        when {
                            route.contains("o_niche") -> {
                                StatisticsUtil.tap(context,"_client_deatil", "new_sj", "page_type" to stage, "typeSea" to typeSea)
                            }
                            route.contains("o_contacts") -> {

                                // The contact-creation event code gets prefixes by stage. "o_clue"
                                // gives "xs_new_lxr", or "pre_xs_new_lxr" when typeSea is 3.
                                // "o_customer" gives "kh_new_lxr". Any other stage keeps
                                // "new_lxr".
                                var uploadCode: String ="new_lxr"

                                when (stage) {
                                    "o_clue" -> {
                                        uploadCode = "xs_" + uploadCode

                                        if (typeSea != null && typeSea!! == 3) {
                                            uploadCode = "pre_" + uploadCode
                                        }
                                    }
                                    "o_customer" -> {
                                        uploadCode = "kh_" + uploadCode
                                    }
                                }
                                StatisticsUtil.tap(context,"_client_deatil", uploadCode, "page_type" to stage, "typeSea" to typeSea)
                            }
                            else -> {

                            }
                        }
                    }
                    route.startsWith("/client/private/edit?") -> {
                        StatisticsUtil.tap(context,"_client_deatil", "edit", "page_type" to stage, "typeSea" to typeSea)
                    }
                    route.startsWith("/client/trade/edit?") -> {
                        StatisticsUtil.tap(context,"_client_deatil", "edit", "page_type" to stage, "typeSea" to typeSea)
                    }
                    route.startsWith("/action/client/private/cancel?") -> {
                        StatisticsUtil.tap(context,"_client_deatil", "delete", "page_type" to stage, "typeSea" to typeSea)
                    }
                    route.startsWith("/client/trade/create?") -> {
                        if (route.contains("o_ret_money")) {
                            StatisticsUtil.tap(context,"_client_deatil", "new_proceeds", "page_type" to stage, "typeSea" to typeSea)
                        }
                    }
                    route.startsWith("/client/private/edit?") -> {
                        StatisticsUtil.tap(context,"_client_deatil", "edit", "page_type" to stage, "typeSea" to typeSea)
                    }
                    route.startsWith("/client/trade/edit?") -> {
                        StatisticsUtil.tap(context,"_client_deatil", "edit", "page_type" to stage, "typeSea" to typeSea)
                    }
                    route.startsWith("/action/client/private/cancel?") -> {
                        StatisticsUtil.tap(context,"_client_deatil", "delete", "page_type" to stage, "typeSea" to typeSea)
                    }
                    route.startsWith("/client/trade/create?") -> {
                        if (route.contains("o_ret_money")) {
                            StatisticsUtil.tap(context,"_client_deatil", "new_proceeds", "page_type" to stage, "typeSea" to typeSea)
                        }
                    }
                    route.startsWith("/action/client/publicsea/assign?") -> {
                        // An assign tap is recorded only for routes containing "o_clue" while
                        // typeSea is 3. Other assign routes record nothing here.
                        if (route.contains("o_clue") && typeSea != null && typeSea!! == 3) {
                            StatisticsUtil.tap(context,"_client_deatil", "assign", "page_type" to stage, "typeSea" to typeSea)
                        }
                    }
                    route.startsWith("/action/client/associate") -> {
                        when (stage) {
                            "o_customer" -> {
                                StatisticsUtil.tap(context,"_client_deatil", "kh_relate_lxr", "page_type" to stage, "typeSea" to typeSea)
                            }
                            "o_clue" -> {
                                // Example: stage "o_clue" with typeSea 3 sends
                                // "pre_xs_relate_lxr". With typeSea null or 2 it sends
                                // "xs_relate_lxr".
                                val code: String = if (typeSea != null && typeSea!! == 3) "pre_xs_relate_lxr" else "xs_relate_lxr"
                                StatisticsUtil.tap(context,"_client_deatil", code, "page_type" to stage, "typeSea" to typeSea)
                            }
                        }
                    }
                }
                // Every button with a route passes through the view model's approval check after
                // its statistics are sent.
                pageDetailViewModel.checkApproveStatus(it)
            }

            // Runs even when route is null, so route-less buttons still report through
            // bottomStatistics.
            bottomStatistics(it)
        }
    }


    /**
     * Rebuilds the whole screen from one payload. Steps run in order: store the data, then tabs,
     * header, sales process, relevant body and relation rows, then initView runs again with the
     * final state.
     */
    override fun setPageDetailInfo(pageDetailInfo: PageDetailInfo) {
        mPageDetailInfo = pageDetailInfo
        pageDetailViewModel.initView(pageDetailInfo)

        // The tag list view is told the page stage before any tag rendering.
        databinding.detailHeadStatusTagListView.setPageType(stage)

        pageDetailInfo.tabList?.let { tabList ->

            databinding.detailPageUitablyout.run {
                // Tabs are cleared first, so each call replaces the previous tab set instead of
                // appending to it.
                removeAllTabs()
                if (tabList.size > 0) {
                    // Example: five tabs set tabMode 0 with 12 start and end padding. Three tabs
                    // set tabMode 1 with no padding.
                    if (tabList.size > 4) {
                        tabMode = 0
                        setTabPaddingStart(12)
                        setTabPaddingEnd(12)
                    } else {
                        tabMode = 1
                        setTabPaddingStart(0)
                        setTabPaddingEnd(0)
                    }

                    var defaultSelect = -1
                    tabList.forEachIndexed { index, it ->

                        if (selectTabIndex >= tabList.size) {
                            selectTabType = -1
                            selectTabIndex = -1
                        }

                        // With a stored code above 0, each tab is added selected exactly when its
                        // code matches. Example: selectTabType 8 re-selects the code-8 tab
                        // wherever it now sits in the new list.
                        if (selectTabType != null && selectTabType!! > 0 && selectTabIndex < tabList.size) {
                            addTab(createTab(it), it.code == selectTabType)
                        } else {
                            // Without a stored choice, an empty activeCode adds tabs with the
                            // layout's default selection. A non-empty activeCode adds them
                            // unselected and records the index of the tab whose code matches.
                            if (activeCode.isNullOrEmpty()) {
                                addTab(createTab(it))
                            } else {
                                addTab(createTab(it), false)
                                if (it.code.toString() == activeCode) {
                                    defaultSelect = index
                                }
                            }

                            L.w("createTab",(it.code.toString() + " ====== " + activeCode) )
                        }
                    }
                    // Selection is posted so it runs after the tabs are attached. Example:
                    // activeCode "5" with tab codes [1, 5, 8] selects index 1. If no tab matches,
                    // index 0 is selected.
                    if (defaultSelect >= 0) {
                        post { this.getTabAt(defaultSelect)?.select() }
                    } else if (!activeCode.isNullOrEmpty()) {
                        post {
                            this.getTabAt(0)?.select()
                        }

                    }
                }
                // The bar shows only when there are two or more tabs. A null tabList hides it
                // through the elvis branch.
                if (tabList.size  > 1) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        } ?: databinding.detailPageUitablyout.setVisibility(View.GONE)


        pageDetailInfo.head?.let { head ->
            databinding.detailHeadStatusContainer.visibility = View.VISIBLE

            // For "o_order" and "o_ret_money", compared ignoring case, both icon and progress are
            // hidden. Three views have their start margins zeroed so the name and tags shift left
            // into the freed space.
            if (!stage.isNullOrEmpty() && (stage.equals("o_order", true) || stage.equals("o_ret_money", true))) {
                databinding.detailHeadStatusIcon.visibility = View.GONE
                databinding.headStatusProgress.visibility = View.GONE

                (databinding.detailHeadStatusNameLayout.layoutParams as? RelativeLayout.LayoutParams)?.marginStart = 0
                (databinding.detailHeadStatusVerticalTextView.layoutParams as? RelativeLayout.LayoutParams)?.marginStart = 0
                (databinding.detailHeadStatusTagListView.layoutParams as? RelativeLayout.LayoutParams)?.marginStart = 0
            } else {

                // stageStatus 1 shows a progress ring filled to stagePercent, with null treated as
                // 0. Any other status shows the icon view instead.
                when (head.stageStatus) {
                    1 -> {
                        databinding.detailHeadStatusIcon.visibility = View.GONE
                        databinding.headStatusProgress.visibility = View.VISIBLE

                        databinding.headStatusProgress.setProgress(head.stagePercent ?: 0)
                        databinding.headStatusProgress.setProgColor(com.wellatra.xcrm.common.R.color.color_4F7AFD)
                        databinding.headStatusProgress.setTextColor(com.wellatra.xcrm.common.R.color.grey3)
                        databinding.headStatusProgress.setTextSize(DensityUtil.dp2px(10f).toFloat())
                    }
                    else -> {
                        databinding.detailHeadStatusIcon.visibility = View.VISIBLE
                        databinding.headStatusProgress.visibility = View.GONE


                        // Without an icon URL, the icon shows the first mid entry's HTML value as
                        // plain text; an empty or null mid leaves it unchanged. With a URL, the
                        // view is reset and the image is loaded with imageOptions.
                        if (head.iconUrl.isNullOrEmpty()) {
                            head.mid?.takeIf { it.isNotEmpty() }?.run {
                                // This reads mid[0] only when the mid list has entries.
                                databinding.detailHeadStatusIcon.setText(Html.fromHtml(this[0].value, true).toString())
                            }
                        } else {
                            databinding.detailHeadStatusIcon.reset()
                            ImageLoader.getInstance().displayImage(head.iconUrl, databinding.detailHeadStatusIcon, imageOptions)
                        }
                    }
                }
            }


            if (head.bigCustomer != null) {
                databinding.detailHeadBigCustomer.visibility = View.VISIBLE
                ImageLoader.getInstance().displayImage(head.bigCustomer?.iconUrl, databinding.detailHeadBigCustomer, null)
                // A click handler is attached only when DPID is present. Each click builds a fresh
                // random dataKey, alongside the fixed showType 1 and pageType 3.
                if (head.bigCustomer?.DPID != null) {
                    val dpid = head.bigCustomer?.DPID
                    databinding.detailHeadBigCustomer.setOnClickListener {
                        val map = HashMap<String, Any?>()
                        map["DPID"] = dpid
                        map["showType"] = 1
                        map["pageType"] = 3
                        map["dataKey"] = UUID.randomUUID().toString()
                        WRouter.getInstance().build(RoutePath.withParam("/h5/treasure/enterprise-register-info", map)).navigation()
                    }
                }
            } else {
                databinding.detailHeadBigCustomer.visibility = View.GONE
            }
        } ?: databinding.detailHeadStatusContainer.setVisibility(View.GONE)

        // For orders the payload's process is discarded and fetched separately, so
        // setPageDetailProcess below receives null and hides the strip.
        if (stage == "o_order") {
            pageDetailInfo.process = null
            pageDetailViewModel.requestProcess()
        }

        setPageDetailProcess(pageDetailInfo.process)

        // A null or empty relevant list hides the body view.
        pageDetailInfo.relevant?.let { relevant ->
            if (relevant.size > 0) {
                databinding.detailDetailBodyView.visibility = View.VISIBLE
                databinding.detailDetailBodyView.setDetailBodyItemClick {
                    // Navigation happens only for items with isDisplay 1 and a non-empty route.
                    // Other items with a reasonText show it as a toast. Items with neither do
                    // nothing.
                    if (it != null && it.isDisplay == 1 && !it.route.isNullOrEmpty()) {
                        val route: String = it.route!!

                        // Only the call and nearby-map routes are counted. The visit and sms
                        // prefixes match on purpose and record nothing.
                        if (route.startsWith("/action/callcenter/callphone?")) {
                            StatisticsUtil.tap(context,"_client_deatil", "call", "page_type" to stage)
                        } else if (route.startsWith("/visit/index?")) {

                        } else if (route.startsWith("/action/callcenter/sms?")) {

                        } else if (route.startsWith("/h5/map-merchant/list?")) {
                            StatisticsUtil.tap(context,"_client_deatil", "near_kh", "page_type" to stage)
                        }

                        // Visit routes navigate only after the location sign-in permission check
                        // succeeds. A refused check passes null, so nothing happens.
                        if (route.startsWith("/visit/index")) {
                            SystemPermission.getInstance().check(PermissionConfig.SCENE_SIGN_IN_LOCATION, {
                                WRouter.getInstance().build(route).navigation()
                            }, null)
                        } else {
                            WRouter.getInstance().build(route).navigation()
                        }
                    } else if (it != null && !it.reasonText.isNullOrEmpty()) {
                        ToastUtil.showCenter(it.reasonText)
                    }
                }
            } else {
                databinding.detailDetailBodyView.visibility = View.GONE
            }
        } ?: databinding.detailDetailBodyView.setVisibility(View.GONE)

        renderRelationView(pageDetailInfo.body)
        pageDetailViewModel.initView(pageDetailInfo)
    }


    /**
     * Writes the process into mPageDetailInfo before rendering, so setPageDetailInfo must have run
     * first. Null hides the process strip.
     */
    override fun setPageDetailProcess(process: ProgressInfo?) {

        mPageDetailInfo.process = process

        pageDetailViewModel.initView(mPageDetailInfo)

        if (process != null) {
            databinding.flListDetailProcess.visibility = View.VISIBLE
            // salesIndex starts at 1. It becomes the stageProcessId of the list item whose id
            // equals salesStage; a null stageProcessId keeps the current value. A non-null process
            // must carry a non-null list, or the !! throws.
            var salesIndex = 1

            process.list!!.withIndex().forEach { (index, item) ->
                if (item.id == process.salesStage) {
                    salesIndex = process.list?.get(index)?.stageProcessId?: salesIndex
                }
            }

            // Example: on "o_niche" the current stage's item has stageProcessId 3. Both click
            // listeners are cleared and the method returns, so the strip becomes read-only. Other
            // stages stay clickable whatever the value.
            if ((salesIndex == 3 || salesIndex == 2) && (stage == "o_niche" || stage == "o_order")) {
                databinding.listDetailProcess.setOnItemClickListener(null)
                databinding.listDetailProcess.setOnStageTaskItemClickListener(null)
                return
            }

            // Tapping a stage's task marker asks for that stage's task list, passing the stage
            // name, page stage, record id and stage id. setStageTaskInfo shows the result.
            databinding.listDetailProcess.setOnStageTaskItemClickListener {
                //请求StageTaskInfo
                pageDetailViewModel.queryStageTaskList(it!!.stageName, stage, id, it.id)
            }

            // Clicking a stage reports a tap, then builds the save payload. The value is a
            // one-element list holding the clicked stage id. fieldType is copied only when above
            // 0, and fieldKey only when non-empty.
            databinding.listDetailProcess.setOnItemClickListener {
                StatisticsUtil.tap(context,"_client_deatil", "change_sale_road","page_type" to stage)
                it?.let {
                    val multiplexfieldInfo = MultiplexfieldInfo()

                    // A stage without an id leaves value unset.
                    if (it.id != null) {
                        val ids = ArrayList<String>()
                        ids.add(it.id!!)
                        multiplexfieldInfo.value = ids
                    }

                    if (process.fieldType != null && process.fieldType!! > 0) {
                        multiplexfieldInfo.fieldType = process.fieldType!!
                    }

                    if (!process.fieldKey.isNullOrEmpty()) {
                        multiplexfieldInfo.fieldKey = process.fieldKey!!
                    }

                    // Opportunity pages branch on the clicked stage's stageProcessId. 2 saves at
                    // once when hasWinOrderRule is 1, and asks for confirmation first otherwise. 3
                    // opens a lose-reason picker. Anything else saves directly.
                    if (stage == "o_niche") {
                        when(it.stageProcessId) {
                            2 -> {
                                if (it.hasWinOrderRule != null && it.hasWinOrderRule == 1) {
                                    val fieldInfoList = ArrayList<MultiplexfieldInfo>()
                                    fieldInfoList.add(multiplexfieldInfo)
                                    pageDetailViewModel.saveProcessData(id, stage, fieldInfoList, it.stageProcessId)
                                } else {
                                    UIAlertDialog(context).run {
                                        message("确认要赢单吗？")
                                        leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().also { button ->
                                            button.txt ="取消"
                                        })

                                        rightButton(UIAlertDialog.BUTTON_STYLE_RED_BG.clone().also { button ->
                                            button.txt ="确定"
                                            button.onClick = View.OnClickListener { view ->
                                                val dialog = view.tag as UIAlertDialog
                                                dialog.dismiss()

                                                val multiplexfieldInfoList = ArrayList<MultiplexfieldInfo>()
                                                multiplexfieldInfoList.add(multiplexfieldInfo)
                                                pageDetailViewModel.saveProcessData(id, stage, multiplexfieldInfoList, it.stageProcessId)
                                            }
                                        })
                                        show()
                                    }
                                }
                            }
                            3 -> {
                                // Each lose stage becomes a menu entry titled by its name. A null
                                // loselistStage shows no dialog and saves nothing.
                                val stageList = it.loselistStage
                                    ?.map {
                                        SelectMenuInfo().run {
                                            title =it.name
                                            this
                                        }
                                    }?.toList()

                                stageList?.run {
                                    UIOptionListDialog.createDefaultDialog(context, this).apply {
                                       title("输单原因")
                                       show()
                                       // the chosen reason's key is sent as the lose value
                                       setOnItemClickListener(LoseStageItemClickListener(it, multiplexfieldInfo, this@PageDetailPresenter, it, this))
                                    }
                                }
                            }
                            else -> {
                                // The value passed as the last argument of saveProcessData starts
                                // as the stage's stageProcessId. It is raised to 3 for a stage
                                // with id 2 whose percent is not 100.
                                var showFailureAlert = it.stageProcessId
                                if (it.stageProcessId == 2 && (it.stagePercent == null || it.stagePercent != 100)) {
                                    showFailureAlert = 3
                                }
                                val multiplexfieldInfoList = ArrayList<MultiplexfieldInfo>()
                                multiplexfieldInfoList.add(multiplexfieldInfo)
                                pageDetailViewModel.saveProcessData(id, stage, multiplexfieldInfoList, showFailureAlert)
                            }
                        }
                    } else {
                        val multiplexfieldInfoList = ArrayList<MultiplexfieldInfo>()
                        multiplexfieldInfoList.add(multiplexfieldInfo)

                        // Example: stageProcessId 2 with stagePercent 80 or null sends 3, while
                        // stagePercent 100 sends 2. Any other id is sent unchanged.
                        var showFailureAlert = it.stageProcessId
                        if (it.stageProcessId == 2 && (it.stagePercent == null || it.stagePercent != 100)) {
                            showFailureAlert = 3
                        }
                        pageDetailViewModel.saveProcessData(id, stage, multiplexfieldInfoList, showFailureAlert)
                    }
                }
            }
        } else {
            databinding.flListDetailProcess.visibility = View.GONE
        }
    }

    /**
     * Takes the first follow user and the first data type; a null or empty list yields null for
     * that part. The chosen user is stored back on the ui model.
     */
    override fun setWechatProcessSort() {

        val model = pageDetailViewModel.uiModel
        model?.run {
            // The first entry of each list is used. Null or empty lists give null values
            // instead.
            val dataType = weChatchatDataTypeList?.firstOrNull()
            val pair = Pair<WeChatchatFollowUserInfo?,WeChatchatDataType?>(
                weChatchatFollowUserInfoList?.firstOrNull(), dataType
            )
            model.weChatchatFollowUserInfo = pair.first

            weChatProcessListFragment?.let {
                // The refresh is posted on the tab layout's queue, so it runs after pending layout
                // work. It passes unionId, the user ids and the data type value, any of which may
                // be null.
                databinding.detailPageUitablyout.post {
                    it.getPresenter()?.refreshList(this@PageDetailPresenter.unionId, pair.first?.userid, pair.second?.value, pair.first?.externalUserid)
                }
            }
        }
    }

    /**
     * The banner is hidden first, so a null or non-matching response clears any earlier state. It
     * shows only when isMatch is 1 and contactNumber is above 0, and then routes to url.
     */
    override fun setClueRecommend(clueRecommendResponse : ClueRecommendResponse?) {
        databinding.ClueRecommendLayout.visibility = View.GONE
        clueRecommendResponse?.apply {
            if (isMatch != null && isMatch == 1) {
                if (contactNumber != null && contactNumber!! > 0) {
                    databinding.ClueRecommendLayout.visibility = View.VISIBLE
                    databinding.ClueRecommendLayout.setOnClickListener{
                        WRouter.getInstance().build(url).navigation()
                    }
                }
            }
        }
    }

    /**
     * A null plan hides the card. A non-null plan refreshes every field and listener on each call.
     */
    override fun setCustomPlan(tScrmPlanBo: TScrmPlanBo?, hasMore: Boolean) {
        if (tScrmPlanBo != null) {
            databinding.customPlanLayout.visibility = View.VISIBLE

            databinding.customPlanLayout.setOnClickListener {
                // A null or 0 editPlanPermission shows a toast instead of opening the edit dialog
                // route.
                if (tScrmPlanBo.editPlanPermission == null || tScrmPlanBo.editPlanPermission == 0) {
                    ToastUtil.showCenter("没有编辑计划的权限!")
                } else {
                    val map = HashMap<String, Any?>()
                    map["planId"] = tScrmPlanBo.id
                    map["id"] = id
                    map["stage"] = stage
                    // The view model's uiEventLiveData is handed over as extra data, together with
                    // the origin page.
                    WRouter.getInstance().build(RoutePath.withParam("/action/client/createprojectdialog", map))
                        .withAddExtData("fromPage", "/client/deatil").withAddExtData("uiEventLiveData", pageDetailViewModel.uiEventLiveData).navigation()
                }
            }
            // Completing a plan sends only its id to the view model.
            databinding.customPlanDateButton.setOnClickListener { pageDetailViewModel.completePlan(tScrmPlanBo.id) }
            databinding.customPlanContent.setText(tScrmPlanBo.planContent)
            databinding.customPlanDateTime.setText(tScrmPlanBo.planStartDate)
            databinding.customPlanCreater.setText(if (tScrmPlanBo.createUserName.isNullOrEmpty()) "" else tScrmPlanBo.createUserName)
            databinding.customPlanParticipant.setText(if (tScrmPlanBo.participantNameStr.isNullOrEmpty()) "" else Html.fromHtml(tScrmPlanBo.participantNameStr, false))
            // planStatus "0" and "1" each get their own tip colour. Any other value leaves the
            // previous colour on the view.
            when (tScrmPlanBo.planStatus)  {
                "0" -> {
                    databinding.customPlanDateInfo.setTextColor(ContextCompat.getColor(context, R.color.color_fa9d04))
                }
                "1" -> {
                    databinding.customPlanDateInfo.setTextColor(ContextCompat.getColor(context, R.color.color_f94e2b))
                }
            }

            databinding.customPlanDateInfo.setText(tScrmPlanBo.tips)

            // The more button and its listener follow hasMore. Its listener is cleared when
            // hidden, so a hidden button cannot still react.
            if (hasMore) {
                databinding.planMore.visibility = View.VISIBLE
                databinding.planMore.setOnClickListener { morePlan() }
            } else {
                databinding.planMore.visibility = View.GONE
                databinding.planMore.setOnClickListener(null)
            }
        } else {
            databinding.customPlanLayout.visibility = View.GONE
        }
    }

    override fun dismissSk() {
        // The cast requires the context to be a PageDetailActivity. Any other context throws here.
        SkeletonView.dismissForActivity(context as PageDetailActivity)
    }

    /**
     * Opens the tag editor with request code 2020 and a fresh dataKey. The detail is refetched
     * only when the result code equals RESULT_CODE_SET_DATA and data is present.
     */
    fun addTagClick() {
        val map = HashMap<String, Any?>()
        map["id"] = id
        map["stage"] = stage
        map["dataKey"] = UUID.randomUUID().toString()
        WRouter.getInstance().build(RoutePath.withParam("/h5/client/client-tag-edit-select", map))
            .withRequestCode(2020).withActivityEventListener(object : IActivityEventListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (requestCode == 2020 && resultCode == WebViewMethodController.RESULT_CODE_SET_DATA && data != null) {
                        pageDetailViewModel.requestPrivateseaDetiailnfo()
                    }
                }
            }).navigation()
    }

    fun ellipClick() {
        // Builds the tag detail route by appending id, then stage, as route parameters.
        WRouter.getInstance().build(addRouteParam(addRouteParam("/action/client/tagdetail", "id", id), "stage", stage)).navigation()
    }

    /**
     * Unlike addTagClick, any result for MORE_PLAN triggers a refetch, whatever the result code.
     */
    private fun morePlan() {
        val map = HashMap<String, Any?>()
        map["id"] = id
        map["stage"] = stage
        WRouter.getInstance().build(RoutePath.withParam("/client/planlist", map))
            .withRequestCode(MORE_PLAN).withActivityEventListener(object : IActivityEventListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (requestCode == MORE_PLAN) {
                        pageDetailViewModel.requestPrivateseaDetiailnfo()
                    }
                }
            }).navigation()
    }

    /**
     * Builds the dropdown-style label for tabs that have children. The first child with
     * defaultDisplay true is chosen.
     */
    private fun renderCustomView(detailTopInfo: DetailTopInfo): TextView {
        var tabInfo: DetailTabInfo? = null
        detailTopInfo.children?.run {
            for (detailTopInfo in this) {
                if (detailTopInfo.defaultDisplay == true) {
                    tabInfo = detailTopInfo
                    break
                }
            }
        }

        val view = TextView(context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The parent title is shown when no child is chosen or the chosen child's code is "0";
        // otherwise the child's title. Two trailing spaces separate it from the down arrow.
        // Example: chosen child "Calls" with code "3" gives "Calls  ".
        view.text = (if (tabInfo == null) detailTopInfo.title else (if (tabInfo?.code== "0") detailTopInfo.title else tabInfo?.title)).toString() + "  "
        view.setSingleLine(true)
        view.ellipsize= TextUtils.TruncateAt.END
        // Keeps the label to one line of at most 20 ems, cut off with an ellipsis at the end.
        view.maxEms = 20
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_icon_arrow_down, 0)
        view.compoundDrawablePadding = DensityUtil.px2dp(10f)
        view.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        view.setTextSize(14f)

        return view
    }

    /**
     * Clears the container first, so repeated renders replace the rows instead of stacking them. A
     * null or empty list hides the container.
     */
    private fun renderRelationView(infos: ArrayList<DetailTopInfo>?) {
        databinding.detailHeadRelationText.removeAllViews()

        if (infos.isNullOrEmpty()) {
            databinding.detailHeadRelationText.visibility = View.GONE
            return
        }

        databinding.detailHeadRelationText.visibility = View.VISIBLE

        // A 0.5dp divider goes above the first row.
        val top = View(context)
        top.setBackgroundColor(context.resources.getColor(R.color.color_e2e2e2))
        top.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(0.5f))
        databinding.detailHeadRelationText.addView(top)

        // Null entries are skipped. Each row splits its width 1 : 3.5 between the name and the
        // value, so the name takes about 22% of the row.
        infos.forEach {
            if (it != null) {

                val detailHeadRelationItem = LinearLayout(context)
                detailHeadRelationItem.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                detailHeadRelationItem.setPadding(0, DensityUtil.dp2px(15f), 0, DensityUtil.dp2px(15f))

                val detailHeadRelationItemTitle = TextView(context)
                val detailHeadRelationItemTitleSlayout = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                detailHeadRelationItemTitleSlayout.weight = 1f
                detailHeadRelationItemTitle.layoutParams = detailHeadRelationItemTitleSlayout
                detailHeadRelationItemTitle.setTextSize(13f)
                detailHeadRelationItemTitle.gravity = Gravity.CENTER_VERTICAL
                detailHeadRelationItemTitle.setTextColor(context.resources.getColor(R.color.grey9))
                detailHeadRelationItemTitle.setSingleLine()
                detailHeadRelationItemTitle.ellipsize = TextUtils.TruncateAt.END
                if (!it.objectName.isNullOrEmpty()) {
                    detailHeadRelationItemTitle.text = it.objectName
                }

                val detailHeadRelationItemRightText = TextView(context)
                val detailHeadRelationItemRightTextSlayout = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                detailHeadRelationItemRightTextSlayout.weight = 3.5f
                detailHeadRelationItemRightText.layoutParams = detailHeadRelationItemRightTextSlayout
                detailHeadRelationItemRightText.setTextSize(13f)
                detailHeadRelationItemRightText.gravity = Gravity.CENTER_VERTICAL
                detailHeadRelationItemRightText.setTextColor(context.resources.getColor(R.color.color_4F7AFD))
                if (!it.customerName.isNullOrEmpty()) {
                    detailHeadRelationItemRightText.text = it.customerName
                }

                detailHeadRelationItem.addView(detailHeadRelationItemTitle)
                detailHeadRelationItem.addView(detailHeadRelationItemRightText)

                // Only rows with a route are clickable. Rows without one still render.
                if (it.route != null) {
                    detailHeadRelationItem.setOnClickListener { _ ->
                        WRouter.getInstance().build(it.route ).navigation()
                    }
                }

                databinding.detailHeadRelationText.addView(detailHeadRelationItem)
            }
        }
    }


    /**
     * Dismisses the menu popup if one exists, then ends the refresh-event subscription.
     */
    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        super.onDestroy(lifecycleOwner)
        if (menuListPopWindow != null) {
            menuListPopWindow!!.dismissPopWin()
        }

        registerCommon.dispose()
    }

    private fun switchTopTip(show: Boolean = true) {
        if (show) {
            databinding.tipLinLay.visibility = View.VISIBLE
            databinding.tipTxtView.text = Html.fromHtml(mPageDetailInfo.tip, false)
        } else {
            databinding.tipLinLay.visibility = View.GONE
            databinding.tipTxtView.text = null
        }
    }

    /**
     * Shows the task dialog only when a task list is present and non-empty. A null stageName
     * becomes an empty title.
     */
    override fun setStageTaskInfo(stageTaskRes: ClientStageTaskRes?, stageName: String?) {
        stageTaskRes?.taskList?.run {
            if (isEmpty()) {
                return@run
            }
            StageTaskDialog.createDefaultDialog(context, stageTaskRes, stageName?:"").show()
        }
    }

    override fun setCollaborator(clientCollaboratorInfo: ClientCollaboratorInfo?) {

    }

    /**
     * Event names are chosen only for "o_order" pages. Example: DELETE on an order sends "delete",
     * but the same code on "o_clue", or an unknown code, sends an empty event name.
     */
    private fun bottomStatistics (detailTopInfo: DetailTopInfo) {
        var type = ""

        if (stage == "o_order") {

            when(detailTopInfo.code){
                EDIT -> type = "edit"
                NULLIFY -> type = "invalidate"
                DELETE -> type = "delete"
                CHANGE_OWNER -> type = "change_man"
                COLLABORATOR -> type = "edit_xzr"
                 else -> {}
            }
        }

        StatisticsUtil.tap(context,"_client_deatil",type, "page_type" to stage,"typeSea" to typeSea)
    }

    /**
     * Codes 8 and 2 get the dropdown custom view only when they have children; otherwise a plain
     * text tab. Code 5 always gets the custom view. Custom tabs carry their DetailTopInfo as the
     * tag for the tab listener.
     */
    private fun createTab(detailTopInfo: DetailTopInfo): UITabLayout.Tab {
        return when (detailTopInfo.code) {
            8 -> {
                detailTopInfo.children?.let {
                    if (it.isNotEmpty()) {
                        databinding.detailPageUitablyout.newTab().setCustomView(renderCustomView(detailTopInfo)).setTag(detailTopInfo)
                    } else {
                        databinding.detailPageUitablyout.newTab().setText(detailTopInfo.title)
                    }
                }?: databinding.detailPageUitablyout.newTab().setText(detailTopInfo.title)
            }
            2 -> {
                detailTopInfo.children?.let {
                    if (it.isNotEmpty()) {
                        databinding.detailPageUitablyout.newTab().setCustomView(renderCustomView(detailTopInfo)).setTag(detailTopInfo)
                    } else {
                        databinding.detailPageUitablyout.newTab().setText(detailTopInfo.title)
                    }
                }?: databinding.detailPageUitablyout.newTab().setText(detailTopInfo.title)
            }
            5 -> {
                databinding.detailPageUitablyout.newTab().setCustomView(renderCustomView(detailTopInfo)).setTag(detailTopInfo)
            }
            else -> {
                databinding.detailPageUitablyout.newTab().setText(detailTopInfo.title)
            }
        }
    }

    /**
     * Returns early when the layout params or behavior are not the expected types, or when the app
     * bar top is above 0.
     */
    internal fun goTop() {
        val params =databinding.appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams ?: return
        val behavior = params.behavior as? AppBarWrapperLayoutBehavior ?: return

        val curOffset = databinding.appBarLayout.top
        if (curOffset > 0) {
            return
        }
        // Example: scroll range 300 and top -120 give distance 180 and velocity -1800. A top of
        // -300 gives distance 0 and no fling.
        val distance = databinding.appBarLayout.totalScrollRange - abs(curOffset)
        if (distance <= 0) {
            return
        }
        val velocityY = -distance * 10f
        behavior.fling(databinding.coordinatorLayout, databinding.appBarLayout, 0, distance, velocityY)
    }

    /**
     * The fragment is removed synchronously and allowed after state save, so the container is
     * empty when this returns. The field is then cleared so a later stream can create a new
     * fragment.
     */
    private fun releaseApprovalFragment() {
        approvalFragment?.run {
            removeFragment(this)
        }
        approvalFragment = null
    }

    private fun removeFragment(fragment: Fragment?) {
        if (null == fragment) {
            return
        }
        val fragmentManager = (context as? AppCompatActivity)?.supportFragmentManager ?: return
        fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
    }


    /**
     * Navigates to a bottom-button path, passing the origin page and the view model's
     * uiEventLiveData as extra data.
     */
    fun handleDetailPageBottomButtonClick(path: String) {
        WRouter.getInstance().build(path)
            .withAddExtData("fromPage", "/client/deatil")
            .withAddExtData("uiEventLiveData", pageDetailViewModel.uiEventLiveData)
            .navigation()
    }

    /**
     * A null stream, or any status other than "1", hides the area and removes an existing approval
     * fragment.
     */
    override fun setApprovalStream(approvalStream: ApprovalStream?) {
        if(approvalStream == null) {
            databinding.approvalFrameLayout.visibility = View.GONE
            releaseApprovalFragment()
            return
        }
        if (approvalStream.status != "1") {
            databinding.approvalFrameLayout.visibility = View.GONE
            releaseApprovalFragment()
            return
        }
        // The fragment is created only once. The approval page route, built from the stream code,
        // id, stage and scene 2, goes inside a bundle to the web tab route.
        if(null == approvalFragment) {
            val map = mapOf("approvalCode" to approvalStream.code, "id" to id, "stage" to stage, "scene" to 2)
            val approvePage = RoutePath.withParam("/h5/approve/inDetail", map)
            WRouter.getInstance().build("/tab/web/index")
                .withBundle(Bundle().apply {
                    putString("route",approvePage)
                })
                .withNavigationListener(object :INavigationListener{
                    override fun onNavigationTSuccess(t: Any?) {
                        super.onNavigationTSuccess(t)
                        (t as? BaseMvpvmFragment)?.run {
                            approvalFragment = this
                            pageDetailViewModel.uiEventLiveData?.value = ActivityEvent.obtainReplaceFragmentEvent(R.id.approvalFrameLayout, this)
                        }
                    }
                })
                .navigationT<Any?>()
        }
        // The container becomes visible at once, before any fragment has arrived from navigation.
        databinding.approvalFrameLayout.visibility = View.VISIBLE
    }

    /**
     * Returns without changes when there are no track tabs or the current page has no tabs. It
     * only updates the stored model and does not rebuild the tab bar.
     */
    override fun setTrackTabInfo(trackTabInfos: ArrayList<TrackTabInfo>?) {
        if (trackTabInfos.isNullOrEmpty()) {
            return
        }
        val list: List<TrackTabInfo> = trackTabInfos
        if (mPageDetailInfo.tabList.isNullOrEmpty()) {
            return
        }
        //1、构造二级导航
        val childrenList = ArrayList<DetailTabInfo>()
        // Each track tab becomes a child entry built from its desc, its type and its
        // defaultDisplay flag.
        list.forEach {
            childrenList.add(DetailTabInfo(
                null, it.desc, it.type,
                null, null, null,
                null, null, null, it.defaultDisplay)
            )
        }
        //2、将二级导航存入code为8的tab中code为"0"的child
        mPageDetailInfo.tabList!!.forEach { apInfo ->
            if (apInfo.code == 8 && !apInfo.children.isNullOrEmpty()) {
                // Every code-"0" child of every code-8 tab with children receives the same
                // childrenList instance.
                apInfo.children!!.forEach { detailTabInfo ->
                    if (detailTabInfo.code == "0") {
                        detailTabInfo.children = childrenList
                    }
                }
            }
        }
    }

}
