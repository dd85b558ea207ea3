/*
 * Covers calls started from outside the phone's own screens: a PC request on the CRM web socket,
 * an AXB middle-number call, a device-id query and a call pushed through the Getui service. A
 * MockWebServer plays the PC's end of the socket. Its listener keeps the open socket and records
 * every message the app sends back in toPc, which toldPc polls by command. hangUp waits until
 * PhoneStateManager holds a listener before going idle, so the app sees the change. tearDown lets
 * go of the push clients, the socket and the URL property so the next test starts afresh.
 */
package com.wellatra.xcrm.modules.callcenter

import android.content.Intent
import android.provider.CallLog
import android.telephony.TelephonyManager
import androidx.fragment.app.FragmentActivity
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.CallAbilityInfo
import com.wellatra.xcrm.model.call.CallDeviceType
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.model.call.CallState
import com.wellatra.xcrm.model.call.MidNumberCall
import com.wellatra.xcrm.model.message.WebSocketMsg
import com.wellatra.xcrm.model.message.WebSocketMsgInfo
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallPhoneConfirmDialogAction
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateManager
import com.wellatra.xcrm.modules.message.socket.CRMSocket
import com.igexin.sdk.PushService
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.pushsdk.core.PushMessageInfo
import com.wellatra.library.groups.pushsdk.core.PushSDK
import com.wellatra.library.groups.pushsdk.core.platform.gtpush.GeTuiService
import android.app.Service
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/**
 * Calls the PC asks for: one handed on by the CRM socket to `/action/callcenter/pccallphone` (this phone's SIM
 * dials, the PC is told of the call and of its hang-up, the call's record is sent), and one through the AXB
 * middle number (`/action/callcenter/callaxbphone`, as CallOutAction routes a gateway-X call), whose hang-up
 * logs the call on the client.
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class PcCallTest {

    private val sim = SimPhone()
    private val app get() = sim.app
    private val phone get() = sim.phone
    private val api = sim.api
    private val number = sim.number
    /**
     * Holds CallState.CODE_CALL_ERROR_AXB's message taken in setUp; tearDown puts it back, since
     * that message is shared and can change during a test.
     */
    private var axbMessage: String? = null
    /**
     * Set from the listener when the app connects; tests poll it until non-null before sending.
     */
    private val socket = AtomicReference<WebSocket>()
    /** What the app sent the PC on the socket. */
    private val toPc = CopyOnWriteArrayList<WebSocketMsgInfo>()
    /**
     * A single upgrade response is queued, and it serves the app's first connection.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        sim.begin()
        axbMessage = CallState.CODE_CALL_ERROR_AXB.message
        // a device tells a connection of its service's loss, not of its own unbinding (the main page unbinds the
        // socket's service and binds it again as it starts)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        // the PC's socket, named through the app's own setting
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = socket.set(webSocket)
            override fun onMessage(webSocket: WebSocket, text: String) {
                // Messages that do not parse as WebSocketMsgInfo are dropped.
                WJSON.parseObject(text, WebSocketMsgInfo::class.java)?.let { toPc.add(it) }
            }
        }))
        server.start()
        // The ws URL is handed to the app through a system property under
        // EnvConfig.WS_URL_SETTING; replacing http with ws turns the server's http URL into a ws
        // one on the same path.
        System.setProperty(EnvConfig.WS_URL_SETTING, server.url("/zq/msg").toString().replace("http", "ws"))
    }

    @After
    fun tearDown() {
        // the push clients the main page started let go, as at sign-out
        PushSDK.instance.release()
        // Also clears commonClient through reflection so no client object carries into the next
        // test.
        ReflectionHelpers.setField(PushSDK.instance, "commonClient", null)
        CallState.CODE_CALL_ERROR_AXB.message = axbMessage
        // the socket (one a process) let go, as at sign-out
        CRMSocket.getInstance().stopWebSocket()
        System.clearProperty(EnvConfig.WS_URL_SETTING)
        // Closes with normal-closure code 1000, but only if the app ever connected.
        socket.get()?.close(1000, null)
        server.shutdown()
        sim.end()
    }

    /** The no-recordings-folder question, where shown, answered: go on without the recording. */
    private fun goOn() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
        StartFlow.textViews(dialog.window!!.decorView).firstOrNull { it.text.toString() == "继续" }?.performClick()
    }

    private fun systemCall() = sim.systemCall()

    /** The call hung up, once the app watches the call's state (it starts watching after the call is placed, off the main thread). */
    private fun hangUp() {
        // phoneStateListener is read through reflection; it stays null until the app registers its
        // listener, and a state change before that would go unseen.
        StartFlow.waitFor("the call state watched") { ReflectionHelpers.getField<Any?>(PhoneStateManager.getInstance(), "phoneStateListener") }
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE)
    }

    /** The PC asks, over the main page's socket, for [number] to be called as call [callId]. */
    private fun pcAsks(callId: String) {
        // The main page opens the CRM socket that the PC's request travels on.
        AppRun.mainPage(app)
        val ask = WebSocketMsg().apply { route = "/action/callcenter/pccallphone"; phone = this@PcCallTest.number; this.callId = callId }
        // The request is the WebSocketMsg serialised into the msg field of an outer
        // WebSocketMsgInfo, the same nesting toldPc unpacks from replies.
        StartFlow.waitFor("the socket open") { socket.get() }.send(WJSON.toJSONString(WebSocketMsgInfo(msg = WJSON.toJSONString(ask))))
    }

    /** The socket message of [cmd] the app sent the PC, as its msg. */
    private fun toldPc(cmd: String): WebSocketMsg = StartFlow.waitFor("the PC told $cmd") {
        // Returns the first message with that cmd and parses its msg field; waitFor keeps polling
        // until one arrives.
        toPc.firstOrNull { it.cmd == cmd }?.let { WJSON.parseObject(it.msg, WebSocketMsg::class.java) }
    }

    @Test
    fun pcCallDialsOnTheSimTellsThePcOfTheCallAndItsHangUpAndSendsTheRecord() {
        // Backs the call log so the record built after the hang-up has the call, whose duration is
        // checked against SimPhone.CALL_SECONDS.
        Robolectric.setupContentProvider(SimPhone.PhoneCallLog::class.java, CallLog.AUTHORITY)
        LocalServer.serve("$api/receiveMobileCallRecord") { null }

        pcAsks("pc-1")

        // SIM dial: the system call intent must target tel: followed by the requested number.
        assertEquals("tel:$number", systemCall().dataString)
        val placed = toldPc(WebSocketMsgInfo.CMD_CORG)
        // CMD_CORG reports the placed call with success "true", the PC's callId and the number.
        assertTrue(placed.success == "true" && placed.callId == "pc-1" && placed.number == number)

        hangUp()

        // After the hang-up, CMD_CEND must carry the same callId, and the record must then be sent
        // with the call's duration.
        assertEquals("pc-1", toldPc(WebSocketMsgInfo.CMD_CEND).callId)
        val sent = StartFlow.waitFor("the call record sent") { LocalServer.taken("$api/receiveMobileCallRecord").firstOrNull() }
        assertTrue(sent.body, sent.body.contains("\"callId\":\"pc-1\"") && sent.body.contains("\"duration\":${SimPhone.CALL_SECONDS}"))
    }

    @Test
    fun pcCallWhileThePhoneIsBusyIsRefusedAndThePcIsToldWhy() {
        // The phone is already off-hook before the PC asks.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)

        pcAsks("pc-2")

        val refused = StartFlow.waitFor("the PC told") {
            // goOn runs on every poll because the no-recordings-folder question can appear before
            // the refusal is sent.
            goOn()
            toPc.firstOrNull { it.cmd == WebSocketMsgInfo.CMD_CORG }?.let { WJSON.parseObject(it.msg, WebSocketMsg::class.java) }
        }
        // The refusal carries success "false" and CODE_PHONE_CALLING's code; no ACTION_CALL intent
        // may be started.
        assertTrue(refused.success == "false" && refused.callId == "pc-2" && refused.code == CallState.CODE_PHONE_CALLING.code)
        StartFlow.waitFor("the busy message") { AppRun.toasts.firstOrNull { it == CallState.CODE_PHONE_CALLING.message } }
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.action == Intent.ACTION_CALL })
    }

    /** A client's number called on this phone's SIM (as CallPhoneConfirmDialogAction builds it), the server giving a gateway-X call. */
    private fun callOnTheGateway() {
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // gatewayXCallFlag true is the answer that sends this SIM call to the middle-number route;
        // needCreateCallInfoFlag is set as well.
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = true, gatewayXCallFlag = true, needCreateCallInfoFlag = true) }
        WRouter.instance.build(RoutePath.withParam("/action/callcenter/callout", CallPhoneParam().apply {
            // callId axb-1 and client 7 are checked later in the middle-number request and in the
            // client log.
            phone = number; deviceType = CallDeviceType.CALL_TYPE_PHONE.value; id = "7"; stage = "o_khgl"; callId = "axb-1"
        })).navigation()
    }

    @Test
    fun axbCallDialsTheMiddleNumberAndLogsTheCallOnTheClientAfterTheHangUp() {
        // The middle number answered here is what the SIM must dial in place of the client's
        // number.
        LocalServer.serve("$api/gateway/midNumber/call") { MidNumberCall(telX = "17099990000", callAbilityFlag = true) }
        LocalServer.serve("/zq/crm/api/app/privatesea/addCallStatgeLog") { null }

        callOnTheGateway()

        assertEquals("tel:17099990000", systemCall().dataString)
        val asked = LocalServer.taken("$api/gateway/midNumber/call").first().body
        assertTrue(asked, asked.contains("\"callee\":\"$number\"") && asked.contains("\"callId\":\"axb-1\""))

        // the call placed, reported to the server as it goes out
        StartFlow.waitFor("the call reported") { LocalServer.taken("$api/callStatistics/callDirectionInsert").firstOrNull() }
        hangUp()

        // The client log is expected only after the hang-up, with the client's number and id 7.
        val log = StartFlow.waitFor("the call logged") { LocalServer.taken("/zq/crm/api/app/privatesea/addCallStatgeLog").firstOrNull() }
        assertTrue(log.body, log.body.contains("\"phoneNumber\":\"$number\"") && log.body.contains("\"id\":\"7\""))
    }

    @Test
    fun axbCallTheServerRefusesShowsItsReasonAndDoesNotCall() {
        // A refusal with a code and a message; the toast must show them joined as code:message.
        LocalServer.serve("$api/gateway/midNumber/call") { MidNumberCall(callAbilityFlag = false, callFailedCode = "E01", callFailedMessage = "中间号不可用") }

        callOnTheGateway()

        StartFlow.waitFor("the reason") { AppRun.toasts.firstOrNull { it == "E01:中间号不可用" } }
        // No ACTION_CALL intent may have been started after the refusal.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.action == Intent.ACTION_CALL })
    }

    @Test
    fun pcAskingForThisPhoneIsToldItsDeviceId() {
        AppRun.mainPage(app)

        // A bare CMD_GETDEVICEINFO asks the app for its device id; the reply must be non-empty and
        // equal DeviceIdUtil.get().
        StartFlow.waitFor("the socket open") { socket.get() }.send(WJSON.toJSONString(WebSocketMsgInfo(cmd = WebSocketMsgInfo.CMD_GETDEVICEINFO)))

        val told = toldPc(WebSocketMsgInfo.CMD_GETDEVICEINFO)
        assertTrue(told.deviceId, !told.deviceId.isNullOrEmpty() && told.deviceId == DeviceIdUtil.get())
    }

    /** Runs the services started so far as the system would; their class names. */
    private fun runServices(): List<String> = generateSequence { shadowOf(app).nextStartedService }.map {
        // Each started service intent is built, created and given one start command; the unchecked
        // cast is needed because the class is loaded by name.
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(it.component!!.className) as Class<Service>, it).create().startCommand(0, 1)
        it.component!!.className
    }.toList()

    @Test
    fun callOutPushedThroughGetuiReportsItsReceiptThenDialsOnTheSim() {
        LocalServer.serve("$api/reportCallStatus") { null }
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = true, needCreateCallInfoFlag = true) }
        LocalServer.serve("$api/receiveMobileCallRecord") { null }
        // The main page opens as user 7 of company 3, the same values put in the pushed request,
        // so the push is meant for this user.
        AppRun.mainPage(app, pid = 3L, userWid = 7L)
        // the Getui client registered (as the main page's push start does), then its server hands the PC's call on
        StartFlow.waitFor("Getui registered") { runServices().takeIf { "GeTuiIntentService" in it.joinToString() } }
        val ask = WebSocketMsg().apply { phone = this@PcCallTest.number; deviceType = CallDeviceType.CALL_TYPE_PHONE.value; callId = "push-1"; pid = 3L; userWid = 7L
            appScene = CallPhoneParam.SCENE_SOCKET }
        // The push payload wraps the route, the serialised request and a message id in the
        // PushMessageInfo shape.
        val message = WJSON.toJSONString(PushMessageInfo(r = "/action/callcenter/callout", p = WJSON.toJSONString(ask), messageId = "m-1"))
        // GeTuiService receives a transmit intent carrying the payload as bytes, with task and
        // message ids.
        Robolectric.buildService(GeTuiService::class.java, Intent(PushService.ACTION_TRANSMIT).putExtra(PushService.EXTRA_TASK_ID, "t-1")
            .putExtra(PushService.EXTRA_MESSAGE_ID, "m-1").putExtra(PushService.EXTRA_PAYLOAD, message.toByteArray())).create().startCommand(0, 1)

        // the message handed on to the app's push service
        StartFlow.waitFor("the receipt reported") { runServices(); LocalServer.taken("$api/reportCallStatus").firstOrNull() }

        val dialled = try { systemCall() } catch (e: IllegalStateException) { throw IllegalStateException("DEBUG ${LocalServer.received.filter{ "callCenter" in it.path }} ${AppRun.toasts}", e) }
        assertEquals("tel:$number", dialled.dataString)
        // Paths of all requests in arrival order, used to check that the receipt came before the
        // ability check.
        val asked = LocalServer.received.map { it.path }
        val receipt = LocalServer.taken("$api/reportCallStatus").first()
        // The receipt must carry status LINKSUCCESS and the pushed callId.
        assertTrue(receipt.body, receipt.body.contains("\"callStatus\":\"LINKSUCCESS\"") && receipt.body.contains("\"callId\":\"push-1\""))
        // indexOf gives -1 for a path never requested, so the order check is only meaningful when
        // both paths appear.
        assertTrue(asked.toString(), asked.indexOf("$api/reportCallStatus") < asked.indexOf("$api/checkAppCallAbility"))
        // the call placed is reported back as the pushed call
        StartFlow.waitFor("the call reported placed") {
            // A later report with status CALLSUCESS and the pushed callId marks the call as
            // placed.
            LocalServer.taken("$api/reportCallStatus").firstOrNull { it.body.contains("\"callStatus\":\"CALLSUCESS\"") && it.body.contains("push-1") }
        }
    }
}
