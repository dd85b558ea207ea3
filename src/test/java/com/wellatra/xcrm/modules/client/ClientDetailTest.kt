package com.wellatra.xcrm.modules.client

import android.app.Activity
import android.app.Application
import android.content.Context
import com.wellatra.library.groups.uis.toast.ToastUtil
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
import java.lang.reflect.Method

/** The client detail page (/client/deatil): header, tabs and the lists of its tabs. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class ClientDetailTest {

    private lateinit var app: Application
    private val toasts = ArrayList<String>()
    private val api = "/zq/crm/api/app"

    @Before
    fun setUp() {
        app = AppRun.begin()
        ToastUtil.onToastInterceptor = object : ToastUtil.OnToastInterceptor {
            override fun onToastBefore(context: Context?, str: String, duration: Int, gravity: Int) = toasts.add(str)
            override fun onToastHookLog(method: Method?) {}
        }
        LocalServer.serve("$api/privatesea/appViewDetailsRole") { true }
        LocalServer.serve("$api/privatesea/appViewListRole") { true }
    }

    @After
    fun tearDown() {
        ToastUtil.onToastInterceptor = null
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
        return StartFlow.open(intent).also { toasts.clear() }
    }

    private fun openDetail(id: String = "c1") =
        open(RoutePath.withParam("/client/deatil", hashMapOf<String, Any>("stage" to "o_customer", "id" to id)), PageDetailActivity::class.java)

    private fun shows(page: Activity, vararg texts: String) =
        StartFlow.waitFor("${texts.toList()} on the page") { StartFlow.texts(page.window.decorView).takeIf { it.containsAll(texts.toList()) } }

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

    @Test
    fun detailWithoutIdCloses() {
        val page = open(RoutePath.withParam("/client/deatil", hashMapOf<String, Any>("stage" to "o_customer")), PageDetailActivity::class.java)
        StartFlow.waitFor("the page closing") { page.isFinishing.takeIf { it } }
        assertTrue(LocalServer.taken("$api/privatesea/upperdetails").isEmpty())
    }
}
