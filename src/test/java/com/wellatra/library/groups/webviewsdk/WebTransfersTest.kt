package com.wellatra.library.groups.webviewsdk

import android.webkit.ValueCallback
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSONObject
import com.wellatra.library.groups.webviewsdk.view.OWebView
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
import java.net.URLEncoder

/** A web page's `upload` and `download` bridge calls: files it names sent to the app's server, files it asks for kept on the device, and its answers. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class WebTransfersTest {
    private lateinit var page: AppCompatActivity
    private lateinit var web: OWebView

    /** Where the page's documents are downloaded from. */
    private val files = MockWebServer()

    /** The answers the page's script is handed, in order. */
    private val scripts = ArrayList<String>()

    private var localIpPrefix: String? = null

    @Before
    fun setUp() {
        AppRun.begin()
        AppRun.signIn()
        // The app sets WebViewSdk up (its download folder, its request client) when its web server reports the port
        // bound; in this one process the port stays bound from an earlier start and no report comes: done as it does.
        localIpPrefix = WebViewSdk.getInstance().localIpPrefix
        DubboAdapter.get(IWebComponent::class.java).initWebViewSDk()
        files.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/doc/q3.pdf") MockResponse().setBody("Q3: 120 won") else MockResponse().setResponseCode(404)
        }
        files.start()
        page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        web = object : OWebView(page) {
            override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
                scripts += script
            }
        }
    }

    @After
    fun tearDown() {
        files.shutdown()
        WebViewSdk.getInstance().localIpPrefix = localIpPrefix
        AppRun.end()
    }

    /** What the page's mapi script navigates to for a call of [action] with [param] (key, callback and the call's fields). */
    private fun call(action: String, param: String) {
        val sdk = WebViewSdk.getInstance()
        val url = sdk.scheme + sdk.host + "/" + action + "?param=" + URLEncoder.encode(param, "UTF-8")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url)
    }

    /** The answer handed to the page for its call [key]. */
    private fun answer(key: String): JSONObject = StartFlow.waitFor("the answer to $key") {
        scripts.map { WJSON.parseWJSONObject(it.substringAfter("onTransfer(").removeSuffix(")")) }.firstOrNull { it.getString("key") == key }
    }.getJSONObject("data")

    @Test
    fun filesThePageNamesAreUploadedWithItsFieldsAndTheServersAnswerHandedBack() {
        LocalServer.serve("/zq/file/upload") { mapOf("url" to "https://files.example/crm/quote.pdf") }
        val quote = File(page.filesDir, "quote.pdf").apply { writeText("quote: 100") }
        val terms = File(page.filesDir, "terms.txt").apply { writeText("terms: net 30") }

        call("upload", """{"key":"u1","jsCallBack":"onTransfer","jsObjName":"mapi","url":"/zq/file/upload",""" +
                """"filePathList":["file://${quote.absolutePath}","${terms.absolutePath}"],"fileKey":"attachment","data":{"bizType":"quote"}}""")

        val answer = answer("u1")
        assertEquals(0, answer.getIntValue("code"))
        assertEquals("https://files.example/crm/quote.pdf", answer.getJSONObject("data").getString("url"))
        val sent = LocalServer.taken("/zq/file/upload").single()
        assertEquals("POST", sent.method)
        for (part in listOf("quote: 100", "terms: net 30", "name=\"attachment\"", "name=\"bizType\"", "quote")) {
            assertTrue(sent.body, sent.body.contains(part))
        }

        // the server refuses: the page is told the upload failed
        call("upload", """{"key":"u2","jsCallBack":"onTransfer","jsObjName":"mapi","url":"/zq/file/none","filePathList":["${quote.absolutePath}"]}""")
        assertEquals(-1, answer("u2").getIntValue("code"))
    }

    @Test
    fun documentThePageAsksForIsKeptOnTheDeviceAndFoundThereAfter() {
        val doc = files.url("/doc/q3.pdf").toString()
        call("download", """{"key":"d1","jsCallBack":"onTransfer","jsObjName":"mapi","url":"$doc"}""")

        val answer = answer("d1")
        assertEquals(0, answer.getIntValue("code"))
        assertEquals(doc, answer.getString("data"))
        assertEquals("Q3: 120 won", File(WebViewSdk.getInstance().downloadPath, "${doc.hashCode()}.pdf").readText())

        val missing = files.url("/doc/q4.pdf").toString()
        call("isFileExist", """{"key":"d2","jsCallBack":"onTransfer","jsObjName":"mapi","fileList":["$doc","$missing"]}""")
        assertEquals(listOf(doc), answer("d2").getJSONArray("data").toJavaList(String::class.java))

        // a document the server does not have
        call("download", """{"key":"d3","jsCallBack":"onTransfer","jsObjName":"mapi","url":"$missing"}""")
        val failed = answer("d3")
        assertEquals(-1, failed.getIntValue("code"))
        assertEquals("下载失败", failed.getString("message"))
    }
}
