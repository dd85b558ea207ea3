/*
 * Opens the client detail page through WRouter on a Robolectric app and checks what its header,
 * tabs and tab lists show and what they send. Every endpoint is stubbed by LocalServer. setUp
 * serves the two role checks; each test serves the upper-details and operation-log calls plus
 * whatever its tab needs, opens the page with openDetail and waits with shows for the expected
 * texts. Request bodies are then read back from LocalServer to check the ids and stages the page
 * sent. Visitor-card tests start a MockWebServer as the config centre's CDN; tearDown shuts it,
 * restores the base URL and drops the cached config.
 */
package com.wellatra.xcrm.modules.client

import android.app.Activity
import android.app.Application
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.tab.UITabLayout
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.ClientListInfo
import com.wellatra.xcrm.model.ClientListItemInfo
import com.wellatra.xcrm.model.ClientListItemTextInfo
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.model.client.DetailHistoryPageInfo
import com.wellatra.xcrm.model.client.DetailTopHeadInfo
import com.wellatra.xcrm.model.client.DetailTopInfo
import com.wellatra.xcrm.model.client.PageDetailInfo
import com.wellatra.xcrm.model.client.DetailTabInfo
import com.wellatra.xcrm.model.client.TrackInfo
import com.wellatra.xcrm.model.client.Tracks
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.model.client.WeChatPrivateModelInfo
import com.wellatra.xcrm.model.client.WeChatProcessInfo
import com.wellatra.xcrm.model.client.WeChatProcessRequestData
import com.wellatra.xcrm.model.client.WeChatTextInfo
import com.wellatra.xcrm.model.client.WeChatchatDataType
import com.wellatra.xcrm.model.client.WeChatchatFollowUserInfo
import com.wellatra.xcrm.model.product.ProductContentText
import com.wellatra.xcrm.model.product.ProductInfoV2
import com.wellatra.xcrm.model.product.ProductV2ListInfo
import com.wellatra.xcrm.model.ret.DetailReturnItemInfo
import com.wellatra.xcrm.model.ret.DetailReturnListInfo
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.PageDetailActivity
import android.view.View
import com.wellatra.xcrm.modules.client.view.WechatSortDialog
import org.robolectric.shadows.ShadowDialog
import com.wellatra.xcrm.model.client.BigCustomer
import com.wellatra.xcrm.modules.client.view.webview.NestScrollWebView
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.model.client.FollowOptionBtn
import org.junit.Assert.assertEquals
import com.wellatra.xcrm.model.ClientStageTaskRes
import com.wellatra.xcrm.model.StageTaskInfo
import com.wellatra.xcrm.model.client.ProgressInfo
import com.wellatra.xcrm.model.client.SalesStageInfo
import com.wellatra.xcrm.modules.client.view.dialog.StageTaskDialog
import com.wellatra.library.groups.apollosdk.network.ApolloNetwork
import com.wellatra.library.groups.apollosdk.utils.ApolloCacheUtil
import com.wellatra.xcrm.model.client.DetailTrack
import com.wellatra.xcrm.model.client.DetailTrackInfoV2
import com.wellatra.xcrm.model.client.DetailContent
import com.wellatra.xcrm.model.client.BehaviorForm
import com.wellatra.xcrm.model.client.FormMedia
import com.wellatra.xcrm.model.client.FromContent
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.activity.prefile.PreFileActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The client detail page (/client/deatil): header, tabs and the lists of its tabs. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class ClientDetailTest {

    private lateinit var app: Application
    private val api = "/zq/crm/api/app"

    @Before
    fun setUp() {
        app = AppRun.begin()
        // Both role checks answer true, so the detail and list views are allowed.
        LocalServer.serve("$api/privatesea/appViewDetailsRole") { true }
        LocalServer.serve("$api/privatesea/appViewListRole") { true }
    }

    /**
     * Set only by visitorCards; while it is null, tearDown leaves the config centre untouched.
     */
    private var cdn: MockWebServer? = null
    /**
     * The CDN base URL as it was when the test instance was built, restored in tearDown.
     */
    private val cdnBaseUrl = ApolloNetwork.cdnBaseUrl

    @After
    fun tearDown() {
        cdn?.let {
            it.shutdown()
            ApolloNetwork.cdnBaseUrl = cdnBaseUrl
            // The sales-config fetched from the mock CDN is cached, so it is removed here or a
            // later test would read this test's values.
            ApolloCacheUtil.INSTANCE.removeApolloConfig("sales-config")
        }
        AppRun.end()
    }

    /**
     * Builds an upper-details answer with the given tabs and isPrivate 1, and a header holding a
     * company name and a phone entry that shows can wait for.
     */
    private fun detail(vararg tabs: DetailTopInfo) = PageDetailInfo(
        tabList = arrayListOf(*tabs), isPrivate = 1,
        head = DetailTopHeadInfo(mid = arrayListOf(DetailTopInfo(value = "星河贸易"), DetailTopInfo(objectName = "电话", value = "13800000001"))))

    private fun open(route: String, cls: Class<out Activity>): Activity {
        // Navigation runs after AppRun.mainPage; the intent for cls is then picked from the app's
        // started activities, and others are drained and skipped.
        AppRun.mainPage(app)
        WRouter.getInstance().build(route).navigation()
        val intent = StartFlow.waitFor("the page $route") {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
        }
        // Toasts are cleared once the page opens, so later checks only see toasts raised by the
        // test's own taps.
        return StartFlow.open(intent).also { AppRun.toasts.clear() }
    }

    private fun openDetail(id: String = "c1") =
        open(RoutePath.withParam("/client/deatil", hashMapOf<String, Any>("stage" to "o_customer", "id" to id)), PageDetailActivity::class.java)

    /**
     * Waits until every text is on the page at once; on timeout it rethrows with the requests made
     * and the texts shown, so a failure tells what the page asked for and displayed.
     */
    private fun shows(page: Activity, vararg texts: String) = try {
        StartFlow.waitFor("${texts.toList()} on the page") { StartFlow.texts(page.window.decorView).takeIf { it.containsAll(texts.toList()) } }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("${e.message}; asked ${LocalServer.requests}; shows ${StartFlow.texts(page.window.decorView)}", e)
    }

    @Test
    fun detailShowsHeaderAndTheProcessTab() {
        // Two tabs give two titles; the first tab lists the operation log.
        LocalServer.serve("$api/privatesea/upperdetails") { detail(DetailTopInfo("跟进记录", 2), DetailTopInfo("关联商机", 3)) }
        LocalServer.serve("$api/privatesea/operationlog") {
            DetailHistoryPageInfo(arrayListOf(DetailHistoryInfo(userName = "王五", content = "电话沟通了报价"), DetailHistoryInfo(userName = "王五", content = "上门拜访")), 1)
        }
        val page = openDetail()
        shows(page, "星河贸易", "跟进记录", "关联商机", "电话沟通了报价", "上门拜访")
        val body = LocalServer.taken("$api/privatesea/operationlog").last().body
        // The log request must carry the route's id and stage.
        assertTrue(body, body.contains("\"id\":\"c1\"") && body.contains("\"stage\":\"o_customer\""))
    }

    @Test
    fun aHeaderWithoutIconAndWithAnEmptyMidListStillShowsThePage() {
        // The header has an empty mid list, and the body has one entry with only objectName and
        // customerName; the page must still show those values.
        LocalServer.serve("$api/privatesea/upperdetails") {
            detail(DetailTopInfo("跟进记录", 2)).apply {
                head = DetailTopHeadInfo(mid = arrayListOf())
                body = arrayListOf(DetailTopInfo(objectName = "关联客户", customerName = "星河贸易"))
            }
        }
        LocalServer.serve("$api/privatesea/operationlog") { DetailHistoryPageInfo(arrayListOf(), 1) }
        shows(openDetail(), "关联客户", "星河贸易")
    }

    @Test
    fun aFollowUpOfTheUsersOwnIsDeletedFromItsMenuAnotherUsersIsRefused() {
        val delete = "/zq/crm/demeter/sales/app/followup/record:delete"
        // opType 8 with a delete button gives a follow-up row with a menu; userId is what the
        // delete permission is decided by in this test.
        fun followUp(id: String, userId: String, content: String) = DetailHistoryInfo(userName = "王五", userId = userId, id = id, opType = 8, content = content,
            buttonList = arrayListOf(FollowOptionBtn("delete", "删除")))
        LocalServer.serve("$api/privatesea/upperdetails") { detail(DetailTopInfo("跟进记录", 2)) }
        LocalServer.serve("$api/privatesea/operationlog") {
            DetailHistoryPageInfo(arrayListOf(followUp("12", "70", "上门拜访"), followUp("13", "71", "电话沟通了报价")), 1)
        }
        LocalServer.serve(delete) { true }
        val page = openDetail()
        // User 70 owns follow-up 12 but not 13, so deleting 13 must be refused and deleting 12
        // allowed.
        DubboAdapter.get(ILoginInfo::class.java).saveLoginInfo(LoginInfo().apply { token = "token-1"; userWid = 70L; indexType = LoginInfo.INDEX_TYPE_MAIN })
        shows(page, "上门拜访", "电话沟通了报价")
        fun menuOf(content: String) {
            // Finds the laid-out row whose texts include the content, taps its more button, then
            // taps the delete entry of the option list that opens.
            val list = page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
            (0 until list.childCount).map { list.getChildAt(it) }.first { StartFlow.texts(it).contains(content) }.findViewById<View>(R.id.moreBtn).performClick()
            val options = StartFlow.waitFor("the option list") { (ShadowDialog.getLatestDialog() as? UIOptionListDialog)?.takeIf { it.isShowing }?.recyclerView }
            StartFlow.waitFor("删除") { (0 until options.childCount).map { options.getChildAt(it) }.firstOrNull { StartFlow.texts(it).contains("删除") } }.performClick()
        }
        menuOf("电话沟通了报价")
        // The other user's record is refused with this toast and no delete request.
        StartFlow.waitFor("the refusal") { AppRun.toasts.firstOrNull { it == "无法编辑没有权限的跟进记录模板" } }

        menuOf("上门拜访")
        // The confirmation is whichever showing dialog is not the option list.
        val confirm = StartFlow.waitFor("the confirmation") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !is UIOptionListDialog } }
        assertTrue(StartFlow.texts(confirm.window!!.decorView).contains("确定要删除此条跟进记录吗？"))
        StartFlow.textViews(confirm.window!!.decorView).first { it.text.toString() == "删除" }.performClick()
        val body = StartFlow.waitFor(delete) { LocalServer.taken(delete).firstOrNull() }.body
        // The delete body carries id 12 as a number.
        assertTrue(body, body.contains("\"data\":{\"id\":12}"))
        // Exactly one delete request, so the refused tap sent none.
        assertEquals(1, LocalServer.taken(delete).size)
    }

    @Test
    fun aStagesTaskMarkShowsItsTasksAndAStageWithoutTasksShowsNothing() {
        val tasks = "$api/stage/task/list"
        LocalServer.serve("$api/privatesea/upperdetails") {
            detail(DetailTopInfo("跟进记录", 2)).apply {
                // s1 is the current stage; both stages have showTask 1, so each shows a task mark.
                process = ProgressInfo(salesStage = "s1", list = arrayListOf(SalesStageInfo(id = "s1", stageName = "初步接洽", stagePercent = 10, showTask = 1), SalesStageInfo(id = "s2", stageName = "方案报价", stagePercent = 40, showTask = 1)))
            }
        }
        LocalServer.serve("$api/privatesea/operationlog") { DetailHistoryPageInfo(arrayListOf(), 1) }
        // The first tap gets an empty task list.
        LocalServer.serve(tasks) { ClientStageTaskRes(listOf(), 0) }
        val page = openDetail()
        shows(page, "初步接洽", "方案报价")
        // Walks up from the stage's name to the nearest ancestor that holds a bottomView and taps
        // that mark.
        fun tapTasksOf(stageName: String) = StartFlow.textViews(page.findViewById(R.id.list_detail_process)).first { it.text.toString() == stageName }
            .let { generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.findViewById<View>(R.id.bottomView) != null } }
            .findViewById<View>(R.id.bottomView).performClick()
        tapTasksOf("初步接洽")
        StartFlow.waitFor(tasks) { LocalServer.taken(tasks).firstOrNull() }
        // There is no dialog to wait for, so the main looper is idled several times to give any
        // dialog a chance to appear before asserting none did.
        repeat(10) { Thread.sleep(30); shadowOf(android.os.Looper.getMainLooper()).idle() }
        assertTrue(ShadowDialog.getLatestDialog() !is StageTaskDialog)

        // Re-served before the second tap with two tasks, one of them done (taskStatus 1) and a
        // total of 1.
        LocalServer.serve(tasks) { ClientStageTaskRes(listOf(StageTaskInfo(1, taskName = "发送报价单", taskStatus = 1), StageTaskInfo(2, taskName = "确认预算", taskStatus = 0)), 1) }
        tapTasksOf("方案报价")
        val dialog = StartFlow.waitFor("the stage's tasks") { (ShadowDialog.getLatestDialog() as? StageTaskDialog)?.takeIf { it.isShowing } }
        val shown = StartFlow.waitFor("the tasks") { StartFlow.texts(dialog.window!!.decorView).takeIf { it.contains("确认预算") } }
        // The header sums up two tasks with one finished, followed by both task names.
        assertTrue(shown.toString(), shown.containsAll(listOf("方案报价", "共2个阶段任务，已完成 1", "发送报价单", "确认预算")))
        val body = LocalServer.taken(tasks).last().body
        // The second request asks for stage s2 of client c1.
        assertTrue(body, body.contains("\"saleStageId\":\"s2\"") && body.contains("\"businessId\":\"c1\"") && body.contains("\"stage\":\"o_customer\""))
    }

    @Test
    fun tappingTheRelatedTabListsTheRelatedRecords() {
        LocalServer.serve("$api/privatesea/upperdetails") { detail(DetailTopInfo("跟进记录", 2), DetailTopInfo("关联商机", 3)) }
        LocalServer.serve("$api/privatesea/operationlog") { DetailHistoryPageInfo(arrayListOf(), 1) }
        // Two related records, each with one name field.
        LocalServer.serve("$api/list") {
            ClientListInfo(listOf("n1" to "年度采购", "n2" to "二期扩容").map { (id, name) ->
                ClientListItemInfo(id, dataList = listOf(ClientListItemTextInfo("name", content = name))) }, 2, 1, 1)
        }
        val page = openDetail()
        shows(page, "关联商机")
        val tabs = page.findViewById<UITabLayout>(R.id.detail_page_uitablyout)
        // Index 1 is the related tab, the second in the served list.
        tabs.getTabAt(1)!!.view.performClick()
        shows(page, "年度采购", "二期扩容")
        val body = LocalServer.taken("$api/list").last().body
        // The related list asks for stage o_niche with the client as its source.
        assertTrue(body, body.contains("\"stage\":\"o_niche\"") && body.contains("\"sourceStage\":\"o_customer\"") && body.contains("\"sourceStageKey\":\"c1\""))
    }

    /**
     * Waits for the title, then taps the tab whose text equals it, so a test need not know the
     * tab's index.
     */
    private fun tapTab(page: Activity, title: String) {
        shows(page, title)
        val tabs = page.findViewById<UITabLayout>(R.id.detail_page_uitablyout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text?.toString() == title }.view.performClick()
    }

    @Test
    fun theProductTabListsTheProducts() {
        LocalServer.serve("$api/privatesea/upperdetails") { detail(DetailTopInfo("跟进记录", 2), DetailTopInfo("产品", 9)) }
        LocalServer.serve("$api/privatesea/operationlog") { DetailHistoryPageInfo(arrayListOf(), 1) }
        LocalServer.serve("$api/niche/product/newList") {
            // Each product carries a name and a price property; the page shows the price with its
            // label.
            ProductV2ListInfo(listOf("云客服套餐" to "999", "外呼线路" to "500").map { (name, price) ->
                ProductInfoV2(otherPropertyList = listOf(ProductContentText("name", "名称", name), ProductContentText("price", "单价", price))) }, false)
        }
        val page = openDetail()
        tapTab(page, "产品")
        // Label and value are joined by a full-width colon, as in the served label.
        shows(page, "单价：999", "单价：500")
        val body = LocalServer.taken("$api/niche/product/newList").last().body
        assertTrue(body, body.contains("\"key\":\"c1\"") && body.contains("\"stage\":\"o_customer\""))
    }

    @Test
    fun theReturnsTabListsTheClientsPayments() {
        val returns = "/zq/crm/trade/app/returnedMoney/customer/relationList"
        LocalServer.serve("$api/privatesea/upperdetails") { detail(DetailTopInfo("跟进记录", 2), DetailTopInfo("回款", 30)) }
        LocalServer.serve("$api/privatesea/operationlog") { DetailHistoryPageInfo(arrayListOf(), 1) }
        LocalServer.serve(returns) {
            // Two payments, with hasNext false so no further page is expected.
            DetailReturnListInfo(mutableListOf(DetailReturnItemInfo("R001", "1000", "2026-12-01"), DetailReturnItemInfo("R002", "2000", "2026-12-02")), totalCount = 2, hasNext = false)
        }
        val page = openDetail()
        tapTab(page, "回款")
        shows(page, "R001", "回款金额：1000", "R002", "回款金额：2000")
        val body = LocalServer.taken(returns).last().body
        // Payments are requested by customerKey c1.
        assertTrue(body, body.contains("\"customerKey\":\"c1\""))
    }

    /** A detail with a WeCom chat tab (relation u1), its message types, employees and binding. */
    private fun serveWeComTab() {
        // Tab type 5 carries relation u1, which the chat request must send as unionId.
        LocalServer.serve("$api/privatesea/upperdetails") { detail(DetailTopInfo("跟进记录", 2), DetailTopInfo("企微聊天", 5, wechatRelationId = "u1")) }
        LocalServer.serve("$api/privatesea/operationlog") { DetailHistoryPageInfo(arrayListOf(), 1) }
        LocalServer.serve("/zq/wecom/thirdApplication/chatDataType") { arrayListOf(WeChatchatDataType("全部", 0), WeChatchatDataType("图片", 2)) }
        LocalServer.serve("/zq/wecom/thirdApplication/customerFollowUserIds") { arrayListOf(WeChatchatFollowUserInfo("w1", "王五", "ext1"), WeChatchatFollowUserInfo("w2", "赵六", "ext1")) }
        LocalServer.serve("/zq/wecom/bind/info") { WeChatPrivateModelInfo(7, 7, 1, "corp", 0) }
    }

    @Test
    fun theWeComTabShowsTheChats() {
        serveWeComTab()
        LocalServer.serve("/zq/wecom/thirdApplication/customerChatData") {
            // One message by employee w1 and one by the external contact ext1; both texts must
            // show.
            WeChatProcessRequestData(2, arrayListOf(WeChatProcessInfo("m1", "w1", "王五", msgtype = "text", msgtime = "2026-12-10 10:00:00", text = WeChatTextInfo("您好，报价已发")),
                WeChatProcessInfo("m2", "ext1", "张总", msgtype = "text", msgtime = "2026-12-10 10:05:00", text = WeChatTextInfo("收到，谢谢"))))
        }
        val page = openDetail()
        shows(page, "企微聊天")
        page.findViewById<UITabLayout>(R.id.detail_page_uitablyout).getTabAt(1)!!.view.performClick()
        shows(page, "您好，报价已发", "收到，谢谢")
        val body = LocalServer.taken("/zq/wecom/thirdApplication/customerChatData").last().body
        // The first load asks for employee w1, the first served employee, and type 0, the first
        // served message type.
        assertTrue(body, body.contains("\"unionId\":\"u1\"") && body.contains("\"userid\":\"w1\"") && body.contains("\"messageType\":0"))
    }

    @Test
    fun theWeComTabTappedAgainFiltersTheChatsByTypeAndEmployee() {
        serveWeComTab()
        LocalServer.serve("/zq/wecom/thirdApplication/customerChatData") {
            WeChatProcessRequestData(1, arrayListOf(WeChatProcessInfo("m1", "w1", "王五", msgtype = "text", msgtime = "2026-12-10 10:00:00", text = WeChatTextInfo("您好，报价已发"))))
        }
        val page = openDetail()
        shows(page, "企微聊天")
        val tab = page.findViewById<UITabLayout>(R.id.detail_page_uitablyout).getTabAt(1)!!
        tab.view.performClick()
        shows(page, "您好，报价已发")
        // Re-served so the filtered load returns a different message to wait for.
        LocalServer.serve("/zq/wecom/thirdApplication/customerChatData") {
            WeChatProcessRequestData(1, arrayListOf(WeChatProcessInfo("m3", "w2", "赵六", msgtype = "text", msgtime = "2026-12-11 09:00:00", text = WeChatTextInfo("合同图片见附件"))))
        }
        // Tapping the already selected tab again opens the filter dialog.
        tab.view.performClick()
        val dialog = StartFlow.waitFor("the sort dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it is WechatSortDialog } }
        val root = dialog.window!!.decorView
        assertTrue(StartFlow.texts(root).containsAll(listOf("聊天类型", "全部", "图片", "员工", "王五", "赵六")))
        // Taps the row that holds the label, i.e. the parent of its text view.
        fun tap(text: String) = (StartFlow.textViews(root).first { it.text.toString() == text }.parent as View).performClick()
        tap("图片")
        tap("赵六")
        // Confirming must reload with type 2 and employee w2, the two choices just tapped.
        dialog.findViewById<View>(R.id.commitTxtView).performClick()
        shows(page, "合同图片见附件")
        val body = LocalServer.taken("/zq/wecom/thirdApplication/customerChatData").last().body
        assertTrue(body, body.contains("\"userid\":\"w2\"") && body.contains("\"messageType\":2"))
    }

    @Test
    fun theGuestTabLoadsTheCompanysH5PageInTheDetail() {
        LocalServer.serve("$api/privatesea/upperdetails") {
            // The header's bigCustomer DPID must end up in the tab's H5 URL.
            detail(DetailTopInfo("跟进记录", 2), DetailTopInfo("客户画像", 10)).apply { head!!.bigCustomer = BigCustomer().apply { DPID = "dp-1" } }
        }
        LocalServer.serve("$api/privatesea/operationlog") { DetailHistoryPageInfo(arrayListOf(), 1) }
        val page = openDetail()
        tapTab(page, "客户画像")
        // Waits for a web view that has loaded a URL, since the tab's web view may exist before it
        // loads.
        val web = StartFlow.waitFor("the H5 tab") { webViews(page.window.decorView).firstOrNull { shadowOf(it).lastLoadedUrl != null } }
        // Decoded so that the JSON carried in the URL can be matched as plain text.
        val url = java.net.URLDecoder.decode(shadowOf(web).lastLoadedUrl, "UTF-8")
        assertTrue(url, url.contains("/client/index.html#/client/client-guest/") && url.contains("\"DPID\":\"dp-1\""))
    }

    /**
     * Depth-first search of the view tree for every NestScrollWebView.
     */
    private fun webViews(view: View): List<NestScrollWebView> = when (view) {
        is NestScrollWebView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theTracksTabShowsTheVisitorsTracks() {
        val tracks = "/zq/sbc/visitor/interaction/list"
        LocalServer.serve("$api/privatesea/upperdetails") {
            // One child tab, code 1, shown by default, gives the tracks list.
            detail(DetailTopInfo("跟进记录", 2), DetailTopInfo("动态", 8, children = arrayListOf(
                DetailTabInfo(title = "轨迹", code = "1", unionId = "u1", customerName = "张总", userWid = 5, source = 1, customerUUID = "uu1", defaultDisplay = true))))
        }
        LocalServer.serve("$api/privatesea/operationlog") { DetailHistoryPageInfo(arrayListOf(), 1) }
        LocalServer.serve(tracks) {
            Tracks(arrayListOf(TrackInfo().apply { content = "浏览了产品手册"; behaviorTime = 1765350000000 },
                TrackInfo().apply { content = "打开了名片"; behaviorTime = 1765353600000 }), 1)
        }
        val page = openDetail()
        // The login with pid 7 is saved after opening; the tracks request must carry that pid.
        DubboAdapter.get(ILoginInfo::class.java).saveLoginInfo(LoginInfo().apply { token = "token-1"; pid = 7L; indexType = LoginInfo.INDEX_TYPE_MAIN })
        shows(page, "跟进记录")
        page.findViewById<UITabLayout>(R.id.detail_page_uitablyout).getTabAt(1)!!.view.performClick()
        shows(page, "浏览了产品手册", "打开了名片")
        val body = LocalServer.taken(tracks).last().body
        // The request must carry the child tab's customerUUID and the saved pid.
        assertTrue(body, body.contains("\"customerUUID\":\"uu1\"") && body.contains("\"pid\":7"))
    }

    /** The visitor-card tab ("动态" > code 0) over the config centre's sales-config, served by [config] (the config CDN). */
    private fun visitorCards(bound: Boolean, cards: ArrayList<DetailTrackInfoV2> = arrayListOf(
        DetailTrackInfoV2().apply { detailContents = arrayListOf(DetailContent(1, "查看了电子名片")); behaviorTime = 1765350000000 },
        DetailTrackInfoV2().apply { detailContents = arrayListOf(DetailContent(1, "转发了产品手册")); behaviorTime = 1765353600000 })): Activity {
        // Answers every path with the same config JSON: plugin type 5 and the bind tip text.
        val config = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = MockResponse().setHeader("Content-Type", "application/json")
                    .setBody("{\"market-assistant-plugin-type\":\"5\",\"market-assistant-plugin-permission-bind-tip\":\"绑定服务号后可查看访客名片轨迹\"}")
            }
            start()
        }
        // Stored so tearDown shuts this server and restores the config state.
        cdn = config
        // Config-centre fetches now go to this server under /cdn.
        ApolloNetwork.cdnBaseUrl = config.url("/cdn").toString()
        LocalServer.serve("$api/privatesea/upperdetails") {
            detail(DetailTopInfo("跟进记录", 2), DetailTopInfo("动态", 8, children = arrayListOf(DetailTabInfo(title = "名片轨迹", code = "0", defaultDisplay = true))))
        }
        LocalServer.serve("$api/privatesea/operationlog") { DetailHistoryPageInfo(arrayListOf(), 1) }
        LocalServer.serve("/zq/sales/application/sale/isPurchasePlugin") { true }
        // The permission map is keyed by plugin type 5; bound chooses between the cards and the
        // bind tip.
        LocalServer.serve("/zq/sales/application/sale/permission/isPermission") { hashMapOf("5" to bound) }
        LocalServer.serve("/zq/sbc/visitor/interaction/trackList") { DetailTrack(cards, 1) }
        val page = openDetail()
        DubboAdapter.get(ILoginInfo::class.java).saveLoginInfo(LoginInfo().apply { token = "token-1"; pid = 7L; indexType = LoginInfo.INDEX_TYPE_MAIN })
        shows(page, "动态")
        page.findViewById<UITabLayout>(R.id.detail_page_uitablyout).getTabAt(1)!!.view.performClick()
        return page
    }

    @Test
    fun theVisitorCardTabOfABoundServiceShowsTheCards() {
        val page = visitorCards(bound = true)
        shows(page, "查看了电子名片", "转发了产品手册")
        val body = LocalServer.taken("/zq/sbc/visitor/interaction/trackList").last().body
        // type 0 is the child tab's code, and pid 7 comes from the saved login.
        assertTrue(body, body.contains("\"businessId\":\"c1\"") && body.contains("\"type\":\"0\"") && body.contains("\"pid\":7"))
        // The plugin check must ask for the type the config gave.
        assertTrue(LocalServer.taken("/zq/sales/application/sale/isPurchasePlugin").last().body.contains("\"pluginType\":\"5\""))
    }

    @Test
    fun aVisitorCardsFormFileOpensTheFilePreviewAndAFileWithoutUrlOpensNothing() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A form card is a title item of type 1 plus a type 2 item holding the form as JSON, whose
        // attachment field is itself JSON of one FormMedia.
        fun formCard(title: String, file: FormMedia, time: Long) = DetailTrackInfoV2().apply {
            isFormType = true; behaviorTime = time
            detailContents = arrayListOf(DetailContent(1, title), DetailContent(2, WJSON.toJSONString(BehaviorForm(arrayListOf(
                FromContent("姓名", "张总"), FromContent("附件", WJSON.toJSONString(arrayListOf(file)))), "报名表"))))
        }
        val page = visitorCards(true, arrayListOf(formCard("提交了报名表", FormMedia("报价单.pdf", "https://f.example/a/报价单.pdf"), 1765350000000),
            formCard("提交了询价表", FormMedia("说明.docx"), 1765353600000)))
        shows(page, "提交了报名表", "报价单.pdf", "提交了询价表", "说明.docx")
        fun tapFile(name: String) = StartFlow.textViews(page.window.decorView).first { it.text.toString() == name }.performClick()
        tapFile("报价单.pdf")
        val doc = StartFlow.waitFor("the file preview") {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == PreFileActivity::class.java.name }
        }
        // The preview gets the file's URL and name as extras.
        assertEquals("https://f.example/a/报价单.pdf", doc.getStringExtra("fileUrl"))
        assertEquals("报价单.pdf", doc.getStringExtra("fileName"))

        tapFile("说明.docx")
        // Idles the main looper to let any start happen, then expects no activity to have started.
        repeat(10) { Thread.sleep(30); shadowOf(android.os.Looper.getMainLooper()).idle() }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theVisitorCardTabWithoutTheServiceBoundShowsHowToBindIt() {
        val page = visitorCards(bound = false)
        // The tip comes from the config served by the mock CDN.
        shows(page, "绑定服务号后可查看访客名片轨迹")
        // When the service is not bound, the track list is never requested.
        assertTrue(LocalServer.taken("/zq/sbc/visitor/interaction/trackList").isEmpty())
    }

    @Test
    fun detailWithoutIdCloses() {
        // The route has no id, so the page must finish without asking for upper details.
        val page = open(RoutePath.withParam("/client/deatil", hashMapOf<String, Any>("stage" to "o_customer")), PageDetailActivity::class.java)
        StartFlow.waitFor("the page closing") { page.isFinishing.takeIf { it } }
        assertTrue(LocalServer.taken("$api/privatesea/upperdetails").isEmpty())
    }
}
