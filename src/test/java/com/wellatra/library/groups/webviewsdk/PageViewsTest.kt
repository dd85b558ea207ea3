package com.wellatra.library.groups.webviewsdk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.photo.ShowPhotoActivity
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.xcrm.common.activity.prefile.PreFileActivity
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.modules.web.dialog.WebAlertOptionDialogFragment
import com.wellatra.xcrm.model.call.SIpAccountListInfo
import com.wellatra.xcrm.model.call.SipAccountInfo
import com.wellatra.library.groups.logtrace.LogType
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/** The app's `native-*` actions that show the user something over a page (a file, an H5 alert, a captcha), take a file from the user, or keep the page's log lines. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class PageViewsTest {
    private lateinit var page: AppCompatActivity
    private lateinit var bridge: BridgePage

    @Before
    fun setUp() {
        AppRun.begin()
        AppRun.signIn()
        page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        bridge = BridgePage(page)
    }

    @After
    fun tearDown() = AppRun.end()

    @Test
    fun filesOpenInTheirViewerAndArchivesAreSentToThePc() {
        bridge.call("native-crm-prefile", """{"fileUrl":"https://files.example/q3.pdf"}""")
        assertNull(shadowOf(page.application).nextStartedActivity)

        bridge.call("native-crm-prefile", """{"fileUrl":"https://files.example/q3.pdf","fileName":"Q3 report.pdf"}""")
        val doc = StartFlow.waitFor("the file preview") { shadowOf(page.application).nextStartedActivity }
        assertEquals(PreFileActivity::class.java.name, doc.component!!.className)
        assertEquals("https://files.example/q3.pdf", doc.getStringExtra("fileUrl"))
        assertEquals("Q3 report.pdf", doc.getStringExtra("fileName"))

        bridge.call("native-crm-prefile", """{"fileUrl":"https://files.example/shop.JPG","fileName":"shop"}""")
        val photo = shadowOf(page.application).nextStartedActivity
        assertEquals(ShowPhotoActivity::class.java.name, photo.component!!.className)
        assertTrue(photo.extras!!.keySet().any { photo.extras!!.get(it) == listOf("https://files.example/shop.JPG") })

        bridge.call("native-crm-prefile", """{"fileUrl":"https://files.example/all.zip","fileName":"all.zip"}""")
        val texts = StartFlow.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(texts.toString(), texts.any { it.contains("请前往PC端下载查看") })
    }

    @Test
    fun alertShowsThePageItNamesButNeedsAHeight() {
        bridge.call("native-webAlert", """{"url":"/h5/client/guide"}""")
        assertTrue(page.supportFragmentManager.fragments.none { it is WebAlertOptionDialogFragment })

        bridge.call("native-webAlert", """{"url":"/h5/client/guide","height":600}""")
        val alert = page.supportFragmentManager.fragments.single { it is WebAlertOptionDialogFragment } as WebAlertOptionDialogFragment
        assertEquals("/h5/client/guide", alert.url)
        assertTrue(alert.dialog!!.isShowing)
        assertEquals(600, alert.dialog!!.window!!.attributes.height)
    }

    @Test
    fun alertStaysOverThePageTurnedWithTheDevice() {
        val turned = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        BridgePage(turned.get()).call("native-webAlert", """{"url":"/h5/client/guide","height":600}""")

        // the device is turned: the page and its alert are made anew
        turned.recreate()

        val alert = turned.get().supportFragmentManager.fragments.single { it is WebAlertOptionDialogFragment } as WebAlertOptionDialogFragment
        assertEquals("/h5/client/guide", alert.url)
        assertEquals(600, alert.dialog!!.window!!.attributes.height)
    }

    @Test
    fun captchaShownForARequestAnswersThePageOnceSolved() {
        bridge.call("native-captcha-dialog", """{"url":""}""")
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())

        bridge.call("native-captcha-dialog", """{"url":"https://api.example/sms"}""")
        val dialog = ShadowDialog.getLatestDialog()
        val captcha = dialog.findViewById<OWebView>(com.wellatra.xcrm.modules.web.R.id.webview)
        assertTrue(shadowOf(captcha).lastLoadedUrl, shadowOf(captcha).lastLoadedUrl.endsWith("/safe/index.html#/safe/captcha?url=https%3A%2F%2Fapi.example%2Fsms"))

        // the captcha page, solved, hands its ticket over through its own bridge
        bridge.call("native-captcha-success", """{"url":"https://api.example/sms","ticket":"t1","randstr":"r1"}""", through = captcha)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isShowing)
        assertEquals("https://api.example/sms", bridge.answers().last().getJSONObject("data").getString("url"))
    }

    @Test
    fun captchaForARequestWithAQueryKeepsTheTicketForTheWholeRequest() {
        val request = "https://api.example/list?page=1&size=20"
        bridge.call("native-captcha-dialog", """{"url":"$request"}""")
        val dialog = ShadowDialog.getLatestDialog()
        val captcha = dialog.findViewById<OWebView>(com.wellatra.xcrm.modules.web.R.id.webview)
        // the captcha page reads its url from the query of its hash route, as a web router does
        val query = shadowOf(captcha).lastLoadedUrl.substringAfter("#").substringAfter("?")
        val url = Uri.decode(query.split("&").map { it.split("=", limit = 2) }.first { it[0] == "url" }[1])
        assertEquals(request, url)

        bridge.call("native-captcha-success", """{"url":"$url","ticket":"t1","randstr":"r1"}""", through = captcha)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals("t1", DubboAdapter.get(IWebComponent::class.java).getCaptchaTicket(request)!!.ticket)
    }

    @Test
    fun requestRefusedForACaptchaShowsItAndCarriesTheTicketWhenAskedAgain() {
        val path = "/zq/crm/api/app/callCenter/appSip/get"
        LocalServer.serveError(path, 4500100200011L, "请完成安全验证")
        bridge.call("native-callcenter-sip-account-all", "{}")
        val dialog = StartFlow.waitFor("the captcha dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val captcha = dialog.findViewById<OWebView>(com.wellatra.xcrm.modules.web.R.id.webview)
        // the request's url as the captcha page reads it from its route
        val refused = Uri.decode(shadowOf(captcha).lastLoadedUrl.substringAfter("/safe/captcha?url="))
        assertTrue(refused, refused.startsWith("http") && refused.endsWith(path))

        // the captcha page, solved, hands the ticket for the refused request over through its own bridge
        bridge.call("native-captcha-success", """{"url":"$refused","ticket":"t1","randstr":"r1"}""", through = captcha)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)

        LocalServer.serve(path) { SIpAccountListInfo(listOf(SipAccountInfo(account = "8002", id = 12, password = "pw2"))) }
        bridge.call("native-callcenter-sip-account-all", "{}")
        val answer = StartFlow.waitFor("the page's list") { bridge.answers().lastOrNull()?.takeIf { it.getIntValue("code") == 0 } }
        assertTrue(answer.toString(), answer.toString().contains("8002"))
        val sent = LocalServer.taken(path)
        assertEquals(listOf(null, "t1"), sent.map { it.headers["X-Freeker-Ticket"] })
        assertEquals(listOf(null, "r1"), sent.map { it.headers["X-Freeker-RandStr"] })
    }

    @Test
    fun fileChosenForThePageIsUploadedAndHandedBackButNotOfAnUnknownType() {
        shadowOf(page.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the media service the upload goes through (MCUploadHelper), here the app's local server
        LocalServer.serveMedia("crm/web/quote.pdf", "FILE")
        for (name in listOf("setup.exe", "quote.pdf")) {
            bridge.call("native-file-select", "{}")
            val chooser = StartFlow.waitFor("the file chooser") { shadowOf(page).nextStartedActivityForResult }
            assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
            val file = File(page.cacheDir, name).apply { writeText("quote: 100") }
            shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }

        val answer = StartFlow.waitFor("the attachment handed back") { bridge.answers().singleOrNull() }
        assertEquals(0, answer.getIntValue("code"))
        assertEquals("quote.pdf", answer.getJSONObject("data").getString("name"))
        assertEquals("https://files.example/crm/web/quote.pdf", answer.getJSONObject("data").getString("url"))
        assertEquals("quote: 100", File(page.filesDir, "cos/crm-media/crm/web/quote.pdf").readText())
        assertEquals(listOf("暂不支持该文件格式"), AppRun.toasts)
    }

    @Test
    fun pageLogLinesGoToTheRemoteLog() {
        val since = System.currentTimeMillis()
        bridge.call("native-web-upload-log", """{"key":"h5-pay","value":"paid 12"}""")
        bridge.call("native-web-upload-log", """{"key":"h5-pay","value":"receipt shown"}""")

        val lines = StartFlow.waitFor("the page's lines in the log store") {
            AppRun.logLines(since).filter { it.tag == "h5-pay" }.takeIf { found -> found.any { it.content!!.contains("paid 12") } }
        }
        assertEquals(LogType.CODE.ordinal, lines.first { it.content!!.contains("paid 12") }.logType)
    }
}
