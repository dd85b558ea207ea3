/*
 * Triggers message actions through WRouter routes or through a socket message, and checks what
 * follows. judgeAuth asks the local server whether the user may view an item: true opens the
 * detail page and false shows a toast. refresh makes an already open first-level list fetch again.
 * A transfer-result socket message shows a dialog whose second button navigates to settings. The
 * socket test runs its own MockWebServer and points the app at it through a system property, which
 * is undone in finally.
 */
package com.wellatra.xcrm.modules.message

import android.app.Application
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.MsgMain
import com.wellatra.xcrm.model.MsgMainResponse
import com.wellatra.xcrm.model.message.WebSocketMsgInfo
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.PageDetailActivity
import com.wellatra.xcrm.modules.message.actionrouter.option.TransformResultDialogOption
import com.wellatra.xcrm.modules.personal.SettingActivity
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/** The message actions the server, H5 or the socket route to: judge auth, refresh the list, the transfer-result dialog. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class MessageActionsTest {

    private lateinit var app: Application
    /**
     * Each test answers this path with a bare true or false; the route's id and stage must
     * reappear in the request.
     */
    private val judge = "/zq/crm/api/app/privatesea/appViewDetailsRole"

    @Before
    fun setUp() {
        app = AppRun.begin()
    }

    @After
    fun tearDown() = AppRun.end()

    private fun opened(cls: Class<*>) = StartFlow.started(app, cls)

    private fun judgeAuth() {
        AppRun.mainPage(app)
        // The parameters go into the route through RoutePath.withParam; the allowed case finds
        // n-31 and currentApproval again under data in the request body.
        WRouter.instance.build(RoutePath.withParam("/action/message/judgeAuth", mapOf("id" to "n-31", "stage" to "currentApproval"))).navigation()
    }

    @Test
    fun anAllowedJudgeAuthOpensTheDetailPage() {
        LocalServer.serve(judge) { true }
        judgeAuth()

        opened(PageDetailActivity::class.java)
        val asked = JSONObject(LocalServer.taken(judge).first().body).getJSONObject("data")
        assertEquals(listOf("n-31", "currentApproval"), listOf(asked.getString("id"), asked.getString("stage")))
    }

    @Test
    fun aRefusedJudgeAuthSaysTheResourceIsTaken() {
        LocalServer.serve(judge) { false }
        judgeAuth()

        // The toast is matched by its exact text, and the wait ends once that text has been shown.
        StartFlow.waitFor("the message") { AppRun.toasts.firstOrNull { it == "资源已被其他人领取" } }
        // This check runs after the toast, so the refusal has already been handled; it drains
        // every recorded activity start, and none may be the detail page.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == PageDetailActivity::class.java.name })
    }

    @Test
    fun refreshMakesTheOpenListAskItsMessagesAgain() {
        // Counts calls to the list endpoint. Call 1 gets one message and every later call gets
        // two, so the second set of texts can only come from a second fetch.
        val asked = AtomicInteger()
        LocalServer.serve("/zq/crm/api/app/message/firstLevelList") {
            if (asked.incrementAndGet() == 1) MsgMainResponse(listOf(MsgMain("m1", "0", "系统消息", messageContent = "套餐即将到期")), 1)
            else MsgMainResponse(listOf(MsgMain("m1", "0", "系统消息", messageContent = "套餐已续费"),
                MsgMain("m2", "4", "审批待办", messageContent = "李四的请假待审批")), 2)
        }
        AppRun.signIn()
        WRouter.instance.build("/message/list").navigation()
        val list = StartFlow.open(shadowOf(app).nextStartedActivity)
        StartFlow.waitFor("the first answer") { StartFlow.texts(list.window.decorView).takeIf { "套餐即将到期" in it } }
        // Exactly one fetch happens before the refresh, so the later count of 2 is due to the
        // refresh route alone.
        assertEquals(1, LocalServer.taken("/zq/crm/api/app/message/firstLevelList").size)

        // The route is navigated without an activity; the list page opened above must react to it
        // while still open.
        WRouter.instance.build("/action/message/refresh").navigation()

        StartFlow.waitFor("the list asked again") {
            StartFlow.texts(list.window.decorView).takeIf { it.containsAll(listOf("套餐已续费", "审批待办", "李四的请假待审批")) }
        }
        assertEquals(2, LocalServer.taken("/zq/crm/api/app/message/firstLevelList").size)
    }

    @Test
    fun aTransferResultSocketMessageRaisesItsDialog() {
        // The server's listener fills this when the app's socket connects; the test reads it to
        // send a message and later to close the socket.
        val socket = AtomicReference<WebSocket>()
        val server = MockWebServer()
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = socket.set(webSocket)
        }))
        server.start()
        // The http URL with its scheme changed to ws becomes the socket address. It is set before
        // mainPage, so the connection made from the main page goes to this server.
        System.setProperty(EnvConfig.WS_URL_SETTING, server.url("/zq/msg").toString().replace("http", "ws"))
        try {
            // The second button's appUrl names the settings route, which the test proves below by
            // SettingActivity starting.
            val option = TransformResultDialogOption("转移结果", "客户已转移", "共3个客户转移给张三",
                TransformResultDialogOption.Button("知道了"), TransformResultDialogOption.Button("去查看", appUrl = "/personal/setting"))
            AppRun.mainPage(app)
            // The option is JSON inside the msg field of a WebSocketMsgInfo, and that object is
            // serialised again; msgType selects the transfer-result dialog.
            StartFlow.waitFor("the socket open") { socket.get() }.send(WJSON.toJSONString(
                WebSocketMsgInfo(msg = WJSON.toJSONString(option)).apply { msgType = WebSocketMsgInfo.MSG_TYPE_ALERT_DIALOG_TRANSFORM_RESULT }))

            // A dialog matches only while it is showing and has the title among its texts, so an
            // older dialog cannot satisfy the wait.
            val dialog = StartFlow.waitFor("the dialog") {
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && "转移结果" in StartFlow.texts(it.window!!.decorView) }
            }
            val texts = StartFlow.texts(dialog.window!!.decorView)
            assertTrue(texts.toString(), texts.containsAll(listOf("客户已转移", "共3个客户转移给张三", "知道了", "去查看")))
            // The click goes to the TextView whose text is the second button's label.
            StartFlow.textViews(dialog.window!!.decorView).first { it.text.toString() == "去查看" }.performClick()

            opened(SettingActivity::class.java)
            assertFalse(dialog.isShowing)
        } finally {
            // Cleanup runs even when an assertion fails. The property is cleared so later tests do
            // not reach this server, the socket is closed with the normal-closure code 1000 if it
            // opened, and the server is shut down.
            System.clearProperty(EnvConfig.WS_URL_SETTING)
            socket.get()?.close(1000, null)
            server.shutdown()
        }
    }
}
