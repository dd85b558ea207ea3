/*
 * Drives the main page's CRM tab end to end against canned server answers. Each test registers
 * JSON answers with LocalServer before AppRun.mainPage starts the page, then polls the decor view
 * through StartFlow until the expected texts appear. The first test checks that the menus and task
 * counts from the server are listed and that a menu opens ClientV2ListActivity with its stage. The
 * second test checks that closing the activity entry, when the server answers without data, raises
 * no crash and leaves the entry and the tab's menu in place. Setup and teardown pair AppRun.begin
 * with AppRun.end, so every test starts from a fresh app.
 */
package com.wellatra.xcrm.modules.client

import android.app.Application
import android.os.Looper
import android.view.View
import com.wellatra.library.groups.crash.CrashDefenseSDK
import com.wellatra.library.groups.crash.ICrashDefenseListener
import com.wellatra.xcrm.model.IActivityInfo
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.tab.TabLayout
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.ClientUpcomingInfo
import com.wellatra.xcrm.model.MenuInfo
import com.wellatra.xcrm.modules.main.dialog.customtab.TabPacks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The CRM tab (/tab/client/index, ClientV2Fragment) that the server's tab config puts on the main page. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class ClientTabTest {

    /**
     * Set fresh by AppRun.begin before each test, and shared by the page launch and the shadow
     * that records started activities.
     */
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = AppRun.begin()
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    /**
     * Builds one server tab entry: the route selects the page the tab hosts, and needLogin is set
     * to "1" on every tab.
     */
    private fun tab(title: String, code: Int, route: String) = TabLayout.TabInfo().apply {
        this.title = title; this.code = code; this.route = route; needLogin = "1"
        fontColor = "#BCBFC3"; selectedFontColor = "#4F7AFD"; statusBarColor = "#ffffff"
    }

    /**
     * The stage is packed into the route's parameters, and the list page later gets it back in its
     * "param" extra; the second test asserts this with "o_clue".
     */
    private fun menu(title: String, stage: String) = MenuInfo(title = title, sceneId = 1, basicFunctionFlag = 0, clientType = 2, level = 1,
        route = RoutePath.withParam("/client/list", hashMapOf<String, Any>("stage" to stage)))

    @Test
    fun crmTabListsTheMenusAndAMenuOpensItsList() {
        // The tab config lists two tabs, so the CRM tab must be chosen by a click rather than
        // being the only page.
        LocalServer.serve("/zq/menu/config/module") {
            WJSON.toJSONString(TabPacks(listOf(tab("应用", 1003, "/tab/application/index"), tab("CRM", 1002, "/tab/client/index"))))
        }
        LocalServer.serve("/zq/crm/api/app/privatesea/appViewListRole") { true }
        LocalServer.serve("/zq/auth/app/application/crmmenus") { listOf(menu("我的客户", "o_customer"), menu("我的线索", "o_clue")) }
        LocalServer.serve("/zq/crm/api/app/application/taskcount") { listOf(ClientUpcomingInfo("今日待跟进", 1, 1), ClientUpcomingInfo("即将到期", 2, 2)) }
        // Everything the page asks for must already be registered, because the requests go out as
        // the page starts.
        val main = AppRun.mainPage(app, pid = 7L)
        val crm = StartFlow.waitFor("the CRM tab") { StartFlow.textViews(main.window.decorView).firstOrNull { it.text.toString() == "CRM" } }
        // The label is not the clickable view, so this walks up its parents to the tab view, which
        // is tagged with its TabInfo, and clicks that.
        generateSequence(crm as View) { it.parent as? View }.first { it.tag is TabLayout.TabInfo }.performClick()

        // The wait passes only when both menus and one task title are on screen at once, which
        // proves that the menus and the task counts both loaded.
        StartFlow.waitFor("the CRM menus and tasks") {
            StartFlow.texts(main.window.decorView).takeIf { it.containsAll(listOf("我的客户", "我的线索", "今日待跟进")) }
        }
        // Clicks the nearest ancestor of the "我的线索" label that has a click listener, since the row
        // rather than the text takes the tap.
        StartFlow.textViews(main.window.decorView).first { it.text.toString() == "我的线索" }.let { generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick()
        val list = StartFlow.waitFor("the clue list") {
            // Drains the recorded started activities until one names ClientV2ListActivity; any
            // others started before it are consumed and skipped.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == ClientV2ListActivity::class.java.name }
        }
        // The "param" extra is JSON. A stage of "o_clue" shows that the second menu's route, not
        // the first, reached the list.
        assertEquals("o_clue", WJSON.parseWJSONObject(list.getStringExtra("param"))?.getString("stage"))
    }

    @Test
    fun closingTheActivityEntryAnsweredWithoutDataKeepsTheTab() {
        // Only the CRM tab is configured here, so it is the tab being clicked.
        LocalServer.serve("/zq/menu/config/module") { WJSON.toJSONString(TabPacks(listOf(tab("CRM", 1002, "/tab/client/index")))) }
        LocalServer.serve("/zq/crm/api/app/privatesea/appViewListRole") { true }
        LocalServer.serve("/zq/auth/app/application/crmmenus") { listOf(menu("我的客户", "o_customer")) }
        LocalServer.serve("/zq/activity/getMgmActivityInfo") { IActivityInfo(isShow = 1, isCanClose = 1, businessType = "INVITATION") }
        // The close request is answered with no data, which is the case under test.
        LocalServer.serve("/zq/activity/closeMgmActivityEntry") { null }
        // The crash listener may be called off the test thread, so the list is a copy-on-write
        // one; it collects errors the defense SDK catches instead of letting them fail the test.
        val crashes = CopyOnWriteArrayList<Throwable?>()
        CrashDefenseSDK.instance.crashDefenseListener = object : ICrashDefenseListener {
            override fun uncaughtException(e: Throwable?) { crashes += e }
        }
        val main = AppRun.mainPage(app, pid = 7L)
        val crm = StartFlow.waitFor("the CRM tab") { StartFlow.textViews(main.window.decorView).firstOrNull { it.text.toString() == "CRM" } }
        generateSequence(crm as View) { it.parent as? View }.first { it.tag is TabLayout.TabInfo }.performClick()
        // The entry is looked up by id and waited on until it is actually shown, not merely
        // inflated.
        val entry = StartFlow.waitFor("the activity entry") { main.findViewById<View>(R.id.activityEntryRl)?.takeIf { it.isShown } }
        StartFlow.waitFor("the entry's close button") { entry.findViewById<View>(R.id.activityClose).takeIf { it.isShown && it.hasOnClickListeners() } }.performClick()
        // Waits for the server to record the close request and takes the first one.
        val body = StartFlow.waitFor("the close request") { LocalServer.taken("/zq/activity/closeMgmActivityEntry").firstOrNull() }.body
        // The request carries the businessType that getMgmActivityInfo returned, and the body is
        // used as the failure message.
        assertTrue(body, body.contains("INVITATION"))
        // Runs one second of main-looper work, so that callbacks queued after the empty answer get
        // a chance to crash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The listener is cleared before asserting, so a failed assert cannot leave it attached to
        // the shared SDK instance.
        CrashDefenseSDK.instance.crashDefenseListener = null
        // Comparing to an empty list, rather than testing isEmpty, prints any caught throwables
        // when it fails.
        assertEquals(emptyList<Throwable?>(), crashes.toList())
        assertTrue(entry.isShown)
        StartFlow.waitFor("the tab's menu") { true.takeIf { StartFlow.texts(main.window.decorView).contains("我的客户") } }
    }
}
