/*
 * Drives the call-centre bridge actions of a web page through a BridgePage hosted by a started
 * Robolectric activity: each test sends a JSON envelope and then reads the script sent back to the
 * page. setUp starts the app and signs in before it rebinds the ASdk singleton's fields, so the
 * rebinding picks up this test's preferences and login service. Actions that answer at once are
 * read straight from the last script. Actions that answer later, such as a permission check, a
 * dialog or a started activity, are polled with StartFlow.waitFor. tearDown ends the app after
 * every test.
 */
package com.wellatra.xcrm.modules.callcenter.web

import android.Manifest
import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.BridgePage
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import org.robolectric.util.ReflectionHelpers
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.ClientTopOpItemInfo
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.view.CreateCustomerResourceDialog
import com.wellatra.xcrm.modules.client.acitvity.createPage.CreatePageActivity
import android.net.Uri
import android.view.View
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The call-centre pages' bridge calls: what the settings page saves on this phone, it reads back; after a call, the
 * page's create-client dialog offers the server's actions for the number.
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class CallCenterWebActionsTest {

    /**
     * Used to grant permissions and to drain the activities the app starts.
     */
    private lateinit var app: Application
    private lateinit var bridge: BridgePage

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
        // ASdk (one a process) keeps the preferences and login of the test that first made it: this test's, as in a new process
        ReflectionHelpers.setField(ASdk.getInstance(), "sp\$delegate", lazyOf(BaseSP()))
        ReflectionHelpers.setField(ASdk.getInstance(), "iLoginInfo", DubboAdapter.get(ILoginInfo::class.java))
        // setup() takes the activity through create, start and resume, so the bridge has a live
        // host before any action is sent.
        bridge = BridgePage(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
    }

    @After
    fun tearDown() = AppRun.end()

    /** The page's mapi.call([action], [data]): the answer handed back to its script. */
    private fun call(action: String, data: Any? = null): String {
        // The answer is taken as the last script as soon as send returns, so this only suits
        // actions that answer before that; the slower actions in this class are polled instead.
        send(action, data)
        return bridge.scripts.last()
    }

    private fun send(action: String, data: Any?) {
        // Every request carries the same callback name, so a reply is recognised by containing
        // onAnswer; data is serialised inside the envelope and is null for actions that take none.
        bridge.send(action, WJSON.toJSONString(mapOf("key" to "k", "jsCallBack" to "onAnswer", "jsObjName" to "mapi", "data" to data)))
    }

    @Test
    fun eachCallSettingSavedIsReadBack() {
        // Each triple pairs a setter, the getter that should read its value back, and the JSON to
        // save; the SIP setter's getter has a different name from its own.
        listOf(
            Triple("native-set-call-forwarding-config", "native-get-call-forwarding-config", """{"checked":true,"transferNumber":"13800000001"}"""),
            Triple("native-set-smart-trumpet-config", "native-get-smart-trumpet-config", """{"xkCallerNumber":"02161234567"}"""),
            Triple("native-set-cloud-communication-config", "native-get-cloud-communication-config", """{"xkCallerNumber":"02167654321"}"""),
            Triple("native-set-sip-selected-config", "native-get-sip-aon-selected-config", """{"anoSip":{"account":"sip-8001","id":7,"password":"pw","port":"5060"}}"""),
        ).forEach { (set, get, saved) ->
            assertTrue(call(set, saved), bridge.scripts.last().contains("onAnswer"))
            // Picks the one quoted value the payload holds, e.g. 13800000001 from the forwarding
            // config, which the getter's answer must contain; the pattern knows only these four
            // values, so a new triple needs its value added here.
            val value = Regex("\"(13800000001|02161234567|02167654321|sip-8001)\"").find(saved)!!.groupValues[1]
            val answer = call(get)
            assertTrue("$get: $answer", answer.contains(value))
        }
    }

    @Test
    fun incomingPermissionCheckAnswersGrantedWhenThePhoneAllowsIt() {
        // Both phone-state and call-log permissions are granted, and with them the answer must be
        // true.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)

        call("native-callcenter-incoming-permission")

        val answer = StartFlow.waitFor("the answer") { bridge.scripts.lastOrNull() }
        // Spaces are stripped so the check holds whatever spacing the JSON answer uses.
        assertTrue(answer, answer.replace(" ", "").contains("\"data\":true"))
    }

    @Test
    fun createClientDialogOffersTheServersActionsAndOpensTheOneTappedForTheNumber() {
        // The call-tool endpoint offers two actions whose create routes differ only in stage.
        LocalServer.serve("/zq/crm/api/app/fast/resource/callTool") { listOf(
            ClientTopOpItemInfo(name = "新建客户", route = RoutePath.withParam("/client/private/create", mapOf("stage" to "o_customer"))),
            ClientTopOpItemInfo(name = "新建线索", route = RoutePath.withParam("/client/private/create", mapOf("stage" to "o_clue")))) }

        // Uses send, not call, because this action answers by showing a dialog rather than by a
        // script.
        send("native-callcenter-create-client-dialog", mapOf("phoneNumber" to "13912345678"))

        // Only a CreateCustomerResourceDialog that is showing counts, so an earlier dismissed
        // dialog is never taken.
        val dialog = StartFlow.waitFor("the create-client dialog") { (ShadowDialog.getLatestDialog() as? CreateCustomerResourceDialog)?.takeIf { it.isShowing } }
        val names = StartFlow.textViews(dialog.findViewById(R.id.ll_content))
        // The labels must match the server's list in order, not just as a set.
        assertTrue(names.map { it.text.toString() }.toString(), names.map { it.text.toString() } == listOf("新建客户", "新建线索"))
        (names[1].parent as View).performClick()

        // Tapping the second row (the parent of its text view) must start CreatePageActivity; any
        // other started activities are drained and skipped.
        val page = StartFlow.waitFor("the create page") {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == CreatePageActivity::class.java.name }
        }
        // All extras are joined and URL-decoded, so the check does not depend on which key carries
        // the route.
        val route = Uri.decode(page.extras!!.keySet().joinToString { "${page.extras!!.get(it)}" })
        // The route must carry the tapped stage o_clue, the number from the request and the
        // callcenter marker, and the tap must also close the dialog.
        assertTrue(route, route.contains("o_clue") && route.contains("13912345678") && route.contains("callcenter"))
        assertTrue(!dialog.isShowing)
    }
}
