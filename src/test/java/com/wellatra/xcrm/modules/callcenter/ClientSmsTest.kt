/*
 * Walks the SMS action from a client's detail page. setUp serves the detail, permission, history
 * and contact endpoints, with one mobile contact and one landline. smsTo opens the detail, takes
 * the sms route, picks a contact from the single-select list and then a texting option from the
 * option list; each test checks the outcome of one option. tap finds a view by exact text and
 * clicks its nearest clickable ancestor.
 */
package com.wellatra.xcrm.modules.callcenter

import android.app.Application
import android.content.Intent
import android.view.View
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.ContactInfo
import com.wellatra.xcrm.common.view.dialog.SingleSelectListDialog
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.model.ContactInfoData
import com.wellatra.xcrm.model.client.DetailHistoryPageInfo
import com.wellatra.xcrm.model.client.DetailTopHeadInfo
import com.wellatra.xcrm.model.client.DetailTopInfo
import com.wellatra.xcrm.model.client.PageDetailInfo
import com.wellatra.xcrm.modules.assistant.SMSActivity
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.PageDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * The client detail's SMS button (`/action/callcenter/sms`, as PageDetailPresenter opens it): the client's
 * contacts listed, the one tapped texted from this phone; a landline is refused for bulk SMS
 * (SharedDialogCallersTest sends a mobile contact to the bulk-SMS page from the button itself).
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class ClientSmsTest {

    private lateinit var app: Application
    private val api = "/zq/crm/api/app"

    @Before
    fun setUp() {
        app = AppRun.begin()
        LocalServer.serve("$api/privatesea/appViewDetailsRole") { true }
        LocalServer.serve("$api/privatesea/appViewListRole") { true }
        LocalServer.serve("$api/privatesea/operationlog") { DetailHistoryPageInfo(arrayListOf(), 1) }
        LocalServer.serve("$api/privatesea/upperdetails") {
            PageDetailInfo(tabList = arrayListOf(DetailTopInfo("跟进记录", 2)), isPrivate = 1,
                head = DetailTopHeadInfo(mid = arrayListOf(DetailTopInfo(value = "星河贸易"))))
        }
        // Contact 0 is a mobile number and contact 1 is a landline; the two tests pick them by
        // position.
        LocalServer.serve("$api/privatesea/detailsgetcontacts") {
            ContactInfoData(mutableListOf(ContactInfo(id = "p1", contactName = "李雷", phone = "13911110001"),
                ContactInfo(id = "p2", contactName = "前台", phone = "02161110002")))
        }
    }

    @After
    fun tearDown() = AppRun.end()

    /**
     * Waits for a text view whose whole text equals text, then walks up its parents and clicks the
     * first view with an OnClickListener. If none has one, it clicks the text view itself.
     */
    private fun tap(root: View, text: String) = StartFlow.waitFor("\"$text\"") {
        StartFlow.textViews(root).firstOrNull { it.text.toString() == text }
    }.let { (generateSequence<View>(it) { v -> v.parent as? View }.firstOrNull { v -> v.hasOnClickListeners() } ?: it).performClick() }

    /** The client's detail opened from the main page, its SMS route taken, the client's [contact]th contact picked and texted [way]. */
    private fun smsTo(contact: Int, way: String) {
        AppRun.mainPage(app)
        // Opens the detail for client c1 in stage o_customer, using the route path exactly as
        // written here.
        WRouter.getInstance().build(RoutePath.withParam("/client/deatil", hashMapOf<String, Any>("stage" to "o_customer", "id" to "c1"))).navigation()
        StartFlow.open(StartFlow.waitFor("the detail") {
            // Skips any other started activities until the detail's intent is found.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == PageDetailActivity::class.java.name }
        })
        // the detail's SMS button, as PageDetailPresenter routes it
        WRouter.getInstance().build(RoutePath.withParam("/action/callcenter/sms", mapOf("id" to "c1", "stage" to "o_customer"))).navigation()

        val contacts = StartFlow.waitFor("the contacts") { ShadowDialog.getShownDialogs().filterIsInstance<SingleSelectListDialog>().lastOrNull { it.isShowing } }
        // Both served contacts must be listed.
        assertEquals(2, contacts.recyclerView.adapter!!.itemCount)
        val asked = LocalServer.taken("$api/privatesea/detailsgetcontacts").first().body
        // The contact request must carry the client id c1 and type 2.
        assertTrue(asked, asked.contains("\"id\":\"c1\"") && asked.contains("\"type\":2"))
        // Scrolls so the chosen row is laid out before its view holder is looked up.
        contacts.recyclerView.scrollToPosition(contact)
        StartFlow.waitFor("contact $contact") { contacts.recyclerView.findViewHolderForAdapterPosition(contact) }.itemView.performClick()

        val ways = StartFlow.waitFor("the ways to text") { ShadowDialog.getShownDialogs().filterIsInstance<UIOptionListDialog>().lastOrNull { it.isShowing } }
        // Both options must be drawn before one is tapped by its text.
        StartFlow.waitFor("the ways listed") { StartFlow.texts(ways.window!!.decorView).takeIf { it.containsAll(listOf("本机短信", "群发短信")) } }
        tap(ways.window!!.decorView, way)
    }

    @Test
    fun localSmsOpensThePhonesMessagesForTheContactPicked() {
        smsTo(0, "本机短信")

        val sms = StartFlow.waitFor("the phone's messages") { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_SENDTO } }
        // Contact 0's mobile number must be the smsto target.
        assertEquals("smsto:13911110001", sms.dataString)
    }

    @Test
    fun bulkSmsToALandlineAsksForAMobileNumber() {
        smsTo(1, "群发短信")

        // Picking the landline for bulk SMS must show the hint, and SMSActivity must never be
        // started.
        StartFlow.waitFor("the hint") { AppRun.toasts.firstOrNull { it == "请选择正确的手机号码" } }
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == SMSActivity::class.java.name })
    }
}
