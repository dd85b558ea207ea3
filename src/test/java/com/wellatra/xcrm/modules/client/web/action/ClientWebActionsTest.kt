/*
 * Plays a web page calling the client list's native actions over the bridge. pageCalls builds the
 * bridge URL and hands it to the web view's client. Each test then works the native dialog or
 * panel that the call opens, and checks either the request LocalServer recorded or the script
 * evaluated back into the page. setUp signs in and builds the host activity before the OWebView,
 * which takes the activity as its context.
 */
package com.wellatra.xcrm.modules.client.web.action

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.model.ClientFilterRes
import com.wellatra.xcrm.modules.client.filter.ClientFilterDialogFragment
import com.wellatra.library.groups.webviewsdk.WebViewSdk
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.ClientOpActionRes
import com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.AssociateGuideActivity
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
import java.net.URLEncoder

/** The client list's JS actions, called by a web page over the bridge (as WebBridgeTest delivers a page's call). */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class ClientWebActionsTest {

    private lateinit var app: Application
    private lateinit var web: OWebView
    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
        // setup() takes the activity through create, start and resume, so it can show dialogs and
        // commit the filter fragment.
        host = Robolectric.buildActivity(AssociateGuideActivity::class.java).setup().get()
        web = OWebView(host)
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    /** What the page's mapi script navigates to for mapi.call([action], [data], "onDone"). */
    private fun pageCalls(action: String, data: String) {
        val sdk = WebViewSdk.getInstance()
        // The action's JSON is spliced in raw as data, so callers must pass valid JSON; onDone is
        // the callback the answer is evaluated with.
        val param = """{"key":"k1","jsCallBack":"onDone","jsObjName":"mapi","data":$data}"""
        // The envelope is URL-encoded after the scheme, host and action path; a true return means
        // the client took the URL as a bridge call.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, sdk.scheme + sdk.host + "/$action?param=" + URLEncoder.encode(param, "UTF-8")))
    }

    @Test
    fun batchClaimOfThePagesRecordsAsksThenClaimsThem() {
        LocalServer.serve("/zq/crm/api/app/publicsea/apply") { ClientOpActionRes(keys = listOf("a", "b")) }

        pageCalls("native-client-batch-action", """{"pageType":2,"stage":"o_customer","actionType":106,"objects":[{"id":"a"},{"id":"b"}]}""")
        // Nothing is sent until the confirmation's 确认 is clicked; waitFor polls until a showing
        // dialog exists.
        val dialog = StartFlow.waitFor("the confirmation") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        StartFlow.textViews(dialog.window!!.decorView).first { it.text.toString() == "确认" }.performClick()

        val body = StartFlow.waitFor("the claim") { LocalServer.taken("/zq/crm/api/app/publicsea/apply").firstOrNull() }.body
        // The claim body must hold both ids and the stage taken from the page's data.
        assertTrue(body, body.contains("\"a\"") && body.contains("\"b\"") && body.contains("o_customer"))
    }

    @Test
    fun filterPanelOpensForThePageAndItsConfirmAnswersThePage() {
        LocalServer.serve("/zq/crm/api/app/screen/list") { ClientFilterRes(addList = listOf(), unAddList = listOf()) }

        pageCalls("native-client-filter-dialog", """{"pageType":2,"stage":"o_customer","actionType":0}""")
        // The tag joins the class name with the call's pageType and stage and a null third part;
        // if that format changes, this wait times out.
        val panel = StartFlow.waitFor("the filter panel") {
            (host.supportFragmentManager.findFragmentByTag("ClientFilterDialogFragment-2-o_customer-null") as? ClientFilterDialogFragment)?.view
        }
        assertTrue(LocalServer.taken("/zq/crm/api/app/screen/list").first().body.contains("o_customer"))
        panel.findViewById<View>(com.wellatra.xcrm.modules.client.R.id.confirm).performClick()

        // the page's answers in order (the panel's closing answers again after the confirm's)
        val answers = mutableListOf(shadowOf(web).lastEvaluatedJavascript)
        val looper = shadowOf(Looper.getMainLooper())
        // The answers arrive on later main-looper tasks. Up to 50 tasks are run one at a time, and
        // the last evaluated script is kept after each, because a later answer overwrites it.
        repeat(50) { if (!looper.isIdle) looper.runOneTask(); answers.add(shadowOf(web).lastEvaluatedJavascript) }
        val script = answers.filterNotNull().first { it.contains("onDone") }
        // The script reads onDone(json), so the JSON lies between onDone( and the final
        // parenthesis; the result sits under data.data.
        val answer = WJSON.parseWJSONObject(script.substringAfter("onDone(").removeSuffix(")"))
        assertEquals(0, answer.getJSONObject("data").getJSONObject("data").getIntValue("dialogActionType"))
    }
}
