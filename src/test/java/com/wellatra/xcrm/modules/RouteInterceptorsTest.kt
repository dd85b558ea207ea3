/*
 * Checks the router's interceptors inside a Robolectric app process. Each test starts a fresh
 * process with AppRun.begin and serves chosen responses from LocalServer. It usually signs in to
 * project 7 and reaches the main page, then navigates with WRouter and asserts which activity
 * started, which dialog showed or which requests the server took.
 * ClientPhoneDesensitizeRouterInterceptor keeps its throttle clock and in-flight flag in static
 * fields that outlive a test, so setup zeroes them and teardown puts back the values read when the
 * instance was built. The helpers drain the started-activity queue so an assertion sees only what
 * the test's own navigation opened.
 */
package com.wellatra.xcrm.modules

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.OfflineModules
import com.wellatra.library.groups.webviewsdk.activity.WMWebViewActivity
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.AuthInterceptInfo
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.PlanListActivity
import com.wellatra.xcrm.modules.main.router.ClientPhoneDesensitizeRouterInterceptor
import com.wellatra.xcrm.modules.message.socket.XKSocketService
import com.wellatra.xcrm.modules.personal.SettingActivity
import java.io.File
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** The router's interceptors of the main module, each on a route a signed-in user of project 7 opens. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class RouteInterceptorsTest {

    private lateinit var app: Application

    private val desensitize = ClientPhoneDesensitizeRouterInterceptor::class.java
    /**
     * JUnit builds a new instance for each test, so these static values are read before newProcess
     * changes them and can be restored exactly in tearDown.
     */
    private val desensitizeFound = listOf("lastTime", "isRequesting").associateWith { ReflectionHelpers.getStaticField<Any>(desensitize, it) }

    @Before
    fun newProcess() {
        // This must come first: every later step and helper uses the returned app.
        app = AppRun.begin()
        // the desensitize check's once-in-5-s clock is one for the process: a new process starts it at 0
        ReflectionHelpers.setStaticField(desensitize, "lastTime", 0L)
        ReflectionHelpers.setStaticField(desensitize, "isRequesting", false)
    }

    @After
    fun tearDown() {
        // The interceptor's statics are put back before the process ends, so the next test class
        // finds them as this one did.
        desensitizeFound.forEach { (name, value) -> ReflectionHelpers.setStaticField(desensitize, name, value) }
        AppRun.end()
    }

    /**
     * Signs in and saves the login as project 7, user 5, account 3. It lets the socket service
     * bind, runs the start flow and opens the screen the flow picks next.
     */
    private fun mainPageOfProject() {
        AppRun.signIn()
        val login = DubboAdapter.get(ILoginInfo::class.java)
        login.saveLoginInfo(login.loginInfo!!.apply { pid = 7L; userWid = 5L; accountId = 3L })
        AppRun.bindable(app, XKSocketService::class.java)
        StartFlow.launch(app)
        StartFlow.open(StartFlow.nextScreen(app))
        // nextStartedActivity removes each intent as it returns it, so this loop empties the queue
        // of everything the start flow opened.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    private fun opened(): List<String> {
        // Ten rounds of a 50 ms sleep and a main-looper idle, about half a second, let background
        // replies post their results before the queue is read.
        repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        // generateSequence stops at the first null, so this drains every started activity and
        // keeps the class names of those that have a component.
        return generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
    }

    private fun started(cls: Class<*>) = StartFlow.started(app, cls)

    @Test
    fun packageControlledRoutesRedirectOrOfferToBuy() {
        // The planlist rule carries an interceptUrl, and the test expects that route to land on
        // the settings page. The group-choose rule has none and is expected to bring the buy
        // offer.
        LocalServer.serve("/zq/sales/app/intercept/allList") {
            AuthInterceptInfo(interceptType = 0, interceptRoutes = mutableListOf(
                AuthInterceptInfo(route = "/client/planlist", interceptType = 6, interceptUrl = "/personal/setting"),
                AuthInterceptInfo(route = "/client/group/choose", interceptType = 2),
            ))
        }
        mainPageOfProject()

        WRouter.instance.build("/client/planlist").navigation()
        started(SettingActivity::class.java)
        WRouter.instance.build("/client/group/choose").navigation()

        // The offer is the last showing dialog whose texts include the buy label, so an older
        // dialog still in the shown list is skipped.
        val offer = StartFlow.waitFor("the buy offer") {
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "去购买" in StartFlow.texts(it.window!!.decorView) }
        }
        assertTrue(StartFlow.texts(offer.window!!.decorView).contains("你当前是非购买版本不支持此功能，立即购买即可享受该能力哦。"))
        // Neither intercepted route's own page may have started, whichever way it was intercepted.
        assertTrue(opened().none { it == PlanListActivity::class.java.name || it.endsWith("ClientGroupActivity") })
    }

    @Test
    fun aRouteAskingForANewerAppOpensTheVersionTipInstead() {
        AppRun.signIn()
        val modules = OfflineModules("common")
        try {
            modules.start(app, File(app.filesDir, "web"))
            // The route asks for minimum version 99.0.0, which the test expects the app not to
            // meet. A web page whose url contains version-tip must open in its place.
            WRouter.instance.build(RoutePath.withParam("/personal/setting", mapOf("minVersion" to "99.0.0"))).navigation()

            assertTrue(started(WMWebViewActivity::class.java).getStringExtra("url")!!.contains("version-tip"))
        } finally {
            // Shutting the modules' cdn in finally stops it even when the assertion above fails.
            modules.cdn.shutdown()
        }
        // The settings page the route named must never have opened.
        assertTrue(opened().none { it == SettingActivity::class.java.name })
    }

    @Test
    fun openingTheTreasureHomeReportsTheVisit() {
        // The access report is answered with an empty body, because only the request the app sends
        // is checked.
        LocalServer.serve("/zq/menu/access") { null }
        mainPageOfProject()

        WRouter.instance.build("/h5/treasure/treasure-home").navigation()

        val sent = StartFlow.waitFor("the visit reported") { LocalServer.taken("/zq/menu/access").firstOrNull() }
        // The report wraps its fields in data, and code names the page visited.
        assertEquals("xunkebaoHome", JSONObject(sent.body).getJSONObject("data").getString("code"))
    }

    @Test
    fun clientToolsAreCheckedOnceForRoutesWithinFiveSeconds() {
        val tool = "/zq/crm/api/app/fast/resource/tool"
        // The check counts as done only once the interceptor has cleared its static isRequesting
        // flag.
        val checkDone = { !ReflectionHelpers.getStaticField<Boolean>(desensitize, "isRequesting") }
        LocalServer.serve(tool) { emptyList<Any>() }
        mainPageOfProject()
        // The start's own check is waited for, including its cleared flag, so it is not mistaken
        // for the check the first route makes.
        StartFlow.waitFor("the tools checked") { LocalServer.taken(tool).firstOrNull()?.takeIf { checkDone() } }
        // the throttle reads the wall clock, and a slow machine opens the main page over five seconds after the
        // splash's check: that check is put five seconds back, so the next route checks and one right after it does not
        ReflectionHelpers.setStaticField(desensitize, "lastTime", 0L)

        WRouter.instance.build("/personal/setting").navigation()
        started(SettingActivity::class.java)
        // Index 1 is the second request, which is the one the first settings route sent.
        StartFlow.waitFor("the tools checked again") { LocalServer.taken(tool).getOrNull(1)?.takeIf { checkDone() } }
        WRouter.instance.build("/personal/setting").navigation()

        started(SettingActivity::class.java)
        // Two requests in all: the start's and the first route's. The second route, within five
        // seconds of the first, sends none.
        assertEquals(2, LocalServer.taken(tool).size)
    }

    @Test
    fun popupStepsAreHeldBackWhileTheIntroVideoChoiceIsShown() {
        val mgm = "/zq/activity/getMgmPopup"
        AppRun.signIn()
        val login = DubboAdapter.get(ILoginInfo::class.java)
        login.saveLoginInfo(login.loginInfo!!.apply { pid = 7L; userWid = 5L; accountId = 3L })
        // the campaign step of the pop-up queue, run on its own (it does not go on to the next step)
        val step = RoutePath.withParam("/action/mgmreward", mapOf("needNoticeNext" to "0"))
        WRouter.instance.build("/personal/introvideoselect").navigation()
        // The choice page is opened so that it is the current activity when the campaign step
        // runs.
        StartFlow.open(StartFlow.waitFor("the choice page") { shadowOf(app).nextStartedActivity })

        WRouter.instance.build(step).navigation()
        repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        // While the choice page is on top, the step holds back and its pop-up request is never
        // sent.
        assertTrue(LocalServer.taken(mgm).isEmpty())

        // With the settings page on top instead, the same step runs and asks the server.
        StartFlow.open(Intent(app, SettingActivity::class.java))
        WRouter.instance.build(step).navigation()
        StartFlow.waitFor("the step run on another page") { LocalServer.taken(mgm).firstOrNull() }
    }
}
