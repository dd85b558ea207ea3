/*
 * Checks the http(s) page container as the router opens it from the main page, which setUp shows
 * before every test. Each test navigates /webhttp/index with a url and, in one case, a title, then
 * picks the started page out of the activity queue. It calls the web view's client callbacks
 * directly through its shadow to see which links stay in the page, which leave it, and which title
 * the header keeps.
 */
package com.wellatra.xcrm.modules.web

import android.app.Application
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.StartFlow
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

/** The http(s) page container (`/webhttp/index`): external pages (call-record details, link fields) as the app opens them. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class HttpWebPageTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.mainPage(app)
    }

    @After
    fun tearDown() = AppRun.end()

    /** The page the route opened. */
    private fun opened(): WMHttpWebViewActivity {
        val intent = StartFlow.waitFor("the web page") {
            generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == WMHttpWebViewActivity::class.java.name }
        }
        return StartFlow.open(intent) as WMHttpWebViewActivity
    }

    /**
     * The !! fails the test if the page has no titleTxtView. The text is read as it shows at the
     * time of the call.
     */
    private fun title(page: WMHttpWebViewActivity) = page.findViewById<TextView>(R.id.titleTxtView)!!.text.toString()

    @Test
    fun callRecordDetailOpensUnderItsTitleAndKeepsWebLinksInThePage() {
        // The query string's & and = must come through the route unchanged, since the loaded URL
        // is compared whole below.
        val url = "https://records.example/call/88?from=crm&tab=1"
        // as the call record of a client's detail page opens its details (CallRecordAudioPlayImpl)
        WRouter.getInstance().build("/webhttp/index".addRouteParam("title", "通话记录详情").addRouteParam("url", url)).navigation()
        val page = opened()
        val web = page.findViewById<WebView>(R.id.webview)

        assertEquals("通话记录详情", title(page))
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // a link of the page opens in it; a phone link goes to the system
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://records.example/call/89"))
        assertEquals("https://records.example/call/89", shadowOf(web).lastLoadedUrl)
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "tel:10086"))
        // opened() stopped draining at the page's own intent, so the next started activity is the
        // one the tel link fired. The web view still shows the last http link.
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, dial.action)
        assertEquals("tel:10086", dial.dataString)
        assertEquals("https://records.example/call/89", shadowOf(web).lastLoadedUrl)
        // the page's own title does not replace the one it was opened with
        shadowOf(web).webChromeClient.onReceivedTitle(web, "Call 88")
        // A title given by the route wins over the one the page reports.
        assertEquals("通话记录详情", title(page))
    }

    @Test
    fun linkFieldOpensItsAddressUnderThePagesOwnTitleAndBackCloses() {
        // as a record's link field opens its value (MultiplexfieldDisplayLineViewHolder)
        WRouter.getInstance().build(RoutePath.withParam("/webhttp/index", mapOf("url" to "https://shop.example/acme"))).navigation()
        val page = opened()
        val web = page.findViewById<WebView>(R.id.webview)

        assertEquals("https://shop.example/acme", shadowOf(web).lastLoadedUrl)
        shadowOf(web).webChromeClient.onReceivedTitle(web, "Acme Shop")
        // With no title in the route, the title the page reports is shown instead.
        assertEquals("Acme Shop", title(page))

        page.findViewById<android.view.View>(R.id.backBtn)!!.performClick()
        assertTrue(page.isFinishing)
    }
}
