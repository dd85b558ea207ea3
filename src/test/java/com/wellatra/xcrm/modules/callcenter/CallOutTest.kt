package com.wellatra.xcrm.modules.callcenter

import android.app.Application
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.CallAbilityInfo
import com.wellatra.xcrm.model.CallProtectCheckInfo
import com.wellatra.xcrm.model.call.BothWayInfo
import com.wellatra.xcrm.model.call.CallDeviceType
import com.wellatra.xcrm.model.call.CallPhoneParam
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Call out through `/action/callcenter/callout` (as CallPhoneConfirmDialogAction builds it): pre-call checks, then the call. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class CallOutTest {

    private lateinit var app: Application
    private val api = "/zq/crm/api/app/callCenter"

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
        LocalServer.serve("$api/callProtectNumberCheck") { CallProtectCheckInfo(callOutFlag = true) }
    }

    @After
    fun tearDown() = AppRun.end()

    private fun callOut(type: CallDeviceType, phone: String = "13912345678") =
        WRouter.instance.build(RoutePath.withParam("/action/callcenter/callout",
            CallPhoneParam().apply { this.phone = phone; deviceType = type.value })).navigation()

    @Test
    fun callbackCallAsksTheServerToRingBothSides() {
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = true) }
        LocalServer.serve("$api/interact/call") { BothWayInfo(callId = "c-1", message = "请注意接听来电") }

        callOut(CallDeviceType.CALL_TYPE_BOTH_WAY)

        val call = StartFlow.waitFor("the callback request") { LocalServer.taken("$api/interact/call").firstOrNull() }
        assertTrue(call.body, call.body.contains("\"callee\":\"13912345678\""))
        assertTrue(LocalServer.taken("$api/checkAppCallAbility").first().body.contains("13912345678"))
        StartFlow.waitFor("the server's message") { AppRun.toasts.firstOrNull { it == "请注意接听来电" } }
    }

    @Test
    fun refusedAbilityShowsTheServersReasonAndDoesNotCall() {
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = false, callFailedMessage = "未开通双向回呼") }

        callOut(CallDeviceType.CALL_TYPE_BOTH_WAY)

        StartFlow.waitFor("the reason") { AppRun.toasts.firstOrNull { it == "未开通双向回呼" } }
        assertTrue(LocalServer.taken("$api/interact/call").isEmpty())
    }

    @Test
    fun abilityCheckErrorAnswerIsShownAndDoesNotCall() {
        LocalServer.serveError("$api/checkAppCallAbility", 500, "坐席状态异常")

        callOut(CallDeviceType.CALL_TYPE_BOTH_WAY)

        StartFlow.waitFor("the error") { AppRun.toasts.firstOrNull { it.contains("坐席状态异常") } }
        assertTrue(LocalServer.taken("$api/interact/call").isEmpty())
    }
}
