package com.wellatra.xcrm.modules.callcenter.web

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.belvavio.apps.config.IPConfig
import com.belvavio.apps.db.observable.YHDataBase
import com.belvavio.apps.utils.Utils
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.webviewsdk.BridgePage
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.VoipInfo
import com.wellatra.xcrm.model.call.AuthWithAonInfo
import com.wellatra.xcrm.model.call.CallDeviceMergeConfig
import com.wellatra.xcrm.model.call.CallDeviceMergeInfo
import com.wellatra.xcrm.model.call.CallMergeSipInfo
import com.wellatra.xcrm.model.call.SobotAccountInfo
import com.wellatra.xcrm.model.call.SobotSipInfo
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.wellatra.xcrm.modules.callcenter.linphone.LinPhoneSDK
import com.wellatra.xcrm.modules.callcenter.linphone.LinPhoneService
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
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
import org.robolectric.util.ReflectionHelpers

/**
 * The call-centre settings page's bridge calls: the work (second) cards and the automatic card switch
 * it saves on this phone and reads back, the company's dial-up lines it syncs with the seat's AON
 * right, and the seat reconnected.
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class CallCenterSettingsBridgeTest {

    private lateinit var app: Application
    private lateinit var page: BridgePage
    private val api = "/zq/crm/api/app/callCenter"
    private val aSdkFields = listOf("sp\$delegate", "iLoginInfo", "callCenterNetApi")
    private var aSdkFound: List<Any?> = emptyList()
    private var withAon = false
    private var sdkApp: Any? = null
    private val sdkServers = IPConfig.baseUrl to IPConfig.enterpriseServerUrl

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
        // ASdk and the work-card SDK it starts are made once a process, on the application, login and
        // server of the test that first made them: this test's, as in a new process
        val aSdk = ASdk.getInstance()
        aSdkFound = aSdkFields.map { ReflectionHelpers.getField<Any?>(aSdk, it) }
        withAon = aSdk.withAon
        ReflectionHelpers.setField(aSdk, "sp\$delegate", lazyOf(BaseSP()))
        ReflectionHelpers.setField(aSdk, "iLoginInfo", DubboAdapter.get(ILoginInfo::class.java))
        ReflectionHelpers.setField(aSdk, "callCenterNetApi", NetRepositoryAdapter.create(CallCenterNetApi::class.java, aSdk))
        sdkApp = ReflectionHelpers.getStaticField<Any?>(Utils::class.java, "mApplication")
        Utils.init(app)
        ReflectionHelpers.setStaticField(YHDataBase::class.java, "instance", null)
        page = BridgePage(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
    }

    @After
    fun tearDown() {
        ReflectionHelpers.getStaticField<YHDataBase?>(YHDataBase::class.java, "instance")?.close()
        ReflectionHelpers.setStaticField(YHDataBase::class.java, "instance", null)
        ReflectionHelpers.setStaticField(Utils::class.java, "mApplication", sdkApp)
        val aSdk = ASdk.getInstance()
        aSdkFields.zip(aSdkFound).forEach { (name, value) -> ReflectionHelpers.setField(aSdk, name, value) }
        aSdk.withAon = withAon
        IPConfig.baseUrl = sdkServers.first
        IPConfig.enterpriseServerUrl = sdkServers.second
        AppRun.end()
    }

    @Test
    fun workCardsAndTheAutomaticSwitchSavedOnThePageAreReadBack() {
        page.call("native-set-second-card-config", """{"info":{"mode":2,"limitDay":30,"halfHour":5,"callInterval":20,
            |"deputy1_1":"17000000011","deputy1_2":"17000000012","deputy2_1":"17000000021"}}""".trimMargin())
        page.call("native-set-automatic-switch-card", """{"mode":2}""")
        page.call("native-get-second-card-config", null)
        page.call("native-get-automatic-switch-card", null)

        val (saved, switched, cards, switch) = page.answers()
        assertEquals(0, saved.getIntValue("code"))
        assertEquals(0, switched.getIntValue("code"))
        val card = cards.getJSONObject("data")
        assertEquals(listOf("17000000011", "17000000012", "17000000021", 30, 5, 2),
            listOf(card["deputy1_1"], card["deputy1_2"], card["deputy2_1"], card["limitDay"], card["halfHour"], card["mode"]))
        // no calls on them yet today: each card dials its first work number next
        assertEquals(listOf("17000000011", "17000000021", 0), listOf(card["deputy1"], card["deputy2"], card["size1"]))
        assertEquals(2, switch.getIntValue("data"))
    }

    @Test
    fun workCardsWithoutTheFirstNumberAreRefusedWithTheReason() {
        page.call("native-set-second-card-config", """{"info":{"limitDay":30,"deputy1_2":"17000000012"}}""")
        page.call("native-get-second-card-config", null)

        assertTrue(AppRun.toasts.toString(), AppRun.toasts.any { it.contains("副号1不能为空") })
        // the page hears back only for its read, which finds nothing saved
        val cards = page.answers().single().getJSONObject("data")
        assertTrue(cards.toString(), cards["deputy1_2"] == null && cards["deputy1"] == null)
    }

    @Test
    fun syncedDialUpLinesAreAnsweredAndTheSeatsAonRightIsAskedOnTheWay() {
        LocalServer.serve("$api/getCallDeviceSetInfoMerge") {
            listOf(
                CallDeviceMergeInfo().apply {
                    deviceName = "小号"; deviceType = 10
                    configList = listOf(CallDeviceMergeConfig().apply { caller = mutableListOf("02161234567", "02161234568") })
                },
                CallDeviceMergeInfo().apply {
                    deviceName = "IP线路"; deviceType = 13
                    configList = listOf(CallDeviceMergeConfig().apply {
                        sipConfigs = listOf(CallMergeSipInfo(account = "8001"), CallMergeSipInfo(account = "8002", isDefault = true))
                    })
                })
        }
        LocalServer.serve("$api/checkUserAuthWithAon") { AuthWithAonInfo("a-8", "t-8", comHelperPermission = true) }
        // the work-card SDK's server: this machine's
        IPConfig.baseUrl = System.getProperty(EnvConfig.BASE_URL_SETTING)
        IPConfig.enterpriseServerUrl = IPConfig.baseUrl

        page.call("native-get-dialup-sync-company-config", """{"forcedSync":true,"isAnoAuth":false}""")

        val synced = StartFlow.waitFor("the synced lines") { page.answers().firstOrNull() }.getJSONObject("data")
        val lines = synced.getJSONArray("config").map { it as Map<*, *> }.associate { it["deviceType"] to it["value"] }
        assertEquals(mapOf(10 to "02161234567", 13 to "8002"), lines)
        assertTrue(LocalServer.taken("$api/getCallDeviceSetInfoMerge").single().body.contains("\"needSync\":true"))
        // the seat has the AON right the server gave it, and the work-card SDK signs in with its account
        StartFlow.waitFor("the AON right") {
            page.call("native-check-user-auth-with-aon", null)
            page.answers().last().getJSONObject("data").takeIf { it.getIntValue("authFlag") == 1 }
        }
        val signIn = StartFlow.waitFor("the work-card SDK signed in") {
            LocalServer.taken("/dial/limitConfig").firstOrNull { it.body.contains("\"userId\":\"a-8\"") }
        }
        assertTrue(signIn.body, signIn.body.contains("\"token\":\"t-8\""))
    }

    @Test
    fun reconnectAsksTheServerForTheSeatsLineAgain() {
        LocalServer.serve("$api/getSipInfo") { SobotAccountInfo() }

        page.call("native-callcenter-reconnect", null)

        StartFlow.waitFor("the seat's line asked") { LocalServer.taken("$api/getSipInfo").firstOrNull() }
    }

    @Test
    fun reconnectTriesTheSeatsLineOnceMoreWhenItCannotRegister() {
        // a line without its account: the SIP service can't make it and answers failed at once
        LocalServer.serve("$api/getSipInfo") {
            SobotAccountInfo(sipInfo = SobotSipInfo(sipAccount = "", sipPassword = "pw1", domain = "sip.local"), voipInfo = VoipInfo(voipAccount = "1001"), callMode = 2)
        }
        val sip = AppRun.bindable(app, LinPhoneService::class.java)
        ReflectionHelpers.setField(LinPhoneSDK.instance, "iSipManager", null)

        page.call("native-callcenter-reconnect", null)

        // the line is registered five seconds after the seat's login: tried, and tried once more
        StartFlow.waitFor("the line tried again") { sip.createAccountList.takeIf { it.size >= 2 } }
        assertEquals(2, sip.createAccountList.size)
    }
}
