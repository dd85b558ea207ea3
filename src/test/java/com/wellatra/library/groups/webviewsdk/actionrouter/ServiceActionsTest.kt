/*
 * Calls share, pay and statistics actions directly on a WebPage, with no web view or bridge. It
 * checks the answers the page collects or, for statistics, the upload that reaches a local
 * MockWebServer. JUnit builds a new instance for each test, so every test gets a fresh page and
 * server, started in setUp and shut down in tearDown.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Process
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.statistic.core.StatisticConfiguration
import com.wellatra.library.groups.statistic.core.StatisticSDK
import com.wellatra.library.groups.statistic.core.StatisticService
import com.wellatra.library.groups.statistic.core.method.StatisticMethod
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** `native-*` actions that hand the page's request to another SDK (share, pay, statistics). */
@RunWith(RobolectricTestRunner::class)
class ServiceActionsTest {
    private val page = WebPage()
    private val server = MockWebServer()
    private lateinit var app: Application

    @Before
    fun setUp() {
        // The application whose shadow records the activities these actions start.
        app = CommonTestApp.init()
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun smsShareOpensTheMessageAndAnswers() {
        page.call(ShareAction(), """{"name":"SMS","shareParam":{"desc":"Visit at 3pm"}}""")
        // No activity is passed, so the message screen is started from the application and read
        // from its shadow.
        val sms = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("Visit at 3pm", sms.getStringExtra("sms_body"))
        assertEquals(0, page.answers.single().code)
    }

    @Test
    fun payErrorIsPassedToThePage() {
        // An empty payParam is enough to get the missing-parameter error, which reaches the page
        // with its code and message.
        page.call(PayAction(), """{"name":"AliPay","payParam":{}}""")
        val answer = page.answers.single()
        assertEquals(-100, answer.code)
        assertEquals("缺少支付参数", answer.message)
    }

    @Test
    fun statisticsEventReachesTheCollector() {
        // as StatisticSDKTest: this runs as the ":statistic" process, with the upload service bound
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo().apply { pid = Process.myPid(); processName = app.packageName + ":statistic" }))
        // The real service is created and its binder registered for the component, so a
        // bindService from the SDK connects to it in process.
        val service = Robolectric.buildService(StatisticService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, StatisticService::class.java), service.onBind(Intent()))
        // POST with gzip and encoding off, so the body arrives as plain UTF-8 text the test can
        // search.
        StatisticSDK.getInstance().init(
            StatisticConfiguration.Builder(app).url(server.url("/api/post").toString())
                .method(StatisticMethod.POST).gzip(false).encode(false).build())
        server.enqueue(MockResponse().setBody("ok"))

        page.call(StatisticsAction(), """{"en":"web_page_open","page":"/h5/client/list"}""")
        // The upload may run on another thread. The main looper is pumped every 20 ms for up to 10
        // s until the server has seen a request.
        val end = System.currentTimeMillis() + 10_000
        while (server.requestCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val body = server.takeRequest(1, TimeUnit.SECONDS)!!.body.readUtf8()
        assertTrue(body, body.contains("web_page_open") && body.contains("/h5/client/list"))
        // A statistics event gives the page no answer.
        assertTrue(page.answers.isEmpty())
    }
}
