/*
 * Runs the bulk SMS page over a local server that answers the quota, the tips, the user detail and
 * the send, and records every toast through an interceptor set on ToastUtil itself. Each test
 * opens the page through /sms/send with two recipients and clears the recorded toasts. It then
 * types into editContent2, taps tvRtTxt and checks the send request's body (the content, both
 * phone numbers, the chosen signature) and the completion dialog; for empty text it checks that
 * nothing was requested. The interceptor is a property of ToastUtil shared by every test, so
 * tearDown clears it before AppRun.end.
 */
package com.wellatra.xcrm.modules.assistant

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.MsgSurplusInfo
import com.wellatra.xcrm.model.SMSContactsPhoneInfo
import com.wellatra.xcrm.model.SMSCopyInfo
import com.wellatra.xcrm.model.SMSResultInfo
import com.wellatra.xcrm.model.SMSSignInfo
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.modules.assistant.view.SMSEditView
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
import java.lang.reflect.Method
import java.time.Duration

/** The bulk SMS page as the client list's 群发短信 opens it (route /sms/send with two recipients). */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class SmsPageTest {

    private lateinit var app: Application
    private val toasts = ArrayList<String>()
    private val send = "/zq/smarket/smessage/sendMessage"
    private val detail = "/zq/org/app/user/detail"

    @Before
    fun setUp() {
        app = AppRun.begin()
        ToastUtil.onToastInterceptor = object : ToastUtil.OnToastInterceptor {
            // Records each toast's text, with a null string recorded as "null" by the string
            // template.
            override fun onToastBefore(context: Context?, str: String?, duration: Int, gravity: Int) = toasts.add("$str")
            override fun onToastHookLog(method: Method?) {}
        }
        LocalServer.serve("/zq/smarket/smessage/msgSurplus") {
            MsgSurplusInfo(MsgSurplusInfo.MsgSurplusItemInfo(100, 80), MsgSurplusInfo.MsgSurplusItemInfo(50, 40))
        }
        LocalServer.serve("/zq/smarket/smessage/getMessageTips") { SMSCopyInfo() }
        // The user detail and the send are requested only after a send tap; the empty-text test
        // checks that neither was asked.
        LocalServer.serve(detail) { UserInfo(userName = "王五") }
        // status 1 answers the send, after which the test expects the 短信发送完成 dialog.
        LocalServer.serve(send) { SMSResultInfo(status = 1) }
    }

    @After
    fun tearDown() {
        ToastUtil.onToastInterceptor = null
        AppRun.end()
    }

    private fun openSmsPage(): SMSActivity {
        AppRun.mainPage(app)
        val contacts = listOf(SMSContactsPhoneInfo(id = "c1", name = "张三", phone = "13800000001"),
            SMSContactsPhoneInfo(id = "c2", name = "李四", phone = "13800000002"))
        WRouter.getInstance().build(RoutePath.withParam("/sms/send", hashMapOf<String, Any>("contactList" to contacts))).navigation()
        val page = StartFlow.waitFor("the SMS page") {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == SMSActivity::class.java.name }
        }
        return (StartFlow.open(page) as SMSActivity).also { toasts.clear() }
    }

    @Test
    fun textTypedOnAFreshPageIsSentToTheRecipients() {
        val page = openSmsPage()
        // On a fresh page the text is typed into editContent2; after sending, editContent is the
        // one expected to be visible.
        page.findViewById<SMSEditView>(R.id.editContent2).text!!.append("周末到店有礼")
        page.findViewById<TextView>(R.id.tvRtTxt).performClick()

        val body = StartFlow.waitFor("the send") { LocalServer.taken(send).firstOrNull() }.body
        assertTrue(body, body.contains("\"content\":\"周末到店有礼\"") && body.contains("13800000001") && body.contains("13800000002"))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.editContent).visibility)
        StartFlow.waitFor("the sent dialog") { ShadowDialog.getLatestDialog()?.takeIf { "短信发送完成" in StartFlow.texts(it.window!!.decorView) } }
    }

    @Test
    fun theCheckedSignatureShowsAndTheOnePickedIsSent() {
        LocalServer.serve("/zq/smarket/smessage/getSignatureList") {
            // Both signatures share id 11 and the second one is checked, so it shows first;
            // picking the other one from the popup changes the sign that is sent.
            listOf(SMSSignInfo(11, "维拉商城"), SMSSignInfo(11, "维拉科技", checked = true))
        }
        val page = openSmsPage()
        val signText = page.findViewById<TextView>(R.id.signText)
        StartFlow.waitFor("the checked signature") { signText.text.toString().takeIf { it == "维拉科技" } }
        page.findViewById<View>(R.id.signLayout).performClick()
        StartFlow.waitFor("the signatures") {
            // The signature list opens as a PopupWindow, and the unchecked signature is found in
            // its content view.
            shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.let { m -> StartFlow.textViews(m.contentView).firstOrNull { it.text.toString() == "维拉商城" } }
        }.performClick()
        assertEquals("维拉商城", signText.text.toString())

        page.findViewById<SMSEditView>(R.id.editContent2).text!!.append("周末到店有礼")
        page.findViewById<TextView>(R.id.tvRtTxt).performClick()
        val body = StartFlow.waitFor("the send") { LocalServer.taken(send).firstOrNull() }.body
        assertTrue(body, body.contains("\"sign\":\"维拉商城\""))
    }

    @Test
    fun emptyTextSendsNothingAndBackCloses() {
        val page = openSmsPage()
        val sendText = page.findViewById<TextView>(R.id.tvRtTxt)
        sendText.performClick()

        // Advances the main looper by a second, lets background work run for half a second, then
        // runs whatever that work posted, before checking that nothing was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // With no text, the send button stays at alpha 0.5.
        assertEquals(0.5f, sendText.alpha)
        assertEquals(emptyList<Any>(), LocalServer.taken(detail) + LocalServer.taken(send))
        // the main page's own requests that this test leaves unanswered toast their failure
        assertEquals(emptyList<String>(), toasts.filter { it != "Client Error" })
        page.findViewById<View>(R.id.backBtn).performClick()
        // The back button finishes the page.
        assertTrue(page.isFinishing)
    }
}
