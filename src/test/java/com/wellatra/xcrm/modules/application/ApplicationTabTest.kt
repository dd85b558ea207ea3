/*
 * Drives the main page's 应用 tab against a local server, from a served menu through to the page an
 * entry opens. setUp answers the user detail with dataId "role-7" and answers the visit report.
 * The test serves a scene of two groups, taps the tab, waits for the groups to render, and checks
 * that the menu request carried the scene id and that dataId. It then taps one entry and expects
 * SettingActivity to start, with the entry's functionCode reported to the latest-function
 * endpoint. AppRun.begin and AppRun.end bracket every test.
 */
package com.wellatra.xcrm.modules.application

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.MenuInfo
import com.wellatra.xcrm.model.UserDetailInfo
import com.wellatra.xcrm.modules.personal.SettingActivity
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

/** The main page's 应用 tab: the function groups the server's menu gives, each entry opening its route. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class ApplicationTabTest {

    private lateinit var app: Application
    private val menu = "/zq/authorize/scene/detail"
    /**
     * Answered with null, so the report gets a reply; the test reads the request body from
     * LocalServer.taken to see which functionCode was reported.
     */
    private val lately = "/zq/auth/app/application/latelyfunctioncode"

    @Before
    fun setUp() {
        app = AppRun.begin()
        // The dataId "role-7" given here is later expected inside the menu request's body.
        LocalServer.serve("/zq/org/user/detail") { UserDetailInfo(dataId = "role-7") }
        LocalServer.serve(lately) { null }
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    /**
     * Builds a level-2 entry whose only client config (clientType 1, level 3) carries the route;
     * every entry in the test routes to /personal/setting, which the test expects to open
     * SettingActivity.
     */
    private fun entry(name: String, code: String, route: String) = MenuInfo(sceneId = 0, basicFunctionFlag = 0, clientType = 0, level = 2,
        functionName = name, functionCode = code,
        clientConfigLists = listOf(MenuInfo(sceneId = 0, basicFunctionFlag = 0, clientType = 1, level = 3, url = route)))

    /**
     * Builds a level-1 group that holds the given entries, in order, as its childrens list.
     */
    private fun group(name: String, vararg entries: MenuInfo) = MenuInfo(sceneId = 0, basicFunctionFlag = 0, clientType = 0, level = 1,
        functionName = name, childrens = entries.toMutableList())

    /**
     * Lists a view and then every descendant, depth first; a view that is not a ViewGroup gives
     * just itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The main page, its 应用 tab tapped. */
    private fun applicationTab(): Activity {
        val main = AppRun.mainPage(app)
        // The tab is found by its exact label; the click goes to the first view, starting at the
        // label itself and walking up, that has a click listener.
        StartFlow.textViews(main.window.decorView).first { it.text.toString() == "应用" }.let { tab ->
            generateSequence(tab as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }
        return main
    }

    @Test
    fun serverMenuShowsItsGroupsAndAnEntryOpensItsRoute() {
        LocalServer.serve(menu) {
            // Scene 100200 has two groups, the first with two entries; the scene id is checked
            // later in the request body.
            MenuInfo(sceneId = 100200, basicFunctionFlag = 0, clientType = 0, level = 0, functions = listOf(
                group("销售工具", entry("设置", "f-setting", "/personal/setting"), entry("客户公海", "f-sea", "/personal/setting")),
                group("拓客利器", entry("找客户", "f-find", "/personal/setting"))))
        }
        val main = applicationTab()
        // The block returns null until both the second group's title and the first group's second
        // entry are on screen, so the assertions below run on a filled list.
        val shown = StartFlow.waitFor("the menu groups") {
            StartFlow.texts(main.window.decorView).takeIf { it.contains("拓客利器") && it.contains("客户公海") }
        }
        assertTrue(shown.containsAll(listOf("销售工具", "设置", "找客户")))
        // The last menu request is checked, so if several were made, the latest body counts.
        val body = LocalServer.taken(menu).last().body
        assertTrue(body, body.contains("100200") && body.contains("role-7"))

        val cell = StartFlow.textViews(main.window.decorView).first { it.text.toString() == "设置" }
        generateSequence(cell as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val next = StartFlow.waitFor("the entry's page") {
            // Pulls started intents one at a time, passing over any others, until one targets
            // SettingActivity.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == SettingActivity::class.java.name }
        }
        assertEquals(SettingActivity::class.java.name, next.component?.className)
        // The report must name the tapped entry's code "f-setting", not the codes of the other two
        // entries.
        StartFlow.waitFor("the visit reported") { LocalServer.taken(lately).lastOrNull() }.let { assertTrue(it.body.contains("f-setting")) }
    }
}
