/*
 * Sends messages from a MockWebServer WebSocket to the app's socket connection and checks the
 * dialogs they raise. setUp queues one upgrade response whose listener records the server-side
 * socket, starts the server, and names it in EnvConfig.WS_URL_SETTING before any page opens.
 * received opens the main page, waits for that socket, sends a WebSocketMsgInfo of the given type,
 * and waits for the showing dialog with the title. tearDown clears the property, closes the socket
 * and stops the server before AppRun.end.
 */
package com.wellatra.xcrm.modules.message

import android.app.Application
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.message.WebSocketMsgInfo
import com.wellatra.xcrm.modules.message.actionrouter.option.SocketAlertDialogOption
import com.wellatra.xcrm.modules.main.CRMMainActivity
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.atomic.AtomicReference

/** A message of the CRM socket (XKSocketService's connection, opened for the signed-in user). */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class SocketMessageTest {

    private lateinit var app: Application
    /**
     * The listener sets this on the server's thread; AtomicReference makes the value visible to
     * the test thread.
     */
    private val socket = AtomicReference<WebSocket>()
    /**
     * JUnit creates a new instance for each test, so every test gets its own server.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        app = AppRun.begin()
        // the socket host, named through the app's own setting
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = socket.set(webSocket)
        }))
        // Only one upgrade response is queued, so only the first connection is upgraded.
        server.start()
        System.setProperty(EnvConfig.WS_URL_SETTING, server.url("/zq/msg").toString().replace("http", "ws"))
    }

    @After
    fun tearDown() {
        System.clearProperty(EnvConfig.WS_URL_SETTING)
        socket.get()?.close(1000, null)
        server.shutdown()
        AppRun.end()
    }

    /** The server sends [msg] of [type] on the main page's socket; the dialog whose title is [title]. */
    private fun received(type: String, msg: String, title: String): android.app.Dialog {
        AppRun.mainPage(app)
        StartFlow.waitFor("the socket open") { socket.get() }.send(WJSON.toJSONString(WebSocketMsgInfo(msg = msg).apply { msgType = type }))
        // A dialog matches once it is showing and the title is among its texts.
        return StartFlow.waitFor("the dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && title in StartFlow.texts(it.window!!.decorView) } }
    }

    @Test
    fun anAlertMessageRaisesItsDialog() {
        // The third argument is the route; the dialog must show the content and a go button, both
        // checked below.
        val option = SocketAlertDialogOption("坐席变更", "你的坐席已变更", "/personal/setting")
        val dialog = received(WebSocketMsgInfo.MSG_TYPE_ALERT_DIALOG, WJSON.toJSONString(option), "坐席变更")

        val texts = StartFlow.texts(dialog.window!!.decorView)
        assertTrue(texts.toString(), "你的坐席已变更" in texts && "去看看" in texts)
        // takeRequest gives the first recorded request, the upgrade, whose path must begin with
        // the base path followed by token-1.
        assertTrue(server.takeRequest().path!!.startsWith("/zq/msg/token-1"))
    }

    @Test
    fun aSeatClosedMessageAlertsAndGoesBackToTheHomeTab() {
        // The title looked for is not in the sent JSON, so it must come from the app; isSeat is 0.
        val dialog = received(WebSocketMsgInfo.MSG_TYPE_ALERT_DIALOG_SEATCLOSED, """{"isSeat":0,"content":"你的坐席已关闭"}""", "温馨提示")
        assertTrue("你的坐席已关闭" in StartFlow.texts(dialog.window!!.decorView))

        StartFlow.textViews(dialog.window!!.decorView).first { it.text.toString() == "确定" }.performClick()
        // lastOrNull drains every recorded start and keeps the last main-page intent, so an
        // earlier start of the main page cannot satisfy the wait.
        val main = StartFlow.waitFor("the main page") {
            generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component?.className == CRMMainActivity::class.java.name }
        }
        // All extra values are joined into one string, so the home route is found whatever key
        // holds it.
        val asked = main.extras!!.keySet().joinToString { "${main.extras!!.get(it)}" }
        assertTrue(asked, "/h5/treasure/app-home" in asked)
    }
}
