package com.wellatra.xcrm.modules.message

import android.app.Application
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.message.WebSocketMsgInfo
import com.wellatra.xcrm.modules.message.actionrouter.option.SocketAlertDialogOption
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
    private val socket = AtomicReference<WebSocket>()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        app = AppRun.begin()
        // the socket host, named through the app's own setting
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = socket.set(webSocket)
        }))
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

    @Test
    fun anAlertMessageRaisesItsDialog() {
        val main = AppRun.mainPage(app)
        val ws = StartFlow.waitFor("the socket open") { socket.get() }

        ws.send(WJSON.toJSONString(WebSocketMsgInfo(msg = WJSON.toJSONString(SocketAlertDialogOption("坐席变更", "你的坐席已变更", "/personal/setting")))
            .apply { msgType = WebSocketMsgInfo.MSG_TYPE_ALERT_DIALOG }))

        val dialog = StartFlow.waitFor("the dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && "坐席变更" in StartFlow.texts(it.window!!.decorView) } }
        val texts = StartFlow.texts(dialog.window!!.decorView)
        assertTrue(texts.toString(), "你的坐席已变更" in texts && "去看看" in texts)
        assertTrue(server.takeRequest().path!!.startsWith("/zq/msg/token-1"))
        main.finish()
    }
}
