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
import org.junit.After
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
        LocalServer.serve("$api/privatesea/appViewDetailsRole") { true }
        LocalServer.serve("$api/privatesea/appViewListRole") { true }
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    private fun detail(vararg tabs: DetailTopInfo) = PageDetailInfo(
        tabList = arrayListOf(*tabs), isPrivate = 1,
        head = DetailTopHeadInfo(mid = arrayListOf(DetailTopInfo(value = "星河贸易"), DetailTopInfo(objectName = "电话", value = "13800000001"))))

    private fun open(route: String, cls: Class<out Activity>): Activity {
        AppRun.mainPage(app)
        WRouter.getInstance().build(route).navigation()
        val intent = StartFlow.waitFor("the page $route") {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
        }
        return StartFlow.open(intent).also { AppRun.toasts.clear() }
    }

    private fun openDetail(id: String = "c1") =
        open(RoutePath.withParam("/client/deatil", hashMapOf<String, Any>("stage" to "o_customer", "id" to id)), PageDetailActivity::class.java)

    private fun shows(page: Activity, vararg texts: String) = try {
        StartFlow.waitFor("${texts.toList()} on the page") { StartFlow.texts(page.window.decorView).takeIf { it.containsAll(texts.toList()) } }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("${e.message}; asked ${LocalServer.requests}; shows ${StartFlow.texts(page.window.decorView)}", e)
    }

    @Test
    fun detailShowsHeaderAndTheProcessTab() {
        LocalServer.serve("$api/privatesea/upperdetails") { detail(DetailTopInfo("跟进记录", 2), DetailTopInfo("关联商机", 3)) }
        LocalServer.serve("$api/privatesea/operationlog") {
            DetailHistoryPageInfo(arrayListOf(DetailHistoryInfo(userName = "王五", content = "电话沟通了报价"), DetailHistoryInfo(userName = "王五", content = "上门拜访")), 1)
        }
        val page = openDetail()
        shows(page, "星河贸易", "跟进记录", "关联商机", "电话沟通了报价", "上门拜访")
        val body = LocalServer.taken("$api/privatesea/operationlog").last().body
        assertTrue(body, body.contains("\"id\":\"c1\"") && body.contains("\"stage\":\"o_customer\""))
    }

    @Test
    fun tappingTheRelatedTabListsTheRelatedRecords() {
        LocalServer.serve("$api/privatesea/upperdetails") { detail(DetailTopInfo("跟进记录", 2), DetailTopInfo("关联商机", 3)) }
        LocalServer.serve("$api/privatesea/operationlog") { DetailHistoryPageInfo(arrayListOf(), 1) }
        LocalServer.serve("$api/list") {
            ClientListInfo(listOf("n1" to "年度采购", "n2" to "二期扩容").map { (id, name) ->
                ClientListItemInfo(id, dataList = listOf(ClientListItemTextInfo("name", content = name))) }, 2, 1, 1)
        }
        val page = openDetail()
        shows(page, "关联商机")
        val tabs = page.findViewById<UITabLayout>(R.id.detail_page_uitablyout)
        tabs.getTabAt(1)!!.view.performClick()
        shows(page, "年度采购", "二期扩容")
        val body = LocalServer.taken("$api/list").last().body
        assertTrue(body, body.contains("\"stage\":\"o_niche\"") && body.contains("\"sourceStage\":\"o_customer\"") && body.contains("\"sourceStageKey\":\"c1\""))
    }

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
            ProductV2ListInfo(listOf("云客服套餐" to "999", "外呼线路" to "500").map { (name, price) ->
                ProductInfoV2(otherPropertyList = listOf(ProductContentText("name", "名称", name), ProductContentText("price", "单价", price))) }, false)
        }
        val page = openDetail()
        tapTab(page, "产品")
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
            DetailReturnListInfo(mutableListOf(DetailReturnItemInfo("R001", "1000", "2026-12-01"), DetailReturnItemInfo("R002", "2000", "2026-12-02")), totalCount = 2, hasNext = false)
        }
        val page = openDetail()
        tapTab(page, "回款")
        shows(page, "R001", "回款金额：1000", "R002", "回款金额：2000")
        val body = LocalServer.taken(returns).last().body
        assertTrue(body, body.contains("\"customerKey\":\"c1\""))
    }

    @Test
    fun theWeComTabShowsTheChats() {
        LocalServer.serve("$api/privatesea/upperdetails") { detail(DetailTopInfo("跟进记录", 2), DetailTopInfo("企微聊天", 5, wechatRelationId = "u1")) }
        LocalServer.serve("$api/privatesea/operationlog") { DetailHistoryPageInfo(arrayListOf(), 1) }
        LocalServer.serve("/zq/wecom/thirdApplication/chatDataType") { arrayListOf(WeChatchatDataType("全部", 0), WeChatchatDataType("图片", 2)) }
        LocalServer.serve("/zq/wecom/thirdApplication/customerFollowUserIds") { arrayListOf(WeChatchatFollowUserInfo("w1", "王五", "ext1"), WeChatchatFollowUserInfo("w2", "赵六", "ext1")) }
        LocalServer.serve("/zq/wecom/bind/info") { WeChatPrivateModelInfo(7, 7, 1, "corp", 0) }
        LocalServer.serve("/zq/wecom/thirdApplication/customerChatData") {
            WeChatProcessRequestData(2, arrayListOf(WeChatProcessInfo("m1", "w1", "王五", msgtype = "text", msgtime = "2026-12-10 10:00:00", text = WeChatTextInfo("您好，报价已发")),
                WeChatProcessInfo("m2", "ext1", "张总", msgtype = "text", msgtime = "2026-12-10 10:05:00", text = WeChatTextInfo("收到，谢谢"))))
        }
        val page = openDetail()
        shows(page, "企微聊天")
        page.findViewById<UITabLayout>(R.id.detail_page_uitablyout).getTabAt(1)!!.view.performClick()
        shows(page, "您好，报价已发", "收到，谢谢")
        val body = LocalServer.taken("/zq/wecom/thirdApplication/customerChatData").last().body
        assertTrue(body, body.contains("\"unionId\":\"u1\"") && body.contains("\"userid\":\"w1\"") && body.contains("\"messageType\":0"))
    }

    @Test
    fun theTracksTabShowsTheVisitorsTracks() {
        val tracks = "/zq/sbc/visitor/interaction/list"
        LocalServer.serve("$api/privatesea/upperdetails") {
            detail(DetailTopInfo("跟进记录", 2), DetailTopInfo("动态", 8, children = arrayListOf(
                DetailTabInfo(title = "轨迹", code = "1", unionId = "u1", customerName = "张总", userWid = 5, source = 1, customerUUID = "uu1", defaultDisplay = true))))
        }
        LocalServer.serve("$api/privatesea/operationlog") { DetailHistoryPageInfo(arrayListOf(), 1) }
        LocalServer.serve(tracks) {
            Tracks(arrayListOf(TrackInfo().apply { content = "浏览了产品手册"; behaviorTime = 1765350000000 },
                TrackInfo().apply { content = "打开了名片"; behaviorTime = 1765353600000 }), 1)
        }
        val page = openDetail()
        DubboAdapter.get(ILoginInfo::class.java).saveLoginInfo(LoginInfo().apply { token = "token-1"; pid = 7L; indexType = LoginInfo.INDEX_TYPE_MAIN })
        shows(page, "跟进记录")
        page.findViewById<UITabLayout>(R.id.detail_page_uitablyout).getTabAt(1)!!.view.performClick()
        shows(page, "浏览了产品手册", "打开了名片")
        val body = LocalServer.taken(tracks).last().body
        assertTrue(body, body.contains("\"customerUUID\":\"uu1\"") && body.contains("\"pid\":7"))
    }

    @Test
    fun detailWithoutIdCloses() {
        val page = open(RoutePath.withParam("/client/deatil", hashMapOf<String, Any>("stage" to "o_customer")), PageDetailActivity::class.java)
        StartFlow.waitFor("the page closing") { page.isFinishing.takeIf { it } }
        assertTrue(LocalServer.taken("$api/privatesea/upperdetails").isEmpty())
    }
}
