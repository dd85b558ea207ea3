/*
 * Runs StatisticSDK end to end inside one test process. An event goes through the SDK into the
 * DBCache store, and StatisticService uploads it to a MockWebServer. On success the row is then
 * removed; on failure it is kept as a report error. setUp fakes the process list and binds a real
 * service instance before calling init. The work spreads over other threads and the main looper,
 * so every check polls with idleUntil.
 */
package com.wellatra.library.groups.statistic.core

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Process
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.statistic.cache.db.DBCache
import com.wellatra.library.groups.statistic.core.method.StatisticMethod
import java.util.concurrent.TimeUnit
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

@RunWith(RobolectricTestRunner::class)
class StatisticSDKTest {

    private val server = MockWebServer()
    private lateinit var app: android.app.Application

    @Before
    fun setUp() {
        app = CommonTestApp.init()
        server.start()
        // this test runs as the ":statistic" process, the one StatisticSDK creates its upload client in
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            pid = Process.myPid()
            processName = app.packageName + ":statistic"
        }))
        // StatisticSDK binds StatisticService: hand it the service's own messenger binder
        val service = Robolectric.buildService(StatisticService::class.java).create().get()
        // Robolectric hands this binder to any bindService call for that component, so the SDK
        // talks to a real StatisticService.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, StatisticService::class.java), service.onBind(Intent()))
        // Gzip and encoding are switched off so the recorded request body is plain text the test
        // can search for the event name.
        StatisticSDK.getInstance().init(
            StatisticConfiguration.Builder(app)
                .url(server.url("/api/post").toString())
                .method(StatisticMethod.POST)
                .gzip(false)
                .encode(false)
                .build()
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Opens a new DBCache on each call, so every poll reads the current rows.
     */
    private fun rows() = DBCache(app).getAll()

    /**
     * Unlike the other polling helpers it asserts at the end, so a timeout fails the test here
     * rather than at a later line.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun trackedEventIsStoredThenReportedAndRemoved() {
        server.enqueue(MockResponse().setBody("ok"))

        StatisticSDK.getInstance().custom("call_click").put("button", "dial").statistic()

        // the event reaches the store (through StatisticContentProvider) before the service sends it
        idleUntil { rows().isNotEmpty() }
        val param = rows().single()["param"]!!
        // The stored param is JSON holding the event name under en plus the custom fields. param
        // is also the assertion message, so a failure shows what was stored.
        assertTrue(param, param.contains("\"en\":\"call_click\"") && param.contains("\"button\":\"dial\""))

        idleUntil { server.requestCount > 0 }
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        // The configured URL reaches the server with a trailing slash added to its path.
        assertEquals("/api/post/", request.path)
        assertTrue(request.body.readUtf8().contains("call_click"))
        idleUntil { rows().isEmpty() }
    }

    @Test
    fun failedReportKeepsTheEventMarkedAsFailed() {
        server.enqueue(MockResponse().setResponseCode(500))

        StatisticSDK.getInstance().custom("call_hangup").statistic()

        // A failed upload leaves the event in the store, where getAllReportError lists it.
        val failed = { DBCache(app).getAllReportError() }
        idleUntil { failed().isNotEmpty() }
        assertTrue(failed().single()["param"]!!.contains("call_hangup"))
    }
}
