/*
 * Signs in and opens the company-number page through the router. It checks that the typed number
 * reaches the lookup request, that the apply page shows the found company and the user's name, and
 * that applying sends the company's pid and that name before the success page opens. An empty
 * number shows a prompt toast and makes no lookup. numberPage reads the next started activity
 * directly, without waiting, unlike the pages opened after a server reply.
 */
package com.wellatra.xcrm.modules.enterprise

import android.app.Activity
import android.app.Application
import android.widget.EditText
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.model.UserInfo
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

/** Joining a company by its number (/enterprise/corpnojoin, as the select-way page opens it) and the application. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class JoinCompanyTest {

    private lateinit var app: Application
    private val find = "/zq/org/app/corp/getCorpNameByNo"
    private val apply = "/zq/org/app/user/application/joinLogined"

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
    }

    @After
    fun tearDown() = AppRun.end()

    private fun numberPage(): Activity {
        WRouter.instance.build("/enterprise/corpnojoin").navigation()
        return StartFlow.open(shadowOf(app).nextStartedActivity)
    }

    private fun tap(page: Activity, text: String) =
        StartFlow.textViews(page.window.decorView).first { it.text.toString() == text }.performClick()

    @Test
    fun theNumberFindsTheCompanyAndTheApplicationIsSent() {
        // The pid 42 in this reply must reappear in the application body, which shows the apply
        // page carries the looked-up company forward.
        LocalServer.serve(find) { CorpInfo(pid = 42L, corpName = "星河科技") }
        LocalServer.serve("/zq/org/app/corp/getUserName") { UserInfo(name = "张三") }
        // A null reply lets the application succeed with no data payload.
        LocalServer.serve(apply) { null }
        val page = numberPage()
        // The first EditText among the page's text views is the number field.
        StartFlow.textViews(page.window.decorView).filterIsInstance<EditText>().first().setText("880123")
        tap(page, "下一步")

        val applyPage = StartFlow.open(StartFlow.waitFor("the apply page") { shadowOf(app).nextStartedActivity })
        assertEquals(ApplyJoinActivity::class.java.name, applyPage.componentName.className)
        assertTrue(LocalServer.taken(find).single().body.contains("880123"))
        // The name comes from a separate getUserName request, so the test waits for it instead of
        // asserting at once.
        StartFlow.waitFor("the user's name") { StartFlow.textViews(applyPage.window.decorView).firstOrNull { it.text.toString() == "张三" } }
        assertTrue(StartFlow.texts(applyPage.window.decorView).contains("星河科技"))
        tap(applyPage, "申请加入")

        // The application is sent after the tap's reply path runs, so the test waits for it. Its
        // fields sit under data.
        val body = WJSON.parseWJSONObject(StartFlow.waitFor("the application") { LocalServer.taken(apply).firstOrNull() }.body).getJSONObject("data")
        assertEquals(42L, body.getLong("pid"))
        assertEquals("张三", body.getString("name"))
        val next = StartFlow.waitFor("the success page") { shadowOf(app).nextStartedActivity }
        assertEquals(ApplyJoinSuccessActivity::class.java.name, next.component?.className)
    }

    @Test
    fun anEmptyNumberAsksForItAndSendsNothing() {
        tap(numberPage(), "下一步")

        StartFlow.waitFor("the message") { AppRun.toasts.firstOrNull { it == "请输入企业号" } }
        // Nothing was taken, because the empty-field check stops the flow before any request.
        assertTrue(LocalServer.taken(find).isEmpty())
    }
}
