/*
 * Robolectric tests that start the app's call paths from a dial-pad tap, a routed number tap or a
 * bridge page call. They check what reaches the system dialer, the LocalServer endpoints and the
 * kept call-record table. Each test relies on SimPhone.begin() having signed in, readied the SIM
 * and stubbed the call-centre endpoints, and a test may serve an endpoint differently before it
 * acts. A hang-up is the shadow telephony state moved to idle, which starts the record upload.
 * Process-wide state the tests change is put back in tearDown.
 */
package com.wellatra.xcrm.modules.callcenter

import android.provider.CallLog
import android.telephony.TelephonyManager
import androidx.fragment.app.FragmentActivity
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.webviewsdk.BridgePage
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.xcrm.model.call.CallState
import com.wellatra.xcrm.modules.callcenter.sdk2.CallBatchSDk
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallPhoneConfirmDialogAction
import com.wellatra.xcrm.modules.callcenter.view.DevicesSettingDialog
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.model.call.CallRecordInfo
import com.wellatra.xcrm.model.message.WebSocketMsg
import com.wellatra.xcrm.modules.message.socket.XKSocketService
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallDivertUtil
import com.wellatra.xcrm.modules.callcenter.view.CallDivertDialog
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallDivertConfigOption
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.database.AppDataBase
import com.wellatra.xcrm.common.database.CallRecordEntity
import kotlin.concurrent.thread
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.CallAbilityInfo
import com.wellatra.xcrm.model.CallDeviceSetInfo
import com.wellatra.xcrm.model.DeviceTypeSortInfo
import com.wellatra.xcrm.modules.callcenter.manager.CallRecordCacheManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * Calls on this phone's SIM: one typed on the dial pad (the system call, the call kept on the phone
 * while it lasts, and after the hang-up its record from the phone's call log sent to the server;
 * a record an earlier run left unsent goes when the main page starts), one through the small
 * (middle) number, and one forwarded by call divert.
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class SimCallsTest {

    private val sim = SimPhone()
    /**
     * Getters rather than copies, because SimPhone assigns app and phone only in begin(), after
     * this class is built; reading them at construction would hit an uninitialised lateinit.
     */
    private val app get() = sim.app
    private val phone get() = sim.phone
    /**
     * Plain strings fixed in SimPhone, so copying them at construction is enough.
     */
    private val api = sim.api
    private val number = sim.number
    /**
     * The ASdk preferences delegate and login held before aSdkOfThisTest replaced them; null when
     * a test never swapped them, and tearDown then leaves ASdk alone.
     */
    private var aSdkFound: Pair<Any?, Any?>? = null

    @Before
    fun setUp() {
        sim.begin()
    }

    @After
    fun tearDown() {
        // Divert config, dialog flag and batch task are process-wide, so each is reset here or it
        // would reach the next test; the batch is paused because a running batch holds other
        // calls.
        CallDivertUtil.divertConfig = null
        CallDivertDialog.canShow = true
        CallBatchSDk.instance.onTaskPause()
        aSdkFound?.let { (sp, login) ->
            ReflectionHelpers.setField(ASdk.getInstance(), "sp\$delegate", sp)
            ReflectionHelpers.setField(ASdk.getInstance(), "iLoginInfo", login)
        }
        sim.end()
    }

    private fun kept() = sim.kept()

    private fun dial() = sim.dial()

    private fun systemCall() = sim.systemCall()

    private fun callOnTheSim() = sim.callOnTheSim()

    @Test
    fun simCallDialsTheTypedNumberAndKeepsTheCallWhileItLasts() {
        val call = callOnTheSim()

        // The dialer gets the typed number unchanged as a tel: URI.
        assertEquals("tel:$number", call.dataString)
        // the SIM's own number, as the server knows it, goes with the call
        assertTrue(LocalServer.taken("$api/checkAppCallAbility").first().body.contains("13700000009"))
        // While the call lasts it is kept with state T1, and its recordInfo already names the
        // callee.
        val record = StartFlow.waitFor("the call kept") { kept().firstOrNull() }
        assertEquals(CallRecordCacheManager.CacheState.T1.value, record.state)
        assertTrue(record.recordInfo, record.recordInfo!!.contains(number))
    }

    @Test
    fun afterTheHangUpTheCallsRecordIsSentAndLetGo() {
        // Registers PhoneCallLog under the call-log authority, so the app's log query after the
        // hang-up reads one outgoing row lasting CALL_SECONDS.
        Robolectric.setupContentProvider(SimPhone.PhoneCallLog::class.java, CallLog.AUTHORITY)
        // An answer with no data; the next test gives the same endpoint an error instead.
        LocalServer.serve("$api/receiveMobileCallRecord") { null }
        callOnTheSim()
        StartFlow.waitFor("the call kept") { kept().firstOrNull() }

        // Going idle is the hang-up, which starts the log read and the upload.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE)

        val sent = StartFlow.waitFor("the call record sent") { LocalServer.taken("$api/receiveMobileCallRecord").firstOrNull() }
        // The duration comes from the log row, 42 seconds in PhoneCallLog, not from the test's
        // clock.
        assertTrue(sent.body, sent.body.contains("\"callee\":\"$number\"") && sent.body.contains("\"duration\":${SimPhone.CALL_SECONDS}"))
        // The list must be non-empty, since all() on an empty list is true and would pass before
        // anything was kept.
        StartFlow.waitFor("the record let go") { kept().takeIf { list -> list.isNotEmpty() && list.all { it.state == 3 } } }
    }

    @Test
    fun aRecordTheServerRefusesIsKeptForTheNextTry() {
        Robolectric.setupContentProvider(SimPhone.PhoneCallLog::class.java, CallLog.AUTHORITY)
        // A 500 carrying a message; the app shows that message as a toast, which marks the failed
        // upload as finished.
        LocalServer.serveError("$api/receiveMobileCallRecord", 500, "话单保存失败")
        callOnTheSim()
        StartFlow.waitFor("the call kept") { kept().firstOrNull() }

        phone.setCallState(TelephonyManager.CALL_STATE_IDLE)

        StartFlow.waitFor("the server's message") { AppRun.toasts.firstOrNull { it == "话单保存失败" } }
        val record = kept().single()
        // The refused record stays as one row at state T2, now holding the log's duration; the
        // last test seeds this state to have a row sent at start-up.
        assertEquals(CallRecordCacheManager.CacheState.T2.value, record.state)
        assertTrue(record.recordInfo, record.recordInfo!!.contains("\"duration\":${SimPhone.CALL_SECONDS}"))
    }

    @Test
    fun smallNumberCallDialsTheMiddleNumberTheServerGives() {
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Replaces begin()'s device list with one default entry of device type 2, and the ability
        // answer names a middle number, so the dialer must call that number instead of the
        // client's.
        LocalServer.serve("$api/getCallDeviceSetInfoTile") { CallDeviceSetInfo(listOf(DeviceTypeSortInfo(id = "2", name = "工作小号", default = true, deviceType = 2))) }
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = true, midNumber = "17012340000", bindCode = "b-1") }
        LocalServer.serve("$api/hardCall") { null }

        // a client's number tapped
        WRouter.instance.build(RoutePath.withParam("/action/callcenter/callphone", mapOf("phone" to number))).navigation()

        assertEquals("tel:17012340000", systemCall().dataString)
        // The client's number still goes to the ability check, though only the middle number is
        // dialled.
        assertTrue(LocalServer.taken("$api/checkAppCallAbility").first().body.contains(number))
        val report = StartFlow.waitFor("the small-number call reported") { LocalServer.taken("$api/hardCall").firstOrNull() }
        assertTrue(report.body, report.body.contains("\"midNumber\":\"17012340000\""))
    }

    /** ASdk (one a process) keeps the preferences and login of the test that first made it: this test's, as in a new process. */
    private fun aSdkOfThisTest() {
        // Saves both fields so tearDown can restore them; sp$delegate is the Kotlin backing field
        // of the delegated property sp.
        aSdkFound = ReflectionHelpers.getField<Any?>(ASdk.getInstance(), "sp\$delegate") to ReflectionHelpers.getField<Any?>(ASdk.getInstance(), "iLoginInfo")
        // lazyOf wraps an already built BaseSP, so ASdk reads this test's preferences at once.
        ReflectionHelpers.setField(ASdk.getInstance(), "sp\$delegate", lazyOf(BaseSP()))
        ReflectionHelpers.setField(ASdk.getInstance(), "iLoginInfo", DubboAdapter.get(ILoginInfo::class.java))
    }

    /** Call divert on (as the settings page saves it): [seconds] to wait before the call goes out on [transfer]. */
    private fun divertOn(transfer: String, seconds: Int) {
        aSdkOfThisTest()
        // callOrder is a template whose <calleeNum> takes the dialled number: typing 13912345678
        // sends **21*13912345678#, seen at the dialer with # percent-encoded as %23.
        ASdk.getInstance().setLocalConfigValue("key_local_call_divert_", WJSON.toJSONString(CallDivertConfigOption().apply {
            checked = true; transferNumber = transfer; callOrder = "**21*<calleeNum>#"; waitSeconds = seconds
        }))
    }

    @Test
    fun withCallDivertOnTheCallIsForwardedAfterTheCountdown() {
        // Two seconds, short enough for the countdown to end while the test waits.
        divertOn("13800000001", 2)

        dial()

        // the SIM is told to forward to the client's number, then the countdown
        assertEquals("tel:**21*$number%23", systemCall().dataString)
        // The forwarding order goes out first; once its countdown dialog shows and runs out, the
        // transfer number is dialled and the dialog closes.
        val countdown = StartFlow.waitFor("the countdown") { (ShadowDialog.getLatestDialog() as? CallDivertDialog)?.takeIf { it.isShowing } }
        assertEquals("tel:13800000001", systemCall().dataString)
        assertTrue(!countdown.isShowing)
        val record = StartFlow.waitFor("the call kept") { kept().firstOrNull() }
        assertTrue(record.recordInfo, record.recordInfo!!.contains("13800000001"))
    }

    @Test
    fun cancellingTheDivertCountdownUndoesTheForwardingAndDoesNotCall() {
        divertOn("13800000001", 30)

        dial()

        assertEquals("tel:**21*$number%23", systemCall().dataString)
        // The forwarding order's own call is hung up before the test looks for the countdown.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE)
        val countdown = StartFlow.waitFor("the countdown") { (ShadowDialog.getLatestDialog() as? CallDivertDialog)?.takeIf { it.isShowing } }
        // Cancelling dials ##21# (percent-encoded below) to undo the forwarding, never calls the
        // transfer number and keeps no record.
        countdown.findViewById<android.view.View>(R.id.tv_cancel).performClick()

        assertEquals("tel:%23%2321%23", systemCall().dataString)
        assertTrue(!countdown.isShowing && kept().isEmpty())
    }

    @Test
    fun forwardingTurnedOffOnTheSettingsPageIsCancelledOnTheSimWithItsSavedOrder() {
        aSdkOfThisTest()
        val page = BridgePage(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        // The saved config has forwarding off and its own cancelOrder, so the cancel call that
        // follows dials that saved order, ##002#.
        page.call("native-set-call-forwarding-config", """{"checked":false,"transferNumber":"13800000001","cancelOrder":"##002#"}""")

        page.call("native-cancel-call-forwarding", null)

        assertEquals("tel:%23%23002%23", systemCall().dataString)
        assertEquals(listOf(0, 0), page.answers().map { it.getIntValue("code") })
    }

    /** A client's number tapped. */
    private fun tapNumber(phone: String) {
        // Reset before every tap, as begin() does once, so each tap here starts from the same
        // lastTime.
        CallPhoneConfirmDialogAction.lastTime = 0
        WRouter.instance.build(RoutePath.withParam("/action/callcenter/callphone", mapOf("phone" to phone))).navigation()
    }

    @Test
    fun batchStartedOnThePageDialsItsFirstNumberAndHoldsOtherCallsUntilPaused() {
        val page = BridgePage(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())

        // a task of two numbers, this one first
        page.call("native-callcenter-batchcall", """{"taskId":5,"maxPhoneId":2,"taskPhoneInfo":{"id":1,"phoneNum":"$number","stage":"import"}}""")

        // The bridge answers at once with code 0, and the dialling follows later through the line
        // choice.
        assertEquals(0, page.answers().single().getIntValue("code"))
        // the task's first call asks for its line: this phone's SIM
        val lines = StartFlow.waitFor("the line choice") { (ShadowDialog.getLatestDialog() as? DevicesSettingDialog)?.takeIf { it.isShowing } }
        // Position 0 of the line list is the SIM entry from begin()'s device list; tapping it
        // dials the task's first number.
        val list = lines.findViewById<RecyclerView>(R.id.contactList)
        StartFlow.waitFor("the lines") { list.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        assertEquals("tel:$number", systemCall().dataString)
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE)
        // A tap while the batch runs is held, and the app says so with the CODE_PHONE_BATCHING
        // toast.
        tapNumber("13700000001")
        StartFlow.waitFor("the call held") { AppRun.toasts.firstOrNull { it == CallState.CODE_PHONE_BATCHING.message } }

        // taskStatus 3 is the status the next test reads as paused; after it, a tap dials as
        // usual.
        page.call("native-callcenter-batchcall-changestatus", """{"taskStatus":3}""")
        tapNumber("13700000001")

        assertEquals("tel:13700000001", systemCall().dataString)
    }

    @Test
    fun batchWithoutANumberIsToldToThePageAsPausedAndDialsNothing() {
        val page = BridgePage(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())

        page.call("native-callcenter-batchcall", """{"taskId":6,"maxPhoneId":2}""")

        // With no taskPhoneInfo, the page gets an update event in script form carrying taskId 6,
        // status 3 and phoneState 0.
        val event = StartFlow.waitFor("the task's update") { page.scripts.firstOrNull { it.contains("callcenter.batch.task.call.update") } }
        assertTrue(event, event.contains("\"taskId\":6") && event.contains("\"taskStatus\":3") && event.contains("\"phoneState\":0"))
        // The device list was never fetched, so no line was chosen and nothing was dialled.
        assertTrue(LocalServer.taken("$api/getCallDeviceSetInfoTile").isEmpty())
    }

    @Test
    fun aCallRecordLeftUnsentByAnEarlierRunIsSentWhenTheMainPageStarts() {
        // signed in as user 7 of company 3, whose last run ended a call but did not send its record
        DubboAdapter.get(ILoginInfo::class.java).saveLoginInfo(LoginInfo().apply {
            // userWid 7 and pid 3 are the same ids stored with the left row below.
            token = "token-1"; indexType = LoginInfo.INDEX_TYPE_MAIN; userWid = 7L; pid = 3L
        })
        // Started two minutes ago and ended 58 seconds later, so the sent body must carry duration
        // 58.
        val left = CallRecordInfo().apply {
            callId = "c-left"; callee = "13911112222"; startTime = System.currentTimeMillis() - 120_000; endTime = startTime + 58_000; duration = 58
        }
        // Inserted on a joined thread, as kept() reads, with state T2, the state a refused upload
        // leaves.
        thread {
            AppDataBase.getInstance().callRecordDao().insert(CallRecordEntity("c-left", 7L, 3L, WJSON.toJSONString(left),
                WJSON.toJSONString(WebSocketMsg().apply { phone = "13911112222"; callId = "c-left" }), CallRecordCacheManager.CacheState.T2.value))
        }.join()
        LocalServer.serve("$api/receiveMobileCallRecord") { null }

        // XKSocketService is made bindable before launch, then the start flow runs to its next
        // screen, the main page whose start sends the left record.
        AppRun.bindable(app, XKSocketService::class.java)
        StartFlow.launch(app)
        StartFlow.open(StartFlow.nextScreen(app))

        val sent = StartFlow.waitFor("the left record sent") { LocalServer.taken("$api/receiveMobileCallRecord").firstOrNull() }
        assertTrue(sent.body, sent.body.contains("\"callee\":\"13911112222\"") && sent.body.contains("\"duration\":58"))
        StartFlow.waitFor("the record let go") { kept().takeIf { list -> list.single().state == 3 } }
    }
}
