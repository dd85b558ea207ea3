/*
 * Drives route actions through WRouter on a signed-in main page and checks the page, dialog or
 * dialer each one leads to. LocalServer answers the requests some actions make first. setUp gets a
 * fresh application, silences toasts, opens the main page and drains the intents started so far,
 * so each test sees only what its route starts. Tests navigate, then poll with StartFlow.waitFor
 * for the resulting dialog or intent.
 */
package com.wellatra.xcrm.modules

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.dialog.SingleSelectListDialog
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.CallAbilityInfo
import com.wellatra.xcrm.modules.callcenter.view.CallPhoneDialog
import com.wellatra.xcrm.modules.client.acitvity.createPage.CreatePageActivity
import com.wellatra.xcrm.modules.client.ClientV2ListActivity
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
import java.lang.reflect.Method

/** Route actions that pages (H5, push, server menus) start: each through WRouter, on the signed-in main page. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class RouteActionsTest {

    private lateinit var app: Application
    /**
     * The path the judgelistauth action asks before it opens the client list.
     */
    private val judgeList = "/zq/crm/api/app/privatesea/appViewListRole"

    @Before
    fun setUp() {
        app = AppRun.begin()
        // the main page's own requests that this test leaves unanswered toast their failure
        ToastUtil.onToastInterceptor = object : ToastUtil.OnToastInterceptor {
            // This interceptor replaces the one AppRun.begin set, so AppRun.toasts stays empty in
            // these tests.
            override fun onToastBefore(context: Context?, str: String?, duration: Int, gravity: Int) = true
            override fun onToastHookLog(method: Method?) {}
        }
        AppRun.mainPage(app)
        // Drains the intents the start recorded, so started below finds only those of the route
        // under test.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    /**
     * Robolectric keeps one JVM: the router built by an earlier test keeps that test's login
     * service (signed out); this test gets its own, as in a new process.
     */
    @After
    fun tearDown() {
        ToastUtil.onToastInterceptor = null
        AppRun.end()
    }

    /**
     * Each poll takes one intent and drops it unless it opens cls.
     */
    private fun started(cls: Class<*>): Intent = StartFlow.waitFor(cls.simpleName) {
        shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == cls.name }
    }

    /**
     * Routes pass their parameters as a JSON string extra named param; the !! fails the test when
     * parsing yields null.
     */
    private fun param(intent: Intent) = RouteParamUtil.parseWJSONObject(intent.getStringExtra("param"))!!

    @Test
    fun callDialogDialsTheNumberTheRouteNames() {
        // Granted first, so the dialer step is not held up by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // Answered before navigating, since the dialog asks for call ability.
        LocalServer.serve("/zq/crm/api/app/callCenter/checkCallAbility") { CallAbilityInfo(callAbilityFlag = false) }

        WRouter.instance.build(RoutePath.withParam("/action/callcenter/callphonedialog", mapOf("phone" to "13912345678"))).navigation()
        val dialog = StartFlow.waitFor("the call dialog") { ShadowDialog.getLatestDialog() as? CallPhoneDialog }
        assertTrue(StartFlow.texts(dialog.window!!.decorView).contains("本机拨打"))
        // The local-phone row is clicked, the option whose text the assertion above found.
        dialog.localPhoneLinLay.performClick()

        // Either ACTION_DIAL or ACTION_CALL passes, so the check holds whichever one the dialog
        // sends.
        val dial = StartFlow.waitFor("the dialer") { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_DIAL || it.action == Intent.ACTION_CALL } }
        // The route's phone 13912345678 must come out as tel:13912345678.
        assertEquals("tel:13912345678", dial.dataString)
    }

    @Test
    fun createDialogOpensTheCreatePageOfEachItem() {
        // Each item name is paired with the stage its create page should get, for example the
        // first with o_customer; the dialog is opened again for every item.
        listOf("新建客户" to "o_customer", "新建商机" to "o_niche", "新建线索" to "o_clue").forEach { (name, stage) ->
            WRouter.instance.build("/action/client/createdialog").navigation()
            val list = StartFlow.waitFor("the create dialog") {
                (ShadowDialog.getLatestDialog() as? SingleSelectListDialog)?.takeIf { it.isShowing }?.recyclerView
            }
            // The rows may be laid out after the dialog shows, so the row is polled for too.
            val row = StartFlow.waitFor(name) { rows(list).firstOrNull { StartFlow.texts(it).contains(name) } }
            row.performClick()

            assertEquals(stage, param(started(CreatePageActivity::class.java)).getString("stage"))
        }
    }

    /**
     * Only the rows currently attached to the list, which are the laid-out ones.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    @Test
    fun clientListOpensWhenTheServerAllowsIt() {
        LocalServer.serve(judgeList) { true }

        WRouter.instance.build(RoutePath.withParam("/action/client/judgelistauth", mapOf("stage" to "o_customer"))).navigation()

        assertEquals("o_customer", param(started(ClientV2ListActivity::class.java)).getString("stage"))
        // The stage from the route is also sent to the server in the request body.
        assertTrue(LocalServer.taken(judgeList).first().body.contains("\"stage\":\"o_customer\""))
    }

    @Test
    fun clientListStaysShutWhenTheServerRefuses() {
        LocalServer.serve(judgeList) { false }

        WRouter.instance.build(RoutePath.withParam("/action/client/judgelistauth", mapOf("stage" to "o_customer"))).navigation()

        // Waits for the request first, so the checks below follow the refusal and not an answer
        // still pending.
        StartFlow.waitFor("the judge request") { LocalServer.taken(judgeList).firstOrNull() }
        // Ten rounds of 50 ms followed by an idle give the answer time to land and be handled on
        // the main looper.
        repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        // Drains every recorded intent and requires that none opens the client list.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == ClientV2ListActivity::class.java.name })
        // Exactly one request: the refusal is not followed by a second ask.
        assertEquals(1, LocalServer.taken(judgeList).size)
    }
}
