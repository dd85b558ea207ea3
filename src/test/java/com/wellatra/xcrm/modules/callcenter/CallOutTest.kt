/*
 * Drives the call-out routes end to end under Robolectric against a local fake server. Each test
 * registers canned answers for the call-center endpoints on LocalServer, then triggers a route
 * through WRouter, either directly, through the dial pad, or through a sheet or picker dialog. It
 * then polls with StartFlow.waitFor until the expected request, toast or started activity appears.
 * Requests are read back with LocalServer.taken, so the assertions check both what was sent and
 * what was withheld. setUp signs in and zeroes two static fields before every test, so no test
 * inherits another's state.
 */
package com.wellatra.xcrm.modules.callcenter

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.telephony.TelephonyManager
import android.widget.GridView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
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
import com.wellatra.xcrm.model.call.OpenApiCallInfo
import com.wellatra.xcrm.model.call.CallCenterConfig
import com.wellatra.xcrm.model.call.CallState
import com.wellatra.xcrm.model.CallDeviceSetInfo
import com.wellatra.xcrm.model.DeviceAvailableInfo
import com.wellatra.xcrm.model.DeviceTypeSortInfo
import com.wellatra.xcrm.model.CallLabelInfo
import com.wellatra.xcrm.model.CallPhoneFieldInfo
import com.wellatra.xcrm.modules.callcenter.view.CallConfirmDialog
import com.wellatra.xcrm.modules.callcenter.view.DevicesSettingDialog
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallPhoneConfirmDialogAction
import com.wellatra.xcrm.modules.callcenter.activity.CallPhoneWindowActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Call out: the dial pad (`/callcenter/calldial`) and `/action/callcenter/callphone` pick the device, then
 * `/action/callcenter/callout` (as CallPhoneConfirmDialogAction builds it) runs the pre-call checks and the call.
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class CallOutTest {

    /**
     * Set by AppRun.begin in setUp; shadowOf(app) reads the activities and intents the routes
     * start.
     */
    private lateinit var app: Application
    /**
     * Prefix shared by the call-center endpoints served and inspected below; the client-log
     * endpoint lies outside it and is spelled out in full.
     */
    private val api = "/zq/crm/api/app/callCenter"

    @Before
    fun setUp() {
        app = AppRun.begin()
        // The routes run as a signed-in user; the last test overwrites this login's pid and
        // userWid before pushing calls.
        AppRun.signIn()
        // Both fields are statics that outlive a single test, so zeroing them keeps a value left
        // by one test from affecting the next test's navigation.
        CallPhoneConfirmDialogAction.lastTime = 0
        DevicesSettingDialog.lastClickTime = 0
        // Served for every test so the number-protection step lets the call through; the
        // blocked-call tests get their refusal from other endpoints.
        LocalServer.serve("$api/callProtectNumberCheck") { CallProtectCheckInfo(callOutFlag = true) }
    }

    @After
    fun tearDown() = AppRun.end()

    /**
     * Navigates the callout route directly and skips device choice: the CallPhoneParam carries the
     * number and device type. When client is given, it becomes the param's id with stage o_khgl;
     * with client null, both id and stage stay null.
     */
    private fun callOut(type: CallDeviceType, phone: String = "13912345678", client: String? = null) =
        WRouter.instance.build(RoutePath.withParam("/action/callcenter/callout",
            CallPhoneParam().apply { this.phone = phone; deviceType = type.value; id = client; stage = client?.let { "o_khgl" } })).navigation()

    /**
     * Two-way callback: once the ability check passes, the app is expected to post interact/call
     * with the number as callee and to show the server's message as a toast.
     */
    @Test
    fun callbackCallAsksTheServerToRingBothSides() {
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = true) }
        LocalServer.serve("$api/interact/call") { BothWayInfo(callId = "c-1", message = "请注意接听来电") }

        callOut(CallDeviceType.CALL_TYPE_BOTH_WAY)

        // waitFor polls until the lambda yields non-null, so this returns the first recorded
        // request; call.body is passed as the assertion message so a failure shows the JSON.
        val call = StartFlow.waitFor("the callback request") { LocalServer.taken("$api/interact/call").firstOrNull() }
        assertTrue(call.body, call.body.contains("\"callee\":\"13912345678\""))
        // The ability check must also have carried the dialled number.
        assertTrue(LocalServer.taken("$api/checkAppCallAbility").first().body.contains("13912345678"))
        StartFlow.waitFor("the server's message") { AppRun.toasts.firstOrNull { it == "请注意接听来电" } }
    }

    @Test
    fun openApiLineAsksTheServerToDialAndLogsTheCallOnTheClient() {
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = true) }
        LocalServer.serve("$api/openApi/dial") { OpenApiCallInfo(callId = "oa-1", message = "已发起呼叫，请留意话机") }
        LocalServer.serve("/zq/crm/api/app/privatesea/addCallStatgeLog") { null }

        // client "7" sets id 7 and stage o_khgl, and both the dial body and the client log below
        // are checked for these values.
        callOut(CallDeviceType.CALL_TYPE_OPEN_API, client = "7")

        val dial = StartFlow.waitFor("the open-API dial") { LocalServer.taken("$api/openApi/dial").firstOrNull() }
        assertTrue(dial.body, dial.body.contains("\"callee\":\"13912345678\"") && dial.body.contains("\"stage\":\"o_khgl\""))
        StartFlow.waitFor("the server's message") { AppRun.toasts.firstOrNull { it == "已发起呼叫，请留意话机" } }
        // After the dial, the call must be logged on the client with the callId from the dial
        // answer (oa-1), client id 7 and the number.
        val log = StartFlow.waitFor("the call logged") { LocalServer.taken("/zq/crm/api/app/privatesea/addCallStatgeLog").firstOrNull() }
        assertTrue(log.body, log.body.contains("\"callId\":\"oa-1\"") && log.body.contains("\"id\":\"7\"") && log.body.contains("13912345678"))
    }

    @Test
    fun refusedAbilityShowsTheServersReasonAndDoesNotCall() {
        // A false callAbilityFlag with a message: the toast must equal that message exactly.
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = false, callFailedMessage = "未开通双向回呼") }

        callOut(CallDeviceType.CALL_TYPE_BOTH_WAY)

        StartFlow.waitFor("the reason") { AppRun.toasts.firstOrNull { it == "未开通双向回呼" } }
        // When the toast has shown, interact/call must not have been requested.
        assertTrue(LocalServer.taken("$api/interact/call").isEmpty())
    }

    @Test
    fun abilityCheckErrorAnswerIsShownAndDoesNotCall() {
        // An HTTP 500 with a body text; the toast is matched with contains rather than equals, so
        // wording around the text is allowed.
        LocalServer.serveError("$api/checkAppCallAbility", 500, "坐席状态异常")

        callOut(CallDeviceType.CALL_TYPE_BOTH_WAY)

        StartFlow.waitFor("the error") { AppRun.toasts.firstOrNull { it.contains("坐席状态异常") } }
        assertTrue(LocalServer.taken("$api/interact/call").isEmpty())
    }

    /**
     * Device-list endpoint served before the callphone route or the dial pad is taken.
     */
    private val device = "$api/getCallDeviceSetInfoTile"
    /**
     * Two devices: type 4 is marked default and type 3 is not, so tests that rely on the default
     * check for callDeviceId 4.
     */
    private fun devices() = CallDeviceSetInfo(deviceTypeSortInfoList = listOf(
        DeviceTypeSortInfo(id = "4", name = "双向回呼", default = true, deviceType = 4),
        DeviceTypeSortInfo(id = "3", name = "云呼叫", deviceType = 3)))

    @Test
    fun unavailableDeviceShowsTheServersReason() {
        LocalServer.serve(device) { devices() }
        // Device 4 is reported unavailable with a reason; the flow must stop before any ability
        // check is made.
        LocalServer.serve("$api/checkCallDeviceAvailable") { DeviceAvailableInfo(4, availableFlag = false, unavailableMessage = "回呼线路已停用") }

        // callphone with only a number: the device comes from the served list, not from the
        // route's parameters.
        WRouter.instance.build(RoutePath.withParam("/action/callcenter/callphone", mapOf("phone" to "13912345678"))).navigation()

        StartFlow.waitFor("the reason") { AppRun.toasts.firstOrNull { it == "回呼线路已停用" } }
        assertTrue(LocalServer.taken("$api/checkAppCallAbility").isEmpty())
    }

    /** The dial pad as the user opens it, [number] typed on its keys and the call key tapped. */
    private fun dial(number: String) {
        WRouter.instance.build("/callcenter/calldial").navigation()
        // The started intent is handed to StartFlow.open, whose result is the pad searched for the
        // key grid.
        val pad = StartFlow.open(StartFlow.waitFor("the dial pad") { shadowOf(app).nextStartedActivity })
        val grid = pad.findViewById<GridView>(R.id.gridView)
        // Once the adapter is set, each digit becomes a grid position: '1' to '9' map to 0 to 8 by
        // subtracting '1', and '0' maps to 10. Then 13 is appended for the call key, so "139" taps
        // positions 0, 2 and 8, then 13.
        StartFlow.waitFor("the keys") { grid.adapter }
        (number.map { if (it == '0') 10 else it - '1' } + 13).forEach { grid.performItemClick(grid.getChildAt(it), it, it.toLong()) }
    }

    @Test
    fun dialPadCallsTheTypedNumberOnTheDefaultDevice() {
        // The default device 4 is available, so typing the number and tapping call must end in
        // interact/call with that number.
        LocalServer.serve(device) { devices() }
        LocalServer.serve("$api/checkCallDeviceAvailable") { DeviceAvailableInfo(4, availableFlag = true) }
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = true) }
        LocalServer.serve("$api/interact/call") { BothWayInfo(callId = "c-1") }

        dial("13912345678")

        val call = StartFlow.waitFor("the callback request") { LocalServer.taken("$api/interact/call").firstOrNull() }
        assertTrue(call.body, call.body.contains("\"callee\":\"13912345678\""))
        // checkCallDeviceAvailable must be asked about device 4, the entry marked default.
        assertTrue(LocalServer.taken("$api/checkCallDeviceAvailable").first().body.contains("\"callDeviceId\":4"))
    }

    @Test
    fun simCallWithoutASimCardTellsTheUser() {
        // Grants phone and storage permissions so that the flow is not stopped on missing
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowEnvironment.addExternalDir("sdcard")
        // No SIM card while the only device, type 1, is the default: the toast checked is
        // CallState.CODE_NO_SIM_CARD's message.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        LocalServer.serve(device) { CallDeviceSetInfo(listOf(DeviceTypeSortInfo(id = "1", name = "本机", default = true, deviceType = 1))) }
        LocalServer.serve("$api/verifyIsNeedCaller") { CallCenterConfig(checkResult = false) }

        dial("13912345678")

        StartFlow.waitFor("the no-SIM message") { AppRun.toasts.firstOrNull { it == CallState.CODE_NO_SIM_CARD.message } }
        // The SIM path must end before the ability check is requested.
        assertTrue(LocalServer.taken("$api/checkAppCallAbility").isEmpty())
    }

    @Test
    fun cloudCallOpensTheCallWindowForTheNumber() {
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = true) }

        // Cloud phone: the expected outcome is CallPhoneWindowActivity being started.
        callOut(CallDeviceType.CALL_TYPE_CLOUD_PHONE)

        val window = StartFlow.waitFor("the call window") {
            // nextStartedActivity removes one intent per call; takeIf yields null for any other
            // activity, so the poll moves on to the next intent.
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CallPhoneWindowActivity::class.java.name }
        }
        val extras = window.extras!!
        // Extras are matched by value only, so the test does not depend on the extra's key name.
        assertTrue(extras.keySet().joinToString { "${extras.get(it)}" }.contains("13912345678"))
    }

    @Test
    fun helperAppCallOpensTheHelperAppWithTheNumber() {
        // Installs the package in the shadow package manager so the helper-app branch finds it;
        // the next test leaves it out and expects the install hint.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.lorveno.project"; longVersionCode = 136 })
        // The comHelperAccountId from the ability answer must appear in the link's params.
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = true, comHelperAccountId = "acc-1", callId = "c-9") }

        callOut(CallDeviceType.CALL_TYPE_TXZS_APP)

        val open = StartFlow.waitFor("the helper app") { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        // The params query value is decoded if present; otherwise the whole data string is
        // decoded, so the contains checks work either way.
        val params = Uri.decode(open.data!!.getQueryParameter("params") ?: open.dataString)
        assertTrue(params, open.dataString!!.startsWith("yhhl://scheme/call") && params.contains("13912345678") && params.contains("acc-1"))
    }

    @Test
    fun helperAppCallWithoutTheAppTellsTheUserToInstallIt() {
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = true) }

        // Without the package installed, this route must show the install hint.
        callOut(CallDeviceType.CALL_TYPE_TXZS_APP)

        StartFlow.waitFor("the install hint") { AppRun.toasts.firstOrNull { it == "调用失败，请先安装新版通信助手客户端" } }
    }

    /** Rows of a sheet's list, laid out: row [position] tapped. */
    private fun tapRow(list: RecyclerView, position: Int) =
        StartFlow.waitFor("row $position") { list.findViewHolderForAdapterPosition(position) }.itemView.performClick()

    @Test
    fun confirmSheetListsTheClientsNumbersAndCallsTheOneTapped() {
        // setup() runs a plain FragmentActivity through create, start and resume, so a resumed
        // activity exists when the sheet is shown.
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        LocalServer.serve(device) { devices() }
        LocalServer.serve("$api/callLabelWithBusiness") {
            CallLabelInfo(businessName = "上海启明科技", callPhoneFieldInfoBoList = listOf(
                CallPhoneFieldInfo("联系电话", "7", "13911110001"), CallPhoneFieldInfo("公司座机", "7", "02161110002")))
        }
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = true) }
        LocalServer.serve("$api/interact/call") { BothWayInfo(callId = "c-1") }

        // a client's call button: the client, no number yet
        WRouter.instance.build(RoutePath.withParam("/action/callcenter/callphone", mapOf("id" to "7", "stage" to "o_khgl"))).navigation()

        val sheet = StartFlow.waitFor("the confirm sheet") { (ShadowDialog.getLatestDialog() as? CallConfirmDialog)?.takeIf { it.isShowing } }
        // Waits until the second number's label is among the texts, since the list can fill after
        // the sheet first shows.
        val texts = StartFlow.waitFor("the numbers") { StartFlow.texts(sheet.window!!.decorView).takeIf { it.contains("公司座机") } }
        assertTrue(texts.toString(), texts.containsAll(listOf("上海启明科技", "联系电话", "双向回呼")))
        // The label request carries the route's client id as businessId.
        assertTrue(LocalServer.taken("$api/callLabelWithBusiness").first().body.contains("\"businessId\":\"7\""))
        // rows: the client's name, then its two numbers
        tapRow(sheet.findViewById(R.id.contactList), 2)

        // Row 2 is the second number, so the callee must be the landline, and the sheet must have
        // closed afterwards.
        val call = StartFlow.waitFor("the callback request") { LocalServer.taken("$api/interact/call").firstOrNull() }
        assertTrue(call.body, call.body.contains("\"callee\":\"02161110002\""))
        assertTrue(!sheet.isShowing)
    }

    @Test
    fun withoutADefaultDeviceTheUserPicksTheDeviceTheCallGoesOutOn() {
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Neither device is default, so the picker is shown; device 3 is listed first and device 4
        // second.
        LocalServer.serve(device) { CallDeviceSetInfo(deviceTypeSortInfoList = listOf(
            DeviceTypeSortInfo(id = "3", name = "云呼叫", deviceType = 3), DeviceTypeSortInfo(id = "4", name = "双向回呼", deviceType = 4))) }
        LocalServer.serve("$api/checkCallDeviceAvailable") { DeviceAvailableInfo(4, availableFlag = true) }
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = true) }
        LocalServer.serve("$api/interact/call") { BothWayInfo(callId = "c-1") }

        WRouter.instance.build(RoutePath.withParam("/action/callcenter/callphone", mapOf("phone" to "13912345678"))).navigation()

        val picker = StartFlow.waitFor("the device picker") { (ShadowDialog.getLatestDialog() as? DevicesSettingDialog)?.takeIf { it.isShowing } }
        val texts = StartFlow.waitFor("the devices") { StartFlow.texts(picker.window!!.decorView).takeIf { it.contains("双向回呼") } }
        assertTrue(texts.toString(), texts.contains("云呼叫"))
        // Row 1 is device 4, so the availability check must name device 4 and the call must go out
        // through interact/call.
        tapRow(picker.findViewById(R.id.contactList), 1)

        val call = StartFlow.waitFor("the callback request") { LocalServer.taken("$api/interact/call").firstOrNull() }
        assertTrue(call.body, call.body.contains("\"callee\":\"13912345678\""))
        assertTrue(LocalServer.taken("$api/checkCallDeviceAvailable").first().body.contains("\"callDeviceId\":4"))
    }

    @Test
    fun aCallPushedForAnotherUserOfTheCompanyIsNotPlaced() {
        // signed in as user 7 of company 3
        val login = DubboAdapter.get(ILoginInfo::class.java)
        // Makes the saved login user 7 of company 3; pushed calls are compared against these
        // values.
        login.saveLoginInfo(login.loginInfo!!.apply { pid = 3L; userWid = 7L })
        LocalServer.serve("$api/checkAppCallAbility") { CallAbilityInfo(callAbilityFlag = true) }
        LocalServer.serve("$api/interact/call") { BothWayInfo(callId = "c-1") }
        // Builds a callout param for company 3 and the given userWid, shaped like a call pushed
        // for one user of the company.
        fun pushed(user: Long, phone: String) = WRouter.instance.build(RoutePath.withParam("/action/callcenter/callout",
            CallPhoneParam().apply { this.phone = phone; deviceType = CallDeviceType.CALL_TYPE_BOTH_WAY.value; pid = 3L; userWid = user })).navigation()

        // one for user 8 of the same company, then one for this user
        pushed(8L, "13900000008")
        // The call for user 8 is sent first, and only the call for user 7 may reach the server.
        pushed(7L, "13912345678")

        val call = StartFlow.waitFor("the callback request") { LocalServer.taken("$api/interact/call").firstOrNull() }
        assertTrue(call.body, call.body.contains("\"callee\":\"13912345678\""))
        // No request body at all may carry user 8's number, not only interact/call.
        assertTrue(LocalServer.received.none { it.body.contains("13900000008") })
    }
}
