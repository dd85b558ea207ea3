/*
 * Drives four client pages under Robolectric, each reached by navigating a WRouter route from the
 * main page while LocalServer answers the backend paths under api. setUp starts the app through
 * AppRun.begin and tearDown ends it, so each test starts from a fresh app. A test must register
 * its LocalServer answers before calling open, because the page may ask for data as soon as it
 * starts. The helpers then take each test along the same path: open launches the page, shows polls
 * until texts appear, and tap clicks them. Each test ends by checking the request bodies
 * LocalServer recorded, the toasts AppRun collected, or the page's finishing state and result
 * intent.
 */
package com.wellatra.xcrm.modules.client

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.activity.client.preimageactivity.PreImageForH5Activity
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.ClientGroupInfo
import com.wellatra.xcrm.model.ClientGroupItemInfo
import com.wellatra.xcrm.model.client.ProgressInfo
import com.wellatra.xcrm.model.client.SalesStageInfo
import com.wellatra.xcrm.model.client.TScrmPlanBo
import com.wellatra.xcrm.modules.client.acitvity.changesalesstage.ChangeSalesStageActivity
import com.wellatra.xcrm.modules.client.acitvity.clientgroup.ClientGroupActivity
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.PlanListActivity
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

/** Client pages opened from the detail page and the lists: plans, image preview, groups, sales stage. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class ClientPagesTest {

    /**
     * The application from AppRun.begin; open reads the activities started in it through its
     * Robolectric shadow.
     */
    private lateinit var app: Application
    /**
     * Path prefix shared by the endpoints these tests serve and inspect.
     */
    private val api = "/zq/crm/api/app"

    @Before
    fun setUp() {
        app = AppRun.begin()
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    /**
     * Each waitFor pass drains nextStartedActivity with generateSequence, which stops at the first
     * null, and keeps the first intent whose component is cls. Intents for other activities met on
     * the way are consumed and dropped. Toasts raised before the page opens are cleared, so later
     * toast checks start from an empty list.
     */
    private fun open(route: String, cls: Class<out Activity>): Activity {
        AppRun.mainPage(app)
        WRouter.getInstance().build(route).navigation()
        val intent = StartFlow.waitFor("the page $route") {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
        }
        AppRun.toasts.clear()
        return StartFlow.open(intent)
    }

    /**
     * takeIf yields null while any text is missing under the decor view, which makes waitFor try
     * again.
     */
    private fun shows(page: Activity, vararg texts: String) =
        StartFlow.waitFor("${texts.toList()} on the page") { StartFlow.texts(page.window.decorView).takeIf { it.containsAll(texts.toList()) } }

    /**
     * Walks up from the first TextView with exactly this text to the nearest view with a click
     * listener, since a row's listener may sit on a container rather than on the label. first
     * throws if either search finds nothing.
     */
    private fun tap(page: Activity, text: String) = StartFlow.textViews(page.window.decorView).first { it.text.toString() == text }
        .let { generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick()

    @Test
    fun planListShowsTheOpenPlansAndCompletesOne() {
        // Two undone plans with ids 11 and 12; only the first is completed below.
        LocalServer.serve("$api/plan/undo/list") {
            listOf(TScrmPlanBo().apply { id = 11; planContent = "回访报价"; planStartDate = "2026-12-15 10:00" },
                TScrmPlanBo().apply { id = 12; planContent = "寄送样品"; planStartDate = "2026-12-16 10:00" })
        }
        LocalServer.serve("$api/plan/batchUpdateCustomPlan") { null }
        // The route carries client id c1 and stage o_customer as parameters.
        val page = open(RoutePath.withParam("/client/planlist", hashMapOf<String, Any>("id" to "c1", "stage" to "o_customer")), PlanListActivity::class.java)
        shows(page, "回访报价", "寄送样品")
        val row = StartFlow.textViews(page.window.decorView).first { it.text.toString() == "回访报价" }
        // Walking up from the plan's text to the nearest ancestor that contains a
        // customPlanDateButton picks the button in that plan's own row, not the one in the other
        // row.
        generateSequence(row as View) { it.parent as? View }.mapNotNull { it.findViewById<View>(R.id.customPlanDateButton) }.first().performClick()
        val body = StartFlow.waitFor("the plan completed") { LocalServer.taken("$api/plan/batchUpdateCustomPlan").firstOrNull() }.body
        // Only id 11 may be sent, so one tap completes one plan. The body is the assertion
        // message, so a failure prints what was sent.
        assertTrue(body, body.contains("\"ids\":[11]"))
        StartFlow.waitFor("the toast") { AppRun.toasts.takeIf { "计划已完成" in it } }
    }

    @Test
    fun imagePreviewPagesAndDeletesAnImage() {
        val pics = arrayListOf("https://img.example/a.jpg", "https://img.example/b.jpg")
        // pos 1 opens the second of the two images.
        val page = open(RoutePath.withParam("/client/pre-image", hashMapOf<String, Any>("picList" to pics, "pos" to 1, "edit" to 1)), PreImageForH5Activity::class.java)
        val indicator = page.findViewById<TextView>(R.id.tv_indicator)
        // The indicator is one-based over the list size: position 1 of 2 reads 2/2.
        assertEquals("2/2", indicator.text.toString())
        page.findViewById<View>(R.id.iv_delect).performClick()
        // Deleting the shown image leaves one image, so the indicator reads 1/1.
        assertEquals("1/1", indicator.text.toString())
        page.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(page.isFinishing)
        // Back returns the remaining list under picList, which now holds only the first URL.
        assertEquals(listOf("https://img.example/a.jpg"), shadowOf(page).resultIntent.getStringArrayListExtra("picList"))
    }

    @Test
    fun groupChosenForTheClientsIsSet() {
        // Two groups, ids 1 and 2; the set request below must carry id 2.
        LocalServer.serve("$api/customer/group/list") { ClientGroupInfo(listOf(ClientGroupItemInfo(1, "重点客户"), ClientGroupItemInfo(2, "普通客户"))) }
        LocalServer.serve("$api/customer/group/batch/set") { null }
        val page = open(RoutePath.withParam("/client/group/choose", hashMapOf<String, Any>("ids" to listOf("c1", "c2"), "stage" to "o_customer")), ClientGroupActivity::class.java)
        shows(page, "重点客户", "普通客户")
        val confirm = page.findViewById<View>(R.id.btnGroupConfirm)
        // Confirming before any group is picked must only warn.
        confirm.performClick()
        // the start's own requests that this test leaves unanswered toast their failure
        assertEquals(listOf("未选择分组"), AppRun.toasts.filter { it != "Client Error" })
        tap(page, "普通客户")
        confirm.performClick()
        val body = StartFlow.waitFor("the group set") { LocalServer.taken("$api/customer/group/batch/set").firstOrNull() }.body
        // One request must carry groupId 2 and both client ids as businessIds.
        assertTrue(body, body.contains("\"groupId\":2") && body.contains("\"businessIds\":[\"c1\",\"c2\"]"))
        StartFlow.waitFor("the toast") { AppRun.toasts.takeIf { "分组设置成功" in it } }
    }

    @Test
    fun salesStagePickedIsSaved() {
        // salesStage s1 is the current stage and s2 the one picked. fieldKey sale_stage is checked
        // for in the save body.
        LocalServer.serve("$api/privatesea/appgetstagelist") {
            ProgressInfo(salesStage = "s1", list = arrayListOf(SalesStageInfo(id = "s1", stageName = "初步接洽", stagePercent = 10, stageProcessId = 1),
                SalesStageInfo(id = "s2", stageName = "方案报价", stagePercent = 40, stageProcessId = 1)), saleStageTitle = "修改销售阶段", fieldKey = "sale_stage", fieldType = 2)
        }
        LocalServer.serve("$api/privatesea/save") { null }
        // The record n1 in stage o_niche is passed with fromeWhere as route parameters.
        val page = open(RoutePath.withParam("/client/salephase", hashMapOf<String, Any>("id" to "n1", "stage" to "o_niche", "fromeWhere" to "2")), ChangeSalesStageActivity::class.java)
        shows(page, "初步接洽", "方案报价")
        tap(page, "方案报价")
        page.findViewById<View>(R.id.change_button_save).performClick()
        val body = StartFlow.waitFor("the stage saved") { LocalServer.taken("$api/privatesea/save").firstOrNull() }.body
        // The save must name the record, its stage, the picked stage s2 and the field key.
        assertTrue(body, body.contains("\"id\":\"n1\"") && body.contains("\"stage\":\"o_niche\"") && body.contains("\"s2\"") && body.contains("sale_stage"))
        // The page may close only after the save is answered, so closing is polled instead of
        // asserted.
        StartFlow.waitFor("the page closing") { page.takeIf { it.isFinishing } }
    }
}
