/*
 * Drives SIP calling and the SIP line page under Robolectric, checking both what the user sees and
 * what the SIP core holds. setUp signs in and uses reflection to reset the process-wide
 * LinPhoneSDK, ASdk and SIP core. It then serves the call-centre endpoints from LocalServer and
 * makes LinPhoneService bindable, so lineRegistered can register the server's default line.
 * Outgoing calls go through WRouter's callout route and are checked on the started
 * SipCallActivity. Incoming calls are made by building a Call reflectively and pushing state
 * changes to the core's listeners. Line-page tests send bridge actions through pageCall and check
 * the answers, the request bodies LocalServer took and the accounts left on the core. tearDown
 * puts back every singleton field setUp replaced, so tests sharing a process do not see each
 * other's lines, calls or logins.
 */
package com.wellatra.xcrm.modules.callcenter

import android.Manifest
import android.app.Application
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.BridgePage
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.AddressInfo
import com.wellatra.xcrm.model.CallAbilityInfo
import com.wellatra.xcrm.model.CallProtectCheckInfo
import com.wellatra.xcrm.model.call.CallDeviceType
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.model.call.SipAccountInfo
import com.wellatra.xcrm.model.call.SipInfoIncludeAno
import com.wellatra.xcrm.model.call.SIpAccountListInfo
import com.wellatra.xcrm.model.client.ClientBusiness
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.wellatra.xcrm.modules.callcenter.linphone.FloatViewManager
import com.wellatra.xcrm.modules.callcenter.linphone.LinPhoneApp
import com.wellatra.xcrm.modules.callcenter.linphone.LinPhoneSDK
import com.wellatra.xcrm.modules.callcenter.linphone.LinPhoneService
import com.wellatra.xcrm.modules.callcenter.linphone.notifications.NotificationsManager
import com.wellatra.xcrm.modules.callcenter.linphone.activity.SipActivityManager
import com.wellatra.xcrm.modules.callcenter.linphone.core.CoreContext
import com.wellatra.xcrm.modules.callcenter.linphone.activity.SipCallActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.RegistrationState
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.Factory
import org.linphone.core.Address
import android.app.NotificationManager
import android.content.Context
import org.robolectric.util.ReflectionHelpers.ClassParameter
import com.belvavio.apps.config.IPConfig
import com.belvavio.apps.manager.YHSPUtils
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.util.ReflectionHelpers

