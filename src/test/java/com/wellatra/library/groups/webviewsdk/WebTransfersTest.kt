/*
 * Sends a page's ajax, upload, download and isFileExist calls through BridgePage and checks both
 * what reaches the server and what the page is answered. Requests go to LocalServer paths
 * registered per test, downloads come from a MockWebServer that serves one PDF, and answers are
 * found by their key among the onTransfer scripts the bridge recorded. setUp saves localIpPrefix,
 * initializes the SDK and starts the file server before building the page, and tearDown undoes all
 * three. openWebPage opens a real WMWebViewActivity, so that error reports and forwarded events
 * have a web page open in the app to name or reach.
 */
package com.wellatra.library.groups.webviewsdk

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSONObject
import com.wellatra.library.groups.apollosdk.network.ApolloConfig
import com.wellatra.library.groups.apollosdk.utils.ApolloCacheUtil
import com.wellatra.library.groups.webviewsdk.activity.WMWebViewActivity
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import java.io.File
import java.net.URLDecoder

/**
 * A web page's `ajax`, `upload` and `download` bridge calls: its requests sent through the app's network, files it names
 * sent to the app's server, files it asks for kept on the device, and its answers; and what one page hands the web
 * pages open in the app (WebComponent's page events).
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class WebTransfersTest {
    private lateinit var page: AppCompatActivity
    private lateinit var bridge: BridgePage

    /** Where the page's documents are downloaded from. */
    private val files = MockWebServer()

    /**
     * Saved in setUp and restored in tearDown, so the singleton holds the same value after the
     * test as before it.
     */
    private var localIpPrefix: String? = null

    @Before
    fun setUp() {
        AppRun.begin()
        AppRun.signIn()
        // The app sets WebViewSdk up (its download folder, its request client) when its web server reports the port
        // bound; in this one process the port stays bound from an earlier start and no report comes: done as it does.
        localIpPrefix = WebViewSdk.getInstance().localIpPrefix
        DubboAdapter.get(IWebComponent::class.java).initWebViewSDk()
        // Only /doc/q3.pdf exists. Every other path gets 404, which the download test relies on
        // for its failing case.
        files.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/doc/q3.pdf") MockResponse().setBody("Q3: 120 won") else MockResponse().setResponseCode(404)
        }
        // One server per test: started here and shut down in tearDown.
        files.start()
        page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        bridge = BridgePage(page)
    }

    @After
    fun tearDown() {
        files.shutdown()
        WebViewSdk.getInstance().localIpPrefix = localIpPrefix
        AppRun.end()
    }

    /** The web view of a web page opened in the app, as a form's link opens it (MultiplexfieldComponent). */
    private fun openWebPage(): OWebView {
        // Opens /web/index with a hash-routed URL, then builds WMWebViewActivity from the started
        // intent to reach its OWebView.
        WRouter.getInstance().build(RoutePath.withParam("/web/index", mapOf("url" to "http://localhost/client/index.html#/client/leads"))).navigation(page)
        val intent = StartFlow.waitFor("the web page") { shadowOf(page).nextStartedActivity }
        return Robolectric.buildActivity(WMWebViewActivity::class.java, intent).setup().get().findViewById(R.id.webview)!!
    }

    /** The answer handed to the page for its call [key]. */
    private fun answer(key: String): JSONObject = StartFlow.waitFor("the answer to $key") {
        // Parses every recorded script after unwrapping onTransfer( … ) and takes the first whose
        // key matches. The caller then gets only its data object.
        bridge.scripts.map { WJSON.parseWJSONObject(it.substringAfter("onTransfer(").removeSuffix(")")) }.firstOrNull { it.getString("key") == key }
    }.getJSONObject("data")

    @Test
    fun ajaxOfThePageGoesThroughTheAppsNetworkSignedAndItsAnswerAndErrorsReachThePage() {
        // Two list routes answer with data, and the lock route answers with error 500 and a
        // message.
        LocalServer.serve("/zq/crm/app/quote/list") { listOf(mapOf("name" to "Q-1"), mapOf("name" to "Q-2")) }
        LocalServer.serve("/zq/crm/app/quote/search") { listOf(mapOf("name" to "Q-7")) }
        LocalServer.serveError("/zq/crm/app/quote/lock", 500, "报价单已锁定")
        // the config centre's switch for reporting the pages' error answers, as the app keeps it
        ApolloCacheUtil.INSTANCE.saveApolloConfig("application", ApolloConfig().apply { put("errorMsgReport", 1) })
        try {
            // A post request: data goes in the body, and the page's own header is passed along.
            bridge.send("ajax", """{"key":"a1","jsCallBack":"onTransfer","jsObjName":"mapi","type":"post","url":"/zq/crm/app/quote/list",""" +
                    """"header":{"X-Page":"quotes"},"data":{"status":1}}""")
            val answer = answer("a1")
            assertEquals(listOf("Q-1", "Q-2"), answer.getJSONArray("data").map { (it as JSONObject).getString("name") })
            // sent as the app's own requests are: the page's data with the user's session, signed
            val sent = WJSON.parseWJSONObject(LocalServer.taken("/zq/crm/app/quote/list").single().body)
            assertEquals(1, sent.getJSONObject("data").getIntValue("status"))
            assertEquals("token-1", sent.getJSONObject("session").getString("token"))
            // sign is checked only for its shape: 32 upper-case hex digits.
            assertTrue(sent.getString("sign"), sent.getString("sign").matches(Regex("[0-9A-F]{32}")))

            bridge.send("ajax", """{"key":"a2","jsCallBack":"onTransfer","jsObjName":"mapi","type":"get","url":"/zq/crm/app/quote/search","data":{"keyword":"Q7"}}""")
            assertEquals("Q-7", (answer("a2").getJSONArray("data")[0] as JSONObject).getString("name"))
            // A get request carries its data in the query string, here keyword=Q7.
            assertEquals("keyword=Q7", LocalServer.taken("/zq/crm/app/quote/search").single().query)

            // the server refuses the web page open in the app: the page gets its answer, and the refusal is reported
            // with the request it answered and the page
            val open = openWebPage()
            // Sent through the open page's web view, so both the answer and the error report
            // concern that page.
            bridge.send("ajax", """{"key":"a3","jsCallBack":"onTransfer","jsObjName":"mapi","type":"post","url":"/zq/crm/app/quote/lock","data":{"id":7}}""", open)
            val refused = StartFlow.waitFor("the refusal in the page") { shadowOf(open).lastEvaluatedJavascript?.takeIf { it.contains("onTransfer") } }
            // The server's 500 reaches the page as errcode.
            assertEquals(500, WJSON.parseWJSONObject(refused.substringAfter("onTransfer(").removeSuffix(")")).getJSONObject("data").getIntValue("errcode"))
            val report = StartFlow.waitFor("the error report") { LocalServer.taken("/zq/fe/node/errorlogs/add.gif").firstOrNull() }
            // Splits the query on & and on the first = of each pair, decoding both sides into a
            // map.
            val params = report.query!!.split("&").associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            assertEquals("500", params["errorCode"])
            assertEquals("报价单已锁定", params["errorMsg"])
            // The open page's hash route /client/leads is reported as /h5/client/leads.
            assertEquals("/h5/client/leads", params["page"])
            assertTrue(params["url"], params["url"]!!.endsWith("/zq/crm/app/quote/lock"))
            assertTrue(params["params"], params["params"]!!.contains("\"id\":7"))

            // no answer from the server at all
            bridge.send("ajax", """{"key":"a4","jsCallBack":"onTransfer","jsObjName":"mapi","type":"post","url":"/zq/crm/app/quote/none"}""")
            // No route is served for /quote/none, so the page gets code -1000 and the
            // network-error message.
            assertEquals(-1000, answer("a4").getIntValue("code"))
            assertEquals("网络异常", answer("a4").getString("message"))
        } finally {
            ApolloCacheUtil.INSTANCE.removeApolloConfig("application")
        }
    }

    @Test
    fun taskAPageFinishesIsHandedToTheWebPagesOpenInTheApp() {
        // Opened first, so that a web page exists to receive the forwarded event.
        val openView = openWebPage()

        // the lead-enhancing dialog's page reports its task done
        bridge.send("native-web-process", """{"key":"p1","jsCallBack":"onTransfer","jsObjName":"mapi",""" +
                """"data":{"dialogRouteUUID":"d-7","funcName":"enhance","data":{"leads":2}}}""")

        val script = StartFlow.waitFor("the event in the open page") {
            shadowOf(openView).lastEvaluatedJavascript?.takeIf { it.contains("onWebEvent") }
        }
        // The event reaches the open page through onWebEvent, with the request's data as param.
        val event = WJSON.parseWJSONObject(script.substringAfter("onWebEvent(").removeSuffix(")"))
        assertEquals("web.process.forward", event.getString("eventName"))
        assertEquals("d-7", event.getJSONObject("param").getString("dialogRouteUUID"))
        assertEquals("enhance", event.getJSONObject("param").getString("funcName"))
        // The inner data map is passed through unchanged.
        assertEquals(2, event.getJSONObject("param").getJSONObject("data").getIntValue("leads"))
    }

    @Test
    fun filesThePageNamesAreUploadedWithItsFieldsAndTheServersAnswerHandedBack() {
        LocalServer.serve("/zq/file/upload") { mapOf("url" to "https://files.example/crm/quote.pdf") }
        val quote = File(page.filesDir, "quote.pdf").apply { writeText("quote: 100") }
        val terms = File(page.filesDir, "terms.txt").apply { writeText("terms: net 30") }

        bridge.send("upload", """{"key":"u1","jsCallBack":"onTransfer","jsObjName":"mapi","url":"/zq/file/upload",""" +
                """"filePathList":["file://${quote.absolutePath}","${terms.absolutePath}"],"fileKey":"attachment","data":{"bizType":"quote"}}""")

        val answer = answer("u1")
        assertEquals(0, answer.getIntValue("code"))
        assertEquals("https://files.example/crm/quote.pdf", answer.getJSONObject("data").getString("url"))
        val sent = LocalServer.taken("/zq/file/upload").single()
        assertEquals("POST", sent.method)
        // The multipart body holds both files' contents, fileKey as the file part name, and each
        // data field as a part of its own.
        for (part in listOf("quote: 100", "terms: net 30", "name=\"attachment\"", "name=\"bizType\"", "quote")) {
            assertTrue(sent.body, sent.body.contains(part))
        }

        // the server refuses: the page is told the upload failed
        bridge.send("upload", """{"key":"u2","jsCallBack":"onTransfer","jsObjName":"mapi","url":"/zq/file/none","filePathList":["${quote.absolutePath}"]}""")
        // /zq/file/none is not served, so the answer's code is -1.
        assertEquals(-1, answer("u2").getIntValue("code"))
    }

    @Test
    fun documentThePageAsksForIsKeptOnTheDeviceAndFoundThereAfter() {
        // The address on the local file server, which answers it with the Q3 text.
        val doc = files.url("/doc/q3.pdf").toString()
        bridge.send("download", """{"key":"d1","jsCallBack":"onTransfer","jsObjName":"mapi","url":"$doc"}""")

        val answer = answer("d1")
        assertEquals(0, answer.getIntValue("code"))
        assertEquals(doc, answer.getString("data"))
        // The file is kept in downloadPath, named as the URL's hashCode plus the .pdf extension.
        assertEquals("Q3: 120 won", File(WebViewSdk.getInstance().downloadPath, "${doc.hashCode()}.pdf").readText())

        val missing = files.url("/doc/q4.pdf").toString()
        bridge.send("isFileExist", """{"key":"d2","jsCallBack":"onTransfer","jsObjName":"mapi","fileList":["$doc","$missing"]}""")
        // Only the URLs already downloaded come back, so q4 is left out.
        assertEquals(listOf(doc), answer("d2").getJSONArray("data").toJavaList(String::class.java))

        // a document the server does not have
        bridge.send("download", """{"key":"d3","jsCallBack":"onTransfer","jsObjName":"mapi","url":"$missing"}""")
        val failed = answer("d3")
        // The 404 makes the download fail with code -1 and the download-failed message.
        assertEquals(-1, failed.getIntValue("code"))
        assertEquals("下载失败", failed.getString("message"))
    }
}
