/*
 * Reacts to tab changes on the detail screen's UITabLayout by restyling the tab label and putting
 * the matching fragment into R.id.fl_container. On selection it first scans the page info's add
 * entries for create routes and files each under a stage, then stores the chosen tab's code and
 * index on the presenter. It then branches on that code to build a Bundle for one fragment and
 * post a replace or switch event through the view model's uiEventLiveData. Several branches cache
 * their fragment on the presenter so a later selection reuses it. Reselecting a tab whose tag is a
 * DetailTopInfo opens a chooser dialog for its children or a WeChat sort dialog.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.wellatra.library.groups.uis.behavior.AppBarWrapperLayoutBehavior
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.common.view.tab.UITabLayout
import com.wellatra.xcrm.model.client.DetailTopInfo
import com.wellatra.xcrm.model.client.DetailTabInfo
import com.wellatra.xcrm.model.client.client.ClientListReq
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.DetailListFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.DetailProductListFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.DetailRelatedFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.DetailWebViewFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.OrderApprovalFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ProcessListFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.TrackListFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.TracksFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.WeChatProcessListFragment
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.DetailReturnListFragment
import com.wellatra.xcrm.modules.client.databinding.ActivityDetailBinding
import com.wellatra.xcrm.modules.client.view.WechatSortDialog
import java.net.URLDecoder

/**
 * Holds no state of its own. Each selection reads and writes fields on the shared presenter, such
 * as selectTabType, selectTabIndex and the cached fragments, so later callbacks and the presenter
 * see the last choice.
 */
