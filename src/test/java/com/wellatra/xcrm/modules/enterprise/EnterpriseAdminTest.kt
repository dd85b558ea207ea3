/*
 * Opens the admin page and the join-application list by route, with LocalServer giving canned
 * replies, and drives them by tapping visible text. tap walks from the view showing the text up
 * through its parents to the first one with a click listener. That way it works whether the text
 * itself or its row is clickable, and it throws if no ancestor listens. Checks read either the
 * next started activity or the body recorded for a request path.
 */
package com.wellatra.xcrm.modules.enterprise

import android.app.Application
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.model.EpJoinApply
import com.wellatra.xcrm.model.EpResponse
import android.app.Activity
import android.view.View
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

/** The admin page (/enterprise/management, as the personal tab opens it) and its join applications (/enterprise/joinapply). */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class EnterpriseAdminTest {

    private lateinit var app: Application
    /**
     * This is the path for deciding on an application; the refusal test reads its request.
     */
    private val verify = "/zq/org/app/user/application/verify"

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
    }

    @After
    fun tearDown() = AppRun.end()

    private fun page(route: String): Activity {
        WRouter.instance.build(route).navigation()
        // waitFor keeps polling until the router's intent is queued, then StartFlow.open brings it
        // up as an activity.
        return StartFlow.open(StartFlow.waitFor("the page $route") { shadowOf(app).nextStartedActivity })
    }

    /** A tap on the view showing [text], or on the row that holds it. */
    private fun tap(page: Activity, text: String) = generateSequence<View>(StartFlow.waitFor(text) {
        StartFlow.textViews(page.window.decorView).firstOrNull { it.text.toString() == text }
    }) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    @Test
    fun theAdminPageShowsTheCompanyAndOpensItsApplicationsAndTheInvitation() {
        LocalServer.serve("/zq/org/app/corp/getCorpDetail") { CorpInfo(corpName = "星河科技", corpNo = "88001", orgModel = 0) }
        val admin = page("/enterprise/management")

        StartFlow.waitFor("the company") {
            // takeIf yields null until every text is on screen, so waitFor polls again; 企业号：
            // prefixes the company number as shown.
            StartFlow.texts(admin.window.decorView).takeIf { it.containsAll(listOf("企业管理", "星河科技", "企业号：88001", "加入申请")) }
        }
        tap(admin, "加入申请")
        // nextStartedActivity removes the intent it returns, so the invitation check below sees
        // only the second tap's start.
        assertEquals(EnterpriseJoinApplyActivity::class.java.name, StartFlow.waitFor("the applications") { shadowOf(app).nextStartedActivity }.component!!.className)
        tap(admin, "邀请同事")
        val invite = StartFlow.waitFor("the invitation") { shadowOf(app).nextStartedActivity }
        assertEquals(InviteMateActivity::class.java.name, invite.component!!.className)
        // The extras' values are joined as text, so this checks that some value contains fromPage,
        // not which key holds it.
        assertTrue(invite.extras!!.keySet().joinToString { "${invite.extras!!.get(it)}" }.contains("fromPage"))
    }

    @Test
    fun aProcessedApplicationIsDeleted() {
        LocalServer.serve("/zq/org/app/user/application/verifyList") {
            // The two processed records differ in verifyStatus, 1 and 2, and the page must label
            // both, as the assertion below on 已同意 and 已拒绝 expects.
            EpResponse(listOf(EpJoinApply(applyRecordId = "r2", username = "赵六", phone = "13800000002", verifyStatus = 1),
                EpJoinApply(applyRecordId = "r3", username = "钱七", phone = "13800000003", verifyStatus = 2)), 2)
        }
        // The delete path answers with no payload; only the request sent to it is checked.
        LocalServer.serve("/zq/org/app/user/application/delete") { null }
        val applications = page("/enterprise/joinapply")
        // This switches to the processed tab; the reply above ignores the requested status.
        tap(applications, "已处理")
        val row = StartFlow.waitFor("the processed applications") {
            StartFlow.textViews(applications.window.decorView).firstOrNull { it.text.toString() == "钱七(13800000003)" }
        }
        val texts = StartFlow.texts(applications.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("已同意", "已拒绝")))

        // the row's swipe menu, as the admin slides it open
        generateSequence<View>(row) { it.parent as? View }.first { it.findViewById<View>(R.id.delTxtView) != null }
            .findViewById<View>(R.id.delTxtView).performClick()

        val sent = StartFlow.waitFor("the deletion") { LocalServer.taken("/zq/org/app/user/application/delete").firstOrNull() }
        // The deletion names only the swiped row's record id, as a one-element list.
        assertEquals("[\"r3\"]", JSONObject(sent.body).getJSONObject("data").getJSONArray("applyRecordList").toString())
    }

    @Test
    fun theApplicationsAreListedAndOneIsRejected() {
        LocalServer.serve("/zq/org/app/user/application/verifyList") {
            EpResponse(listOf(EpJoinApply(applyRecordId = "r1", accountId = "a1", username = "王五", phone = "13800000001", reason = "销售部新人"),
                EpJoinApply(applyRecordId = "r2", accountId = "a2", username = "赵六", phone = "13800000002", reason = "客服部")), 2)
        }
        LocalServer.serve(verify) { null }
        WRouter.instance.build("/enterprise/joinapply").navigation()
        // Unlike page(), this takes the started intent at once, without polling.
        val page = StartFlow.open(shadowOf(app).nextStartedActivity)

        StartFlow.waitFor("the applications") {
            StartFlow.texts(page.window.decorView).takeIf { "销售部新人" in it && "客服部" in it && "王五(13800000001)" in it }
        }
        // The first 拒绝 on screen is expected to belong to the first application, so the request
        // must carry r1 and a1.
        StartFlow.textViews(page.window.decorView).first { it.text.toString() == "拒绝" }.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        StartFlow.textViews(dialog.window!!.decorView).first { it.text.toString() == "确定" }.performClick()

        val body = WJSON.parseWJSONObject(StartFlow.waitFor("the refusal") { LocalServer.taken(verify).firstOrNull() }.body).getJSONObject("data")
        // verifyStatus is read as a string; the refusal must send 2.
        assertEquals(listOf("r1", "a1", "2"), listOf(body.getString("applyRecordId"), body.getString("accountId"), body.getString("verifyStatus")))
    }
}
