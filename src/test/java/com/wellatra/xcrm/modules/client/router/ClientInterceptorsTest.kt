/*
 * Checks the client router interceptors: each test builds a route the way the app's pages do, lets
 * WRouter run it through the interceptors and looks at what starts. An interceptor can open a
 * preview page, ask the server a permission or limit question first, or show a notice or a toast
 * instead of a page. setUp signs in and stores the company and user ids that later show up in
 * stored keys and request bodies. It then builds a page so a top activity exists. noPageAfter
 * proves an interceptor stopped a route: it waits for the check's request, lets the main looper
 * run, then expects no started activity.
 */
package com.wellatra.xcrm.modules.client.router

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.WebViewSdk
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.activity.client.preimageactivity.PreImageForH5Activity
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.model.CorpModelInfo
import com.wellatra.xcrm.modules.client.acitvity.createPage.CreatePageActivity
import com.wellatra.xcrm.modules.client.acitvity.createfollow.CreateFollowActivity
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.PageDetailActivity
import com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.AssociateGuideActivity
import com.wellatra.xcrm.modules.client.acitvity.trade.create.TradeCreatePageActivity
import com.wellatra.xcrm.common.activity.prefile.PreFileActivity
import com.wellatra.xcrm.common.activity.video.GuidePlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import com.wellatra.library.groups.webviewsdk.OfflineModules
import com.wellatra.library.groups.webviewsdk.activity.WMWebViewActivity
import java.io.File

