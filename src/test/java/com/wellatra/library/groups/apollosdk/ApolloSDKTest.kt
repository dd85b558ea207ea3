package com.wellatra.library.groups.apollosdk

import android.os.Looper
import com.wellatra.library.groups.apollosdk.network.ApolloNetwork
import com.wellatra.library.groups.apollosdk.task.PollingCheckTask
import com.wellatra.library.groups.common.CommonTestApp
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApolloSDKTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** Results come back on the main looper: run it until [n] requests (or more: it polls) reached the server. */
    private fun idleUntilRequests(n: Int) {
        val end = System.currentTimeMillis() + 10_000
        while (server.requestCount < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("requests: ${server.requestCount}", server.requestCount >= n)
    }

    @Test
    fun pollingFetchesChangedNamespaceIntoTheConfigCache() {
        CommonTestApp.init()
        server.start()
        ApolloNetwork.baseUrl = server.url("/").toString()
        ApolloNetwork.cdnBaseUrl = server.url("/cdn").toString()
        ApolloSDK.INSTANCE.init("qa", "crm-app")
        ApolloSDK.INSTANCE.setRequestHeaders(mapOf("pid" to "7"))
        // answered by path: the polling check and the config fetch may reach the server in either order
        val checks = java.util.concurrent.atomic.AtomicInteger()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/appConfig/check") MockResponse().setBody(
                    if (checks.getAndIncrement() == 0)
                        """{"errcode":0,"data":{"metas":[{"namespace":"call-config","isNewest":false},{"namespace":"application","isNewest":true}]}}"""
                    else """{"errcode":0,"data":{"metas":[]}}""")
                else MockResponse().setBody("""{"recordUpload":"on","retry":3}""")
        }

        val task = PollingCheckTask()
        task.startTask(200)
        try {
            // the first check, the fetch of the changed namespace, and (it keeps polling) a second check
            idleUntilRequests(3)
            val paths = (1..3).map { server.takeRequest() }
            assertEquals("/appConfig/check", paths[0].path)
            assertTrue(paths[0].body.readUtf8().contains("\"appKey\":\"crm-app\""))
            val config = paths.single { !it.path!!.startsWith("/appConfig/check") }.path!!
            assertTrue(config, config.startsWith("/cdn/app/qa/crm-app/call-config-android.json?t="))
            assertTrue(paths.all { it.getHeader("pid") == "7" })
            assertEquals(2, paths.count { it.path == "/appConfig/check" })
        } finally {
            task.cancel()
        }

        // the fetched namespace is now served from the cache, without a request
        val end = System.currentTimeMillis() + 10_000
        var cached = ApolloSDK.INSTANCE.getConfig("call-config", null)
        while (cached == null && System.currentTimeMillis() < end) {
            // the fetched config is cached when its answer comes back on the main looper
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            cached = ApolloSDK.INSTANCE.getConfig("call-config", null)
        }
        val requests = server.requestCount
        cached = ApolloSDK.INSTANCE.getConfig("call-config", null)!!
        assertEquals("on", cached.getString("recordUpload"))
        assertEquals(3, cached.getInt("retry"))
        assertEquals(requests, server.requestCount)
    }
}
