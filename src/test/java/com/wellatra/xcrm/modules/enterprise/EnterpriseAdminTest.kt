package com.wellatra.xcrm.modules.enterprise

import android.app.Application
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.EpJoinApply
import com.wellatra.xcrm.model.EpResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** The admin's join applications (/enterprise/joinapply, as the admin page opens it). */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class EnterpriseAdminTest {

    private lateinit var app: Application
    private val verify = "/zq/org/app/user/application/verify"

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
    }

    @After
    fun tearDown() = AppRun.end()

    @Test
    fun theApplicationsAreListedAndOneIsRejected() {
        LocalServer.serve("/zq/org/app/user/application/verifyList") {
            EpResponse(listOf(EpJoinApply(applyRecordId = "r1", accountId = "a1", username = "王五", phone = "13800000001", reason = "销售部新人"),
                EpJoinApply(applyRecordId = "r2", accountId = "a2", username = "赵六", phone = "13800000002", reason = "客服部")), 2)
        }
        LocalServer.serve(verify) { null }
        WRouter.instance.build("/enterprise/joinapply").navigation()
        val page = StartFlow.open(shadowOf(app).nextStartedActivity)

        StartFlow.waitFor("the applications") {
            StartFlow.texts(page.window.decorView).takeIf { "销售部新人" in it && "客服部" in it && "王五(13800000001)" in it }
        }
        StartFlow.textViews(page.window.decorView).first { it.text.toString() == "拒绝" }.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        StartFlow.textViews(dialog.window!!.decorView).first { it.text.toString() == "确定" }.performClick()

        val body = WJSON.parseWJSONObject(StartFlow.waitFor("the refusal") { LocalServer.taken(verify).firstOrNull() }.body).getJSONObject("data")
        assertEquals(listOf("r1", "a1", "2"), listOf(body.getString("applyRecordId"), body.getString("accountId"), body.getString("verifyStatus")))
    }
}