/**
 * The SIP (network phone) line: a call out on the registered line opens the SIP call screen, which shows the
 * callee and hangs up; a call ringing on the line opens the incoming-call screen (or, with the app in the background,
 * a notification), where the user answers and hangs up; and the SIP line page's bridge calls (add, list, remove and modify a line).
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class SipCallTest {

    private lateinit var app: Application
    /**
     * Path prefix shared by every call-centre endpoint these tests serve and inspect.
     */
    private val api = "/zq/crm/api/app/callCenter"
    /**
     * The callee. Its 11 digits show on screen as "139" plus eight stars, and it must be the
     * username of the core's current call's remote address.
     */
    private val number = "13912345678"
    /**
     * ASdk's preferences delegate and login as setUp found them. It stays null until setUp reads
     * them, so tearDown then restores nothing.
     */
    private var aSdkFound: Pair<Any?, Any?>? = null
    /**
     * LinPhoneSDK's notifications delegate as found, put back in tearDown.
     */
    private var notificationsFound: Any? = null
    /** The A-SDK's (YH) cloud-phone server, for the XIAO_A line, named through the SDK's own setting. */
    private val yh = MockWebServer()
    /**
     * Read when the test object is built, before the XIAO_A test points the A-SDK at yh, so
     * tearDown can restore it.
     */
    private val yhFound = IPConfig.enterpriseServerUrl

    @Before
    fun setUp() {
        // Every later step uses this application: the notifications manager, the permission grant
        // and the service binding.
        app = AppRun.begin()
        AppRun.signIn()
        // LinPhoneSDK is made once a process: it holds no binder yet, as in a new process
        ReflectionHelpers.setField(LinPhoneSDK.instance, "iSipManager", null)
        // nor the call notifications of the application that first made it: this test's
        notificationsFound = ReflectionHelpers.getField<Any?>(LinPhoneSDK.instance, "notificationsManager\$delegate")
        // A fresh lazy delegate, so NotificationsManager is built against this test's application
        // on first use rather than the one that first made LinPhoneSDK.
        ReflectionHelpers.setField(LinPhoneSDK.instance, "notificationsManager\$delegate", lazy { NotificationsManager(app) })
        // the SIP core lives as long as the process: a new one, as in a new process
        stopCore()
        // ASdk (one a process) keeps the preferences and login of the test that first made it: this test's
        aSdkFound = ReflectionHelpers.getField<Any?>(ASdk.getInstance(), "sp\$delegate") to
            ReflectionHelpers.getField<Any?>(ASdk.getInstance(), "iLoginInfo")
        // lazyOf gives an already-initialised delegate, so ASdk reads a new BaseSP for this test.
        ReflectionHelpers.setField(ASdk.getInstance(), "sp\$delegate", lazyOf(BaseSP()))
        // The login interface for the session AppRun.signIn just opened.
        ReflectionHelpers.setField(ASdk.getInstance(), "iLoginInfo", DubboAdapter.get(ILoginInfo::class.java))
        // Granting the microphone up front keeps the call paths from stopping at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // 400 MB free: no low-storage warning before the call
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        // Served for every test so the number check before a call out always lets the call go
        // ahead.
        LocalServer.serve("$api/callProtectNumberCheck") { CallProtectCheckInfo(callOutFlag = true) }
        // A single default line (account 8002, id 12, isDefault = 1) is what lineRegistered waits
        // for. The unregistered-line test serves this path again, with an empty password, before
        // init.
        LocalServer.serve("$api/appSip/getSipInfoIncludeAno") {
            SipInfoIncludeAno(configInfoXk = listOf(
                SipAccountInfo(account = "8002", domain = "sip.local", port = "5060", id = 12, isDefault = 1, type = 2, password = "pw2")))
        }
        // LinPhoneSDK.init reaches the SIP core by binding LinPhoneService, so the service must be
        // bindable before any test calls it.
        AppRun.bindable(app, LinPhoneService::class.java)
    }

    @After
    fun tearDown() {
        // The core is stopped first, so none of its listeners runs against the state restored
        // below.
        stopCore()
        ReflectionHelpers.setField(LinPhoneSDK.instance, "iSipManager", null)
        ReflectionHelpers.setField(LinPhoneSDK.instance, "notificationsManager\$delegate", notificationsFound)
        // Clears the activity manager's call bookkeeping, so the next test's call starts with no
        // known last state and no reported ids.
        SipActivityManager.instance.apply { reset(); onViewModelFinish(); lastCallState = -1; reportIdList.clear() }
        FloatViewManager.instance.dismiss()
        // Clears the A-SDK account, so the no-account XIAO_A test's outcome does not depend on
        // test order.
        YHSPUtils.setAccount("", "", 0)
        IPConfig.enterpriseServerUrl = yhFound
        yh.shutdown()
        // Only restores what setUp actually read.
        aSdkFound?.let { (sp, login) ->
            ReflectionHelpers.setField(ASdk.getInstance(), "sp\$delegate", sp)
            ReflectionHelpers.setField(ASdk.getInstance(), "iLoginInfo", login)
        }
        // Ends the app run last, after every singleton it touched is back.
        AppRun.end()
    }

    /**
     * Reads the static field reflectively because it is null until a core is made. A core that is
     * already stopped is left alone, so this is safe to call from both setUp and tearDown.
     */
    private fun stopCore() {
        val core = ReflectionHelpers.getStaticField<CoreContext?>(LinPhoneApp::class.java, "coreContext")
        if (core != null && !core.stopped) core.stop()
    }

    /** The SIP service bound at the call centre's start, the server's default line registered on it. */
    private fun lineRegistered() {
        // Registration happens asynchronously after the bind, hence the wait below.
        LinPhoneSDK.instance.init()
        // Polls until the lambda gives a non-null value: the default account, once its
        // registration state is Ok.
        StartFlow.waitFor("the default line registered") {
            LinPhoneApp.coreContext.core.defaultAccount?.takeIf { it.state == RegistrationState.Ok }
        }
    }

    @Test
    fun sipCallOpensTheCallScreenWithTheCalleeAndHangsUp() {
        lineRegistered()
        // the page the user calls from
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The ability check allows the call. The business name and number location are what the
        // call screen shows for the callee.
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = true) }
        LocalServer.serve("/zq/crm/api/app/privatesea/getBusinessName") { listOf(ClientBusiness("上海启明科技")) }
        LocalServer.serve("$api/getNumberLocation") { AddressInfo(provinceName = "江苏", cityName = "南京") }

        // CALL_TYPE_SIP sends the call over the registered line; id and stage identify the client
        // record being called from.
        WRouter.instance.build(RoutePath.withParam("/action/callcenter/callout", CallPhoneParam().apply {
            phone = number; deviceType = CallDeviceType.CALL_TYPE_SIP.value; id = "7"; stage = "o_khgl" })).navigation()

        // Polls the started activities until SipCallActivity appears. StartFlow.open then starts
        // that intent, giving the live screen whose views are read.
        val screen = StartFlow.open(StartFlow.waitFor("the SIP call screen") {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == SipCallActivity::class.java.name }
        })
        val root = screen.window.decorView
        // The client's name and home area arrive from the server after the screen opens, so they
        // are waited for rather than read at once.
        val texts = StartFlow.waitFor("the callee's client and home area") {
            StartFlow.texts(root).takeIf { it.contains("上海启明科技") && it.contains("江苏 南京") }
        }
        // Besides the callee, the screen shows the calling text and the masked number, never the
        // full number.
        assertTrue(texts.toString(), texts.contains("正在呼叫...") && texts.contains("139********"))
        // Confirms the core really dialled the number, not just that the screen opened.
        assertTrue(LinPhoneApp.coreContext.core.currentCall!!.remoteAddress.username == number)

        screen.findViewById<android.view.View>(R.id.hangUpButton)!!.performClick()

        // Three things are waited for in order: the hung-up text, the core's call cleared, then
        // the screen finishing.
        StartFlow.waitFor("the hung-up state") { StartFlow.texts(root).takeIf { it.contains("已挂断") } }
        StartFlow.waitFor("the call ended") { (LinPhoneApp.coreContext.core.currentCall == null).takeIf { it } }
        StartFlow.waitFor("the screen closed") { screen.isFinishing.takeIf { it } }
    }

    /**
     * The stand-in core never rings by itself: the test plays the network, telling the listeners the app registered
     * with the core (LinPhoneService's) of the call's new [state], as the core does.
     */
    private fun network(call: Call, state: Call.State) {
        val core = LinPhoneApp.coreContext.core
        // The state field is set first, so listeners that read call.state see the same state they
        // are handed.
        ReflectionHelpers.setField(call, "state", state)
        // The core's listener list is read reflectively, so every listener LinPhoneService added
        // hears the change.
        ReflectionHelpers.getField<List<CoreListenerStub>>(core, "listeners").forEach { it.onCallStateChanged(core, call, state, state.name) }
    }

    /** A call from [caller] arriving on the registered line: the core's current call, ringing. */
    private fun ringFrom(caller: String): Call {
        val core = LinPhoneApp.coreContext.core
        // An incoming Call on the core, whose remote address "sip:<caller>@sip.local" gives the
        // caller as its username.
        val call = ReflectionHelpers.callConstructor(Call::class.java, ClassParameter.from(Core::class.java, core),
            ClassParameter.from(Call.Dir::class.java, Call.Dir.Incoming),
            ClassParameter.from(Address::class.java, Factory.instance().createAddress("sip:$caller@sip.local")))
        // Set so code that reads core.currentCall finds this call.
        ReflectionHelpers.setField(core, "currentCall", call)
        // IncomingReceived is the state that leads to the incoming-call screen, or to a
        // notification when no activity is in front.
        network(call, Call.State.IncomingReceived)
        return call
    }

    @Test
    fun incomingSipCallOpensTheCallScreenWhereTheUserAnswersAndHangsUp() {
        lineRegistered()
        // the app in front
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The caller's home area, which the incoming screen shows.
        LocalServer.serve("$api/getNumberLocation") { AddressInfo(provinceName = "浙江", cityName = "杭州") }

        val call = ringFrom("13800001111")

        val screen = StartFlow.open(StartFlow.waitFor("the incoming-call screen") {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == SipCallActivity::class.java.name }
        })
        val root = screen.window.decorView
        val texts = StartFlow.waitFor("the caller") { StartFlow.texts(root).takeIf { it.contains("浙江 杭州") } }
        // Before answering, the screen shows the caller, the waiting text and the answer label.
        assertTrue(texts.toString(), texts.containsAll(listOf("13800001111", "等待接听...", "接听")))

        screen.findViewById<android.view.View>(R.id.answerButton)!!.performClick()
        // the line connects: the network starts the call's media
        network(call, Call.State.StreamsRunning)

        // The in-call text is matched by prefix because more follows it. The answer label must be
        // gone once the call runs.
        StartFlow.waitFor("the call going on") { StartFlow.texts(root).takeIf { t -> t.any { it.startsWith("通话中...") } && "接听" !in t } }
        screen.findViewById<android.view.View>(R.id.hangUpButton)!!.performClick()

        StartFlow.waitFor("the hung-up state") { StartFlow.texts(root).takeIf { it.contains("已挂断") } }
        // The core's current call must be cleared, and this same Call object must also reach
        // Released.
        StartFlow.waitFor("the call ended") { (LinPhoneApp.coreContext.core.currentCall == null && call.state == Call.State.Released).takeIf { it } }
        StartFlow.waitFor("the screen closed") { screen.isFinishing.takeIf { it } }
    }

    @Test
    fun incomingSipCallWithTheAppInTheBackgroundIsNotified() {
        lineRegistered()

        // No activity was set up here, so the app counts as being in the background when the call
        // rings.
        ringFrom("13800001111")

        // The shadow lists every notification the app posted.
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val shown = StartFlow.waitFor("the notification") { notifications.allNotifications.firstOrNull() }
        // The notification text carries the caller's number.
        assertTrue("${shown.extras}", shown.extras.getCharSequence("android.text").toString() == "您有一条新的来电:13800001111")
        // Tapping the notification carries pushParamJson, which must name the sip-window route and
        // the caller.
        val open = shadowOf(shown.contentIntent).savedIntent.getStringExtra("pushParamJson")!!
        assertTrue(open, open.contains("/callcenter/sipwindow") && open.contains("13800001111"))
        // Drains every started activity: none may be the call screen, so a background ring only
        // notifies.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == SipCallActivity::class.java.name })
    }

    /** A client's number called on the line the server set as XIAO_A (as CallPhoneConfirmDialogAction builds it). */
    private fun callOnXiaoA() {
        // ipType XIAO_A sends the call through the A-SDK first. callId "xa-1" is what the A-SDK
        // dial must carry as xiaokeCallId.
        lineRegistered()
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = true) }
        WRouter.instance.build(RoutePath.withParam("/action/callcenter/callout", CallPhoneParam().apply {
            phone = number; deviceType = CallDeviceType.CALL_TYPE_SIP.value; ipType = "XIAO_A"; ipId = "x-1"; callId = "xa-1" })).navigation()
    }

    @Test
    fun xiaoALineHasTheASdkServerPlaceTheCallThenCallsOnTheSipLine() {
        // A thread-safe list, because the dispatcher records on MockWebServer's threads while the
        // test polls it.
        val asked = java.util.concurrent.CopyOnWriteArrayList<String>()
        yh.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                asked += request.path + " " + request.body.readUtf8()
                // The dial endpoint answers with the number as a JSON string; every other path
                // answers null. Every response reports success with code 0.
                val data = if (request.path!!.contains("dial/cloudPhone")) "\"$number\"" else "null"
                return MockResponse().setHeader("Content-Type", "application/json").setBody("""{"success":true,"code":0,"data":$data}""")
            }
        }
        yh.start()
        // Points the A-SDK at yh. tearDown puts back yhFound.
        IPConfig.enterpriseServerUrl = yh.url("/").toString()
        // the A-SDK account the call centre logs in at its start
        ASdk.getInstance().loginSdk("acc-1", "tok-1")

        callOnXiaoA()

        // Each entry is the path followed by the body, so the body fields below can be matched as
        // text.
        val dial = StartFlow.waitFor("the A-SDK dial") { asked.firstOrNull { it.contains("dial/cloudPhone") } }
        // The dial names the callee, the call id from the route and the A-SDK account logged in
        // above.
        assertTrue(dial, dial.contains("\"callees\":\"$number\"")
            && dial.contains("\"xiaokeCallId\":\"xa-1\"") && dial.contains("\"userId\":\"acc-1\""))
        // Only after the A-SDK dial does the SIP screen open and the core call the number on the
        // line.
        StartFlow.waitFor("the SIP call screen") {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == SipCallActivity::class.java.name }
        }
        assertTrue(LinPhoneApp.coreContext.core.currentCall!!.remoteAddress.username == number)
    }

    @Test
    fun xiaoALineWithoutTheASdkAccountTellsTheUserAndDoesNotCall() {
        // No loginSdk call here, so ASdk has no account and yh is never started.
        callOnXiaoA()

        // The user is told the account is unbound, and the core never places a call.
        StartFlow.waitFor("the unbound account") { AppRun.toasts.firstOrNull { it.contains("帐号未绑定") } }
        assertTrue(LinPhoneApp.coreContext.core.currentCall == null)
    }

    @Test
    fun sipCallWithTheLineUnregisteredOffersToRegisterAgainAndDoesNotCall() {
        // Served again with an empty password, so the line's registration fails.
        LocalServer.serve("$api/appSip/getSipInfoIncludeAno") {
            SipInfoIncludeAno(configInfoXk = listOf(SipAccountInfo(account = "8002", domain = "sip.local", port = "5060", id = 12, isDefault = 1, type = 2, password = "")))
        }
        LinPhoneSDK.instance.init()
        // Waits for Failed before routing, so the call out sees a refused line rather than one
        // still registering.
        StartFlow.waitFor("the line refused") { LinPhoneApp.coreContext.core.defaultAccount?.takeIf { it.state == RegistrationState.Failed } }
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = true) }

        WRouter.instance.build(RoutePath.withParam("/action/callcenter/callout", CallPhoneParam().apply {
            phone = number; deviceType = CallDeviceType.CALL_TYPE_SIP.value })).navigation()

        val dialog = StartFlow.waitFor("the register-again dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val texts = StartFlow.texts(dialog.window!!.decorView)
        // The dialog offers to register again or to choose another line.
        assertTrue(texts.toString(), texts.containsAll(listOf("线路注册失败，请重新注册或 更换其他IP账号", "重新注册", "去选择")))
        // The ability check is never asked: the refused line stops the call before it.
        assertTrue(LocalServer.taken("$api/checkAppCallAbility").isEmpty() && LinPhoneApp.coreContext.core.currentCall == null)
        dialog.dismiss()
    }

    /** The SIP line page's mapi.call([action], [data]): the answers handed back to its script. */
    private fun pageCall(action: String, data: Any? = null): List<String> =
        BridgePage(Robolectric.buildActivity(FragmentActivity::class.java).setup().get()).apply {
            // The message carries the key, the callback name onAnswer and the object name mapi
            // that the page's script would send. Each call builds a new activity and page, and the
            // returned scripts list fills asynchronously, so callers wait on its last entry.
            send(action, WJSON.toJSONString(mapOf("key" to "k", "jsCallBack" to "onAnswer", "jsObjName" to "mapi", "data" to data)))
        }.scripts

    @Test
    fun lineAddedOnThePageIsRegisteredAndThePageToldItIsOnline() {
        // The server's saved line names its port inside domain and carries ipId "ip-13", which the
        // page's answer must echo.
        LocalServer.serve("$api/appSip/config") {
            SipAccountInfo(account = "8003", domain = "sip.local:5060", id = 13, type = 2, password = "pw3", ipId = "ip-13", ipType = "XK")
        }

        // The page sends domain and port as separate fields.
        val answers = pageCall("native-callcenter-sip-account-add", mapOf("account" to "8003", "password" to "pw3", "domain" to "sip.local", "port" to "5060"))

        // Spaces are stripped so key-value pairs match however the JSON is spaced.
        val answer = StartFlow.waitFor("the page's answer") { answers.lastOrNull() }.replace(" ", "")
        assertTrue(answer, answer.contains("\"ipId\":\"ip-13\"") && answer.contains("\"onLine\":true"))
        // What the page sent is what reached the server.
        assertTrue(LocalServer.taken("$api/appSip/config").first().body.contains("\"account\":\"8003\""))
        // lineRegistered is not called here, so the added line must be the only account on the
        // core, and registered.
        val line = LinPhoneApp.coreContext.core.accountList.single()
        assertTrue(line.findAuthInfo()!!.username == "8003" && line.state == RegistrationState.Ok)
    }

    @Test
    fun lineRefusedByTheServerIsToldToThePageAndNotRegistered() {
        // The server refuses with a 500 and a message, which the page's answer must carry.
        LocalServer.serveError("$api/appSip/config", 500, "线路数量已达上限")

        val answers = pageCall("native-callcenter-sip-account-add", mapOf("account" to "8003", "password" to "pw3", "domain" to "sip.local"))

        val answer = StartFlow.waitFor("the page's answer") { answers.lastOrNull() }
        assertTrue(answer, answer.contains("线路数量已达上限"))
        // The refused line never reached the SIP service: no binder was made.
        assertTrue(ReflectionHelpers.getField<Any?>(LinPhoneSDK.instance, "iSipManager") == null)
    }

    @Test
    fun pageListsTheServersLinesWithTheOneRegisteredHereOnline() {
        lineRegistered()
        // Two server lines: 8002, registered by lineRegistered, and 8004, which is not on the
        // phone.
        LocalServer.serve("$api/appSip/get") { SIpAccountListInfo(listOf(
            SipAccountInfo(account = "8002", domain = "sip.local", port = "5060", id = 12, isDefault = 1, type = 2, password = "pw2"),
            SipAccountInfo(account = "8004", domain = "sip.local", port = "5060", id = 14, isDefault = 0, type = 2, password = "pw4"))) }

        val answers = pageCall("native-callcenter-sip-account-all")

        val answer = StartFlow.waitFor("the page's answer") { answers.lastOrNull() }.replace(" ", "")
        // Picks each flat JSON object holding account 8002 or 8004, keyed by that account. [^{}]*
        // keeps every match inside one object.
        val lines = Regex("\\{[^{}]*\"account\":\"(800[24])\"[^{}]*\\}").findAll(answer).associate { it.groupValues[1] to it.value }
        assertTrue(answer, lines.keys == setOf("8002", "8004"))
        // Only the line registered on this phone is marked online.
        assertTrue(answer, lines["8002"]!!.contains("\"online\":true") && !lines["8004"]!!.contains("\"online\":true"))
    }

    @Test
    fun lineRemovedOnThePageLeavesThePhoneAndTheOtherLineBecomesDefault() {
        lineRegistered()
        // Adds 8004 first, so the core holds two lines before one is removed.
        LocalServer.serve("$api/appSip/config") { SipAccountInfo(account = "8004", domain = "sip.local:5060", id = 14, type = 2, password = "pw4") }
        val added = pageCall("native-callcenter-sip-account-add", mapOf("account" to "8004", "password" to "pw4", "domain" to "sip.local"))
        StartFlow.waitFor("the line added") { added.lastOrNull() }
        LocalServer.serve("$api/appSip/delete") { true }
        LocalServer.serve("$api/appSip/default/set") { null }

        val answers = pageCall("native-callcenter-sip-account-remove", mapOf("id" to 12, "account" to "8002", "password" to "pw2"))

        val answer = StartFlow.waitFor("the page's answer") { answers.lastOrNull() }.replace(" ", "")
        assertTrue(answer, answer.contains("\"code\":0"))
        assertTrue(LocalServer.taken("$api/appSip/delete").first().body.contains("\"id\":12"))
        assertTrue(LocalServer.taken("$api/appSip/default/set").first().body.contains("\"id\":14"))
        val core = LinPhoneApp.coreContext.core
        // The core keeps only 8004, and its default account's idkey is the line id as a string.
        assertTrue(core.accountList.map { it.findAuthInfo()?.username } == listOf("8004") && core.defaultAccount?.params?.idkey == "14")
    }

    @Test
    fun lineModifiedOnThePageIsRegisteredAgainWithTheNewPassword() {
        lineRegistered()
        LocalServer.serve("$api/appSip/update") { null }

        val answers = pageCall("native-callcenter-sip-account-modify",
            mapOf("id" to 12, "account" to "8002", "password" to "pw9", "domain" to "sip.local:5060", "isDefault" to 1, "type" to 2))

        val answer = StartFlow.waitFor("the page's answer") { answers.lastOrNull() }.replace(" ", "")
        assertTrue(answer, answer.contains("\"onLine\":true"))
        assertTrue(LocalServer.taken("$api/appSip/update").first().body.contains("\"password\":\"pw9\""))
        // The line is registered again in place, not added next to the old one.
        val line = LinPhoneApp.coreContext.core.accountList.single()
        assertTrue(line.findAuthInfo()!!.password == "pw9" && line.state == RegistrationState.Ok)
    }

    @Test
    fun lineChosenOnThePageReplacesThePhonesLinesAndThePageIsToldItIsRegistered() {
        lineRegistered()
        val core = LinPhoneApp.coreContext.core
        // chosen without its password: not taken, the phone keeps its line
        assertTrue(pageCall("native-set-ip-selected-config", mapOf("selectedIp" to mapOf("id" to 15, "account" to "8005", "domain" to "sip.local"))).isEmpty())
        // The selection without a password got no answer and left the core's lines unchanged.
        assertTrue(core.accountList.map { it.findAuthInfo()?.username } == listOf("8002"))

        // A full selection, with password, separate port and type.
        val answers = pageCall("native-set-ip-selected-config",
            mapOf("selectedIp" to mapOf("id" to 15, "account" to "8005", "password" to "pw5", "domain" to "sip.local", "port" to "5060", "type" to 2)))

        val answer = StartFlow.waitFor("the page's answer") { answers.lastOrNull() }.replace(" ", "")
        assertTrue(answer, answer.contains("\"id\":15") && answer.contains("\"state\":2"))
        val line = core.accountList.single()
        // 8005 replaced 8002 as the only line, with the port taken from the separate field, and it
        // is registered.
        assertTrue(line.findAuthInfo()!!.username == "8005" && line.params.serverAddress?.port == 5060 && line.state == RegistrationState.Ok)
    }
}