/** The client router interceptors (WRouter.initInterceptor), each on a route as the app's pages build it. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class ClientInterceptorsTest {

    private lateinit var app: Application
    /**
     * Prefix shared by the permission and limit endpoints the interceptors call.
     */
    private val api = "/zq/crm/api/app"

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
        // the company and user of the signed-in account
        val login = DubboAdapter.get(ILoginInfo::class.java)
        // pid 7 and userWid 70 are the ids that reappear in the stored keys and in the corp
        // request of anyRouteFetchesTheCompanysCrmTabsAndModel.
        login.saveLoginInfo(login.loginInfo!!.apply { pid = 7L; userWid = 70L })
        Robolectric.buildActivity(AssociateGuideActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    /**
     * Runs the route through WRouter, and so through every registered interceptor.
     */
    private fun go(route: String) = WRouter.getInstance().build(route).navigation()

    private fun opened(cls: Class<*>) = StartFlow.started(app, cls)

    /**
     * Parses the page's param extra as JSON; !! fails the test when the page was started without
     * one.
     */
    private fun param(intent: Intent) = RouteParamUtil.parseWJSONObject(intent.getStringExtra("param"))!!

    /** After the check's answer, no page opened. */
    private fun noPageAfter(path: String) {
        // The stop can only happen after the check's answer, so the request must be seen first.
        StartFlow.waitFor(path) { LocalServer.taken(path).firstOrNull() }
        // Ten rounds of a short sleep and a main-looper idle give the interceptor's response
        // handling time to run before the check.
        repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        // No activity started from the app means the route was stopped.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun accessoryPreviewOfAnImageOpensTheImagePreviewAndAZipIsRefused() {
        go(RoutePath.withParam("/h5/client/accessory-preview", mapOf("fileElement" to mapOf("name" to "合同.jpg", "url" to "https://f.example/a/合同.jpg"))))
        // An image file opens the image preview with its url in the param.
        assertTrue(opened(PreImageForH5Activity::class.java).getStringExtra("param")!!.contains("https://f.example/a/合同.jpg"))

        go(RoutePath.withParam("/h5/client/accessory-preview", mapOf("fileElement" to mapOf("name" to "资料.zip", "url" to "https://f.example/a/资料.zip"))))
        // A zip gets a notice dialog instead of a page.
        val dialog = StartFlow.waitFor("the notice") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(StartFlow.texts(dialog.window!!.decorView).any { it.contains("移动端暂不支持下载/浏览mp3、zip、rar文件") })
    }

    @Test
    fun accessoryPreviewOfADocumentOpensTheFilePreviewAndOfAVideoThePlayer() {
        // Storage permissions are granted before the document preview is routed.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        go(RoutePath.withParam("/h5/client/accessory-preview", mapOf("fileElement" to mapOf("name" to "报价单.pdf", "url" to "https://f.example/a/报价单.pdf"))))
        val doc = opened(PreFileActivity::class.java)
        // The document's url and name reach PreFileActivity as separate extras.
        assertEquals("https://f.example/a/报价单.pdf", doc.getStringExtra("fileUrl"))
        assertEquals("报价单.pdf", doc.getStringExtra("fileName"))

        go(RoutePath.withParam("/h5/client/accessory-preview", mapOf("fileElement" to mapOf("name" to "演示.mp4", "url" to "https://f.example/a/演示.mp4"))))
        // A video opens the player with its url in the param.
        assertTrue(opened(GuidePlayerActivity::class.java).getStringExtra("param")!!.contains("https://f.example/a/演示.mp4"))
    }

    @Test
    fun detailOpensOnlyWhenTheServerAllowsIt() {
        LocalServer.serve("$api/privatesea/appViewDetailsRole") { false }
        go(RoutePath.withParam("/client/deatil", mapOf("id" to "c-1", "stage" to "o_customer", "sourceId" to "s-1")))
        noPageAfter("$api/privatesea/appViewDetailsRole")
        // The route's sourceId goes to the detail check as relationKey.
        assertTrue(LocalServer.taken("$api/privatesea/appViewDetailsRole").single().body.contains("\"relationKey\":\"s-1\""))

        LocalServer.serve("$api/privatesea/appViewDetailsRole") { true }
        // This second route has no sourceId; with the check allowing it, the detail page opens
        // with the route's id.
        go(RoutePath.withParam("/client/deatil", mapOf("id" to "c-1", "stage" to "o_customer")))
        assertEquals("c-1", param(opened(PageDetailActivity::class.java)).getString("id"))
    }

    @Test
    fun createWithTheLimitCheckStopsWhenTheLimitIsReached() {
        LocalServer.serve("$api/privatesea/establishcontactlimit") { false }

        // scene checklimit makes the create route ask the contact limit first.
        go(RoutePath.withParam("/client/private/create", mapOf("stage" to "o_contacts", "objectId" to "o_contacts", "scene" to "checklimit", "id" to "c-2")))

        noPageAfter("$api/privatesea/establishcontactlimit")
        // The limit check sends just the record id inside a data wrapper.
        assertTrue(LocalServer.taken("$api/privatesea/establishcontactlimit").single().body.contains("\"data\":{\"id\":\"c-2\"}"))
        LocalServer.serve("$api/privatesea/establishcontactlimit") { true }
        go(RoutePath.withParam("/client/private/create", mapOf("stage" to "o_contacts", "objectId" to "o_contacts", "scene" to "checklimit", "id" to "c-2")))
        // Once the limit check answers true, the create page opens.
        opened(CreatePageActivity::class.java)
    }

    @Test
    fun ownershipSceneOpensThePageOnlyForTheHolder() {
        // Both checks are served because checkownership adds the hold check before the detail
        // check.
        LocalServer.serve("$api/checkhold") { true }
        LocalServer.serve("$api/privatesea/appViewDetailsRole") { true }

        go(RoutePath.withParam("/client/deatil", mapOf("id" to "c-3", "stage" to "o_customer", "routeScene" to "checkownership")))

        opened(PageDetailActivity::class.java)
        // The hold check is asked for one record, size 1.
        assertTrue(LocalServer.taken("$api/checkhold").single().body.contains("\"size\":1"))
    }

    @Test
    fun ownershipRefusedByTheServerShowsItsMessageAndOpensNothing() {
        // A 403 carries the message that must reach the user.
        LocalServer.serveError("$api/checkhold", 403, "该客户已不在你名下")
        LocalServer.serve("$api/privatesea/appViewDetailsRole") { true }

        go(RoutePath.withParam("/client/deatil", mapOf("id" to "c-3", "stage" to "o_customer", "routeScene" to "checkownership")))

        noPageAfter("$api/checkhold")
        // The toast must equal the server's message exactly.
        StartFlow.waitFor("the server's message") { AppRun.toasts.firstOrNull { it == "该客户已不在你名下" } }
    }

    @Test
    fun followOpensTheH5FollowPageOrWithoutTheTemplateTheNativeOne() {
        val modules = OfflineModules("client")
        try {
            // The follow route opens the H5 page only while the client module is running.
            modules.start(app, File(app.filesDir, "web"))
            go(RoutePath.withParam("/client/private/createfollow", mapOf("id" to "c-4", "stage" to "o_customer")))
            assertTrue(opened(WMWebViewActivity::class.java).getStringExtra("url")!!.contains("follow-create"))
        } finally {
            // The module is stopped before the second route, whose isMould false opens the native
            // page.
            modules.cdn.shutdown()
        }
        go(RoutePath.withParam("/client/private/createfollow", mapOf("id" to "c-4", "stage" to "o_customer", "isMould" to false)))
        assertEquals("c-4", param(opened(CreateFollowActivity::class.java)).getString("id"))
    }

    @Test
    fun createAnOrderOpensTheTradeCreatePage() {
        go(RoutePath.withParam("/client/private/create", mapOf("stage" to "o_order", "objectId" to "o_order")))
        // The order stage is passed on to the trade create page.
        assertEquals("o_order", param(opened(TradeCreatePageActivity::class.java)).getString("stage"))
    }

    @Test
    fun anyRouteFetchesTheCompanysCrmTabsAndModel() {
        LocalServer.serve("/zq/menu/config/module") { "{\"tabs\":[\"o_customer\"]}" }
        LocalServer.serve("/zq/org/app/corp/getCorpDetail") { CorpInfo(model = CorpModelInfo(customer = 1)) }

        go(RoutePath.withParam("/client/private/create", mapOf("stage" to "o_order", "objectId" to "o_order")))

        // The corp model is stored under a key ending in the company's pid, 7.
        StartFlow.waitFor("the stored model") { BaseSP().getString("xk_client_mode_7", null)?.takeIf { it.contains("\"customer\":1") } }
        // The tabs are stored under pid 7 and userWid 70.
        StartFlow.waitFor("the stored tabs") { WebViewSdk.getInstance().getWebData("7_70_CRM_MODULE_CONFIG")?.takeIf { it.contains("o_customer") } }
        // The corp request sends pid 7 as a string.
        assertTrue(LocalServer.taken("/zq/org/app/corp/getCorpDetail").first().body.contains("\"pid\":\"7\""))
    }
}