internal class PageDetailTabListener(private val layout: UITabLayout,
                                     private val presenter: PageDetailPresenter) :
    UITabLayout.BaseOnTabSelectedListener<UITabLayout.Tab> {
    /**
     * Restyles the label first, then returns early if the view model has no pageDetailInfo yet. In
     * that case the presenter's selected tab and the container are left as they were.
     */
    override fun onTabSelected(tab: UITabLayout.Tab?) {
        // Only a custom view that is a TextView is styled; any other view type, or a null tab,
        // skips the styling and the routing below still runs.
        tab?.customView?.let {
            (it as? TextView)?.apply {
                setTextColor(ContextCompat.getColor(context, R.color.color_4F7AFD))
            }?.apply {
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_drop_blue_arrow_down,
                0
            )
        }

        // Every branch below reads tabInfo.tabList, add, isCreateUser and publicSeaId, so nothing
        // can be routed until the page info has loaded.
        val tabInfo = presenter.pageDetailViewModel.uiModel?.pageDetailInfo ?: return

        // These four start empty rather than null, so a branch whose stage never matched still
        // passes an empty creatRouter to its fragment.
        var siJieRouter: String? = ""
        var lianxiRouter: String? = ""
        var orderRouter: String? = ""
        var retMoneyRouter: String? = ""
        // Each route is filed by the stage in its own query parameter. If two entries share a
        // stage, the later one in the list wins.
        if (tabInfo.add?.isNotEmpty() == true) {
            tabInfo.add?.forEach {
                if (!it.route.isNullOrEmpty()) {
                    // Only routes with one of these two create prefixes are parsed; any other
                    // route can still be picked up by the code 97 check below.
                    if (it.route?.startsWith("/client/private/create") == true || it.route?.startsWith("/client/trade/create") == true) {
                        //按创建路由参数中的 stage 归类
                        val arr = it.route?.split("?param=") ?: emptyList()
                        if (arr.size < 2) {
                            // return@forEach moves on to the next entry, so a route without
                            // "?param=" also skips the code 97 check for that entry.
                            return@forEach
                        }
                        // If the decoded text does not parse into a WJSON object, the entry is
                        // skipped in the same way.
                        val paramObj = WJSON.parseWJSONObject(URLDecoder.decode(arr[1], "UTF-8")) ?: return@forEach
                        when (paramObj.getString("stage")) {
                            "o_niche"->{
                                siJieRouter = it.route
                            }
                            "o_order"->{
                                orderRouter = it.route
                            }
                            "o_contacts"->{
                                lianxiRouter = it.route
                            }
                            "o_ret_money"->{
                                retMoneyRouter = it.route
                            }
                            else -> {
                            }
                        }
                    }
                }
                // Runs after the stage match, so an entry with code 97 overrides a lianxiRouter
                // found from an "o_contacts" route earlier in the same entry. A later such entry
                // overrides it again.
                if (it.code == 97) {
                    lianxiRouter = it.route
                }
            }
        }

        // With a null tab the previous selectTabType and selectTabIndex are kept, and the when
        // below routes by that earlier choice.
        if (tab != null) {
            //记录选中的 tab
            val pos = tab.position
            // The tab's position is used to index tabList, so the tab order must match tabList.
            // The code found there drives the branch taken below.
            presenter.selectTabType = tabInfo.tabList?.get(pos)?.code
            presenter.selectTabIndex = pos
        }
        //切换之前,释放之前的processListFragment
        presenter.processListFragment = null
        // Each branch may set this; an empty string is still sent to StatisticsUtil.tap at the
        // end, as are unmatched codes and code 20.
        var statisticsCode = ""
        when (presenter.selectTabType) {
            1-> {
                //详情
                val pageParam = Bundle()
                pageParam.putBoolean("isCreateUser", tabInfo.isCreateUser)
                pageParam.putString("publicSeaId", tabInfo.publicSeaId)
                val fragment = DetailListFragment()
                fragment.arguments = pageParam
                presenter.pageDetailViewModel.uiEventLiveData?.value =
                    ActivityEvent.obtainReplaceFragmentEvent(R.id.fl_container, fragment)

                //刷新列表
                presenter.detailBinding.detailPageUitablyout.post {
                    //列表查询
                    fragment.getPresenter()?.refreshList()
                }

                // Only the "o_order" and "o_ret_money" stages map to a statistics key on this tab;
                // any other stage gives "".
                statisticsCode = when (presenter.stage) {
                    "o_order" -> "detail_msg"
                    "o_ret_money" -> "proceeds_msg"
                    else -> ""
                }
            }
            2-> {
                //流程列表
                val processInfo = tab?.tag as? DetailTopInfo
                val pageParam = Bundle()
                // Among the children, the last one with defaultDisplay true supplies both the
                // second-level list and the code that the first query uses.
                var tabCode = "0"
                var tabChildList: ArrayList<DetailTabInfo>? = null
                if (processInfo?.children?.isNotEmpty() == true) {
                    processInfo?.children?.forEach {
                        if (it.defaultDisplay == true) {
                            tabChildList = it.children
                            tabCode = it.code ?: return@forEach
                        }
                    }
                }

                // The Bundle passed here is empty. The fragment gets its data only through
                // setDetailTabInfoList and refreshList in the posted block.
                val fragment = ProcessListFragment()
                fragment.arguments = pageParam
                presenter.processListFragment = fragment
                presenter.processListFragment?.let {
                    presenter.pageDetailViewModel.uiEventLiveData?.value =
                        ActivityEvent.obtainReplaceFragmentEvent(R.id.fl_container, it)
                    //刷新列表
                    presenter.detailBinding.detailPageUitablyout.post {
                        //列表查询
                        it.getPresenter()?.setDetailTabInfoList(tabChildList)
                        // setDetailTabInfoList must run before refreshList so the fragment holds
                        // the sub-tab list when the query for tabCode starts.
                        it.getPresenter()?.refreshList(tabCode, null)
                    }
                }

                when (presenter.stage) {
                    "o_order" -> statisticsCode = "dd_jl_tab"
                    "o_ret_money" -> statisticsCode = "proceeds_dt"
                }
            }
            3-> {
                //关联商机
                val clientReq = ClientListReq().apply {
                    // Branches 3, 4 and 7 differ only in the target stage and in which create
                    // route goes out as creatRouter. Each lists records of that stage linked to
                    // the current record through sourceStage and sourceStageKey.
                    stage = "o_niche"
                    sourceStage = presenter.stage
                    sourceStageKey = presenter.id.toString()
                }
                // The tab's own title goes out as creatName; a null tab leaves it null.
                val title: String? = tab?.position?.let { tabInfo.tabList?.get(it)?.title }
                val pageParamRelated = Bundle()
                (presenter.mPageDetailInfo.isPrivate)?.let {
                    // isPrivate 1 maps to pageType 2 and any other value to 1. A null isPrivate
                    // leaves pageType out of the Bundle.
                    pageParamRelated.putInt("pageType", if (it == 1) 2 else 1)
                }
                pageParamRelated.putBoolean("isForbidenTopRefresh", true)
                pageParamRelated.putString("fromPage", "/client/deatil")
                pageParamRelated.putSerializable("clientListReq", clientReq)
                pageParamRelated.putSerializable("creatName", title)
                // siJieRouter holds whichever add route had stage "o_niche", or "" if none did.
                pageParamRelated.putSerializable("creatRouter", siJieRouter)

                val fragment = DetailRelatedFragment()
                fragment.arguments = pageParamRelated
                presenter.pageDetailViewModel.uiEventLiveData?.value =
                    ActivityEvent.obtainReplaceFragmentEvent(R.id.fl_container, fragment)

                statisticsCode = ""
            }
            4-> {
                //关联联系人
                val clientReq = ClientListReq().apply {
                    stage = "o_contacts"
                    sourceStage = presenter.stage
                    sourceStageKey = presenter.id.toString()
                }
                val title: String? = tab?.position?.let { tabInfo.tabList?.get(it)?.title }
                val pageParamRelated = Bundle()
                (presenter.mPageDetailInfo.isPrivate)?.let {
                    pageParamRelated.putInt("pageType", if (it == 1) 2 else 1)
                }
                pageParamRelated.putBoolean("isForbidenTopRefresh", true)
                pageParamRelated.putString("fromPage", "/client/deatil")
                pageParamRelated.putSerializable("clientListReq", clientReq)
                pageParamRelated.putSerializable("creatName", title)
                // lianxiRouter comes from an "o_contacts" route or from an entry with code 97,
                // whichever the scan above set last.
                pageParamRelated.putSerializable("creatRouter", lianxiRouter)

                val fragment = DetailRelatedFragment()
                fragment.arguments = pageParamRelated
                presenter.pageDetailViewModel.uiEventLiveData?.value =
                    ActivityEvent.obtainReplaceFragmentEvent(R.id.fl_container, fragment)

                statisticsCode = ""
            }
            5-> {
                //微信跟进
                val pageParamRelated: Bundle = Bundle()
                pageParamRelated.putBoolean("isCreateUser", tabInfo.isCreateUser)
                val fragment = WeChatProcessListFragment()
                fragment.arguments = pageParamRelated
                // The fragment is stored on the presenter before the event is posted, so the
                // presenter can reach it as soon as it is shown.
                presenter.weChatProcessListFragment = fragment
                tab?.tag?.let {
                    if (it is DetailTopInfo) {
                        if (!it.wechatRelationId.isNullOrEmpty()) {
                            // unionId and the chat data type request change only when the tag has
                            // a non-empty wechatRelationId; otherwise the presenter keeps its
                            // previous unionId.
                            presenter.unionId = it.wechatRelationId

                            //附加weChatDataType查询
                            presenter.pageDetailViewModel.requestChatDataType(it.wechatRelationId!!)
                        }
                    }
                }

                presenter.weChatProcessListFragment?.let {
                    presenter.pageDetailViewModel.uiEventLiveData?.value =
                        ActivityEvent.obtainReplaceFragmentEvent(R.id.fl_container, it)
                    // goTop runs right after the replace event is posted.
                    presenter.goTop()
                }
                statisticsCode = ""
            }
            7-> {
                //关联订单
                val clientReq = ClientListReq().apply {
                    stage = "o_order"
                    sourceStage = presenter.stage
                    sourceStageKey = presenter.id.toString()

                }
                val title: String? = tab?.position?.let { tabInfo.tabList?.get(it)?.title }
                val pageParamRelated: Bundle = Bundle()
                (presenter.mPageDetailInfo.isPrivate)?.let {
                    pageParamRelated.putInt("pageType", if (it == 1) 2 else 1)
                }
                pageParamRelated.putBoolean("isForbidenTopRefresh", true)
                pageParamRelated.putString("fromPage", "/client/deatil")
                pageParamRelated.putSerializable("clientListReq", clientReq)
                pageParamRelated.putSerializable("creatName", title)
                // orderRouter comes from an add route whose stage was "o_order", or stays "".
                pageParamRelated.putSerializable("creatRouter", orderRouter)

                val fragment = DetailRelatedFragment()
                fragment.arguments = pageParamRelated
                presenter.pageDetailViewModel.uiEventLiveData?.value =
                    ActivityEvent.obtainReplaceFragmentEvent(R.id.fl_container, fragment)

                // Unlike branches 3 and 4, this one logs a key, but only for the "o_customer" and
                // "o_niche" stages.
                statisticsCode = when (presenter.stage) {
                    "o_customer" -> "kh_about_order_tab"
                    "o_niche" -> "sj_about_order_tab"
                    else -> ""
                }
            }
            8-> {
                //跟进记录
                val pageParam = Bundle()
                tab?.tag?.let {
                    if (it is DetailTopInfo) {
                        // Each child overwrites the same keys, so the last child with a non-blank
                        // externalId wins. Only children with code "1" supply the remaining keys.
                        it.children?.forEach {
                            if (!it.externalId.isNullOrBlank()) {
                                pageParam.putString("externalId", it.externalId)
                            }
                            when (it.code) {
                                "1" -> {

                                    pageParam.putString("unionId", it.unionId)

                                    pageParam.putString("customerName", it.customerName)

                                    // Missing userWid and source are stored as -1, and a missing
                                    // customerUUID as "". This keeps each key present in the
                                    // Bundle.
                                    pageParam.putLong("userWid", it.userWid ?: -1L)

                                    pageParam.putInt("source", it.source ?: -1)

                                    pageParam.putString("customerUUID", it.customerUUID ?: "")
                                }

                            }
                        }
                    }
                }
                // code starts at "1", so a tag with no children, or none marked defaultDisplay,
                // takes the TracksFragment path below.
                var code = "1"
                var tabChildList: ArrayList<DetailTabInfo>? = null
                tab?.tag?.let { tag->
                    if (tag is DetailTopInfo && tag.children?.isNotEmpty() == true) {
                        tag.children?.forEach {
                            if (it.defaultDisplay == true){
                                tabChildList = it.children
                                code = it.code ?: return@forEach
                            }
                        }
                    }
                }

                // A default child with code "0" shows the TrackListFragment; any other code shows
                // the TracksFragment. For example, children of "0" (defaultDisplay true) and "1"
                // (false) give "0", so the track list appears with the "0" child's sub-tabs.
                if (code == "0") {
                    val fragment =
                        (presenter.trackListFragment ?: TrackListFragment().also {
                            presenter.trackListFragment = it
                        })
                    presenter.pageDetailViewModel.uiEventLiveData?.value =
                        ActivityEvent.obtainReplaceFragmentEvent(R.id.fl_container, fragment)
                    //刷新列表
                    presenter.detailBinding.detailPageUitablyout.post {
                        //列表查询
                        fragment.getPresenter()?.setDetailTabInfoList(tabChildList)
                        fragment.getPresenter()?.refreshList()
                    }
                }else{
                    val fragment =
                            (presenter.tracksFragment ?: TracksFragment().also {
                                // Arguments are set only when the fragment is first created.
                                // Values built into pageParam on later selections are not applied
                                // to the cached TracksFragment.
                                it.arguments = pageParam
                                presenter.tracksFragment = it
                            })
                    presenter.pageDetailViewModel.uiEventLiveData?.value =
                            ActivityEvent.obtainReplaceFragmentEvent(R.id.fl_container, fragment)
                    presenter.detailBinding.detailPageUitablyout.post {
                        //列表查询
                        fragment.getPresenter()?.refreshList()
                    }
                }
                statisticsCode = ""
            }
            9-> {
                //产品信息
                val pageParam = Bundle()
                (presenter.mPageDetailInfo.isPrivate)?.let {
                    pageParam.putInt("pageType", if (it == 1) 2 else 1)
                }
                pageParam.putBoolean("isForbidenTopRefresh", true)
                pageParam.putString("fromPage", "/client/deatil")
                pageParam.putString("stage", presenter.stage)
                // presenter.id is turned into a string here and in the other branches; the
                // receiving fragments read it as a String.
                pageParam.putString("id", presenter.id.toString())
                val productFragment = DetailProductListFragment()
                productFragment.arguments = pageParam
                presenter.pageDetailViewModel.uiEventLiveData?.value =
                    ActivityEvent.obtainReplaceFragmentEvent(R.id.fl_container, productFragment)

                // Only the "o_order" and "o_niche" stages are logged for the product tab.
                statisticsCode = when (presenter.stage) {
                    "o_order" -> "product_list"
                    "o_niche" -> "sj_product_list"
                    else -> ""
                }
            }
            10-> {
                //H5 页面
                val pageParamH5 = Bundle()
                (presenter.mPageDetailInfo.isPrivate)?.let {
                    pageParamH5.putInt("pageType", if (it == 1) 2 else 1)
                }
                // The H5 route carries the head's bigCustomer DPID as its only parameter. If head
                // is null, no route key is put in the Bundle.
                presenter.mPageDetailInfo.head?.let {
                    pageParamH5.putString("route", RoutePath.withParam("/h5/client/client-guest", mutableMapOf(Pair(
                        "DPID", it.bigCustomer?.DPID)
                    )))
                }
                pageParamH5.putBoolean("isForbidenTopRefresh", true)
                pageParamH5.putString("fromPage", "/client/deatil")
                pageParamH5.putString("stage", presenter.stage)
                pageParamH5.putString("id", presenter.id.toString())

                // The app bar's CoordinatorLayout behavior is passed to the web fragment together
                // with the app bar view. If the layout params or behavior are of another type,
                // behavior is null.
                val appBarParams = presenter.detailBinding.appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams
                val behavior = appBarParams?.behavior as? AppBarWrapperLayoutBehavior
                // The first visit replaces the container with a new web fragment. Later visits
                // reuse the cached one through a switch event and give it freshly built arguments.
                if (presenter.webFragment == null) {
                    val webViewFragment = DetailWebViewFragment()
                    webViewFragment.arguments = pageParamH5
                    webViewFragment.behavior = behavior
                    webViewFragment.behaviorView = presenter.detailBinding.appBarLayout
                    presenter.webFragment = webViewFragment
                    presenter.webFragment?.let {
                        presenter.pageDetailViewModel.uiEventLiveData?.value =
                            ActivityEvent.obtainReplaceFragmentEvent(R.id.fl_container, it)
                    }
                } else {
                    presenter.webFragment?.let {
                        it.arguments = pageParamH5
                        presenter.pageDetailViewModel.uiEventLiveData?.value =
                            ActivityEvent.obtainSwitchFragmentEvent(R.id.fl_container, it)
                    }
                }
                statisticsCode = ""
            }
            20 -> {
                //审核详情
                val fragment = OrderApprovalFragment()
                val pageParamOrderDetailApproval = Bundle()
                fragment.arguments = pageParamOrderDetailApproval
                presenter.pageDetailViewModel.uiEventLiveData?.value =
                    ActivityEvent.obtainReplaceFragmentEvent(R.id.fl_container, fragment)
                //刷新列表
                presenter.detailBinding.detailPageUitablyout.post {
                    //列表查询
                    fragment.getPresenter()?.refreshList()
                }

            }
            30 -> {
                //回款列表
                val title: String? = tab?.position?.let { tabInfo.tabList?.get(it)?.title }
                val pageParamOrderDetailReturn = Bundle()
                (presenter.mPageDetailInfo.isPrivate)?.let {
                    pageParamOrderDetailReturn.putInt(
                        "pageType",
                        if (it == 1) 2 else 1
                    )
                }
                pageParamOrderDetailReturn.putSerializable(
                    "otherDataMapList",
                    presenter.mPageDetailInfo.otherDataMapList
                ) //传递关联订单字段,数据

                pageParamOrderDetailReturn.putBoolean(
                    "isForbidenTopRefresh",
                    true
                )
                pageParamOrderDetailReturn.putString(
                    "fromPage",
                    "/client/deatil"
                )
                pageParamOrderDetailReturn.putString(
                    "stage",
                    presenter.stage
                )
                pageParamOrderDetailReturn.putString(
                    "id",
                    presenter.id.toString()
                )
                pageParamOrderDetailReturn.putSerializable(
                    "creatName",
                    title
                )
                pageParamOrderDetailReturn.putSerializable(
                    "creatRouter",
                    retMoneyRouter
                )
                val fragment = DetailReturnListFragment()
                fragment.arguments = pageParamOrderDetailReturn
                presenter.pageDetailViewModel.uiEventLiveData?.value =
                    ActivityEvent.obtainReplaceFragmentEvent(R.id.fl_container, fragment)

                // Unlike the stage-based keys above, this key is logged for any stage.
                statisticsCode = "proceeds_list"
            }
            else-> {

            }
        }

        // Logged once per selection under "_client_deatil", with the current stage and typeSea as
        // extra pairs, even when statisticsCode is "".
        StatisticsUtil.tap(layout.context, "_client_deatil",
            statisticsCode,
            "page_type" to presenter.stage,
            "typeSea" to presenter.typeSea)

    }

    /**
     * Mirrors the styling in onTabSelected with the normal color, normal weight and gray arrow; it
     * does not touch the presenter or the container.
     */
    override fun onTabUnselected(tab: UITabLayout.Tab?) {
        tab?.customView?.let {
            (it as? TextView)?.apply {
                setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            }?.apply {
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_icon_arrow_down,
                0
            )
        }
    }

    /**
     * Acts only for tabs whose tag is a DetailTopInfo and that have a custom view. The choice is
     * made by the tag's own code, not by the presenter's selectTabType.
     */
    override fun onTabReselected(tab: UITabLayout.Tab?) {
        if (tab == null) {
            return
        }
        val tabInfo = tab.tag as? DetailTopInfo
        if (tabInfo != null) {
            tab.customView?.let {
                when (tabInfo.code) {
                    // Each child becomes a menu entry titled by its title, with the child itself
                    // as payload. TabReselectedItemClickListener receives the presenter and this
                    // tab to act on the pick.
                    2 -> {
                        //显示二级列表 选择视图
                        val menuGroups = ArrayList<SelectMenuInfo>()
                        if (tabInfo.children?.isNotEmpty() == true) {
                            tabInfo.children?.forEach {
                                menuGroups.add(
                                    SelectMenuInfo(
                                        it.title,
                                        it
                                    )
                                )
                            }
                        } else {
                            // With no children there is nothing to choose, so no dialog is shown.
                            return
                        }
                        UIOptionListDialog.createDefaultDialog(
                            layout.context,
                            menuGroups
                        ).apply {
                            setOnItemClickListener(TabReselectedItemClickListener(presenter, tab))
                        }.show()

                    }

                    // Same chooser as code 2, but a pick goes to
                    // TabReselectedTrackItemClickListener. Empty children simply show nothing
                    // here.
                    8 -> {
                        //显示二级列表 选择视图
                        val menuGroups = ArrayList<SelectMenuInfo>()
                        if (tabInfo.children?.isNotEmpty() == true) {
                            tabInfo.children?.forEach {
                                menuGroups.add(SelectMenuInfo(
                                    it.title,
                                    it
                                ))
                            }
                            UIOptionListDialog.createDefaultDialog(
                                layout.context,
                                menuGroups
                            ).apply {
                                setOnItemClickListener(TabReselectedTrackItemClickListener(tab, presenter))
                            }.show()
                        }
                    }

                    5 -> {
                        //微信排序切换
                        val weChatDialog = WechatSortDialog(presenter.context)
                        val model = presenter.pageDetailViewModel.uiModel
                        if (model != null) {
                            // The data type list is filled by requestChatDataType from the code 5
                            // branch of onTabSelected. Until those lists arrive, reselecting the
                            // tab does nothing.
                            if (model.weChatchatDataTypeList?.isNotEmpty() == true && model.weChatchatFollowUserInfoList?.isNotEmpty() == true) {
                                weChatDialog.setData(model.weChatchatDataTypeList!!, model.weChatchatFollowUserInfoList!!)
                                // Sort choices made in the dialog go to
                                // TabReselectedWechatSortListener, which holds the presenter.
                                weChatDialog.onProjectButtonClickListener = TabReselectedWechatSortListener(presenter)
                                weChatDialog.show()
                                // The list is scrolled to the top each time the sort dialog opens.
                                presenter.goTop()
                            }
                        }

                    }

                }

            }

        }
    }

}
