package com.wellatra.library.groups.apollosdk

import android.os.Looper
import com.wellatra.library.groups.apollosdk.network.ApolloNetwork
import com.wellatra.library.groups.apollosdk.task.PollingCheckTask
import com.wellatra.library.groups.common.CommonTestApp
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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

    /** Results come back on the main looper: run it until [n] requests reached the server. */
    private fun idleUntilRequests(n: Int) {
        val end = System.currentTimeMillis() + 10_000
        while (server.requestCount < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(n, server.requestCount)
    }

    @Test
    fun pollingFetchesChangedNamespaceIntoTheConfigCache() {
        CommonTestApp.init()
        server.start()
        ApolloNetwork.baseUrl = server.url("/").toString()
        ApolloNetwork.cdnBaseUrl = server.url("/cdn").toString()
        ApolloSDK.INSTANCE.init("qa", "crm-app")
        server.enqueue(MockResponse().setBody(
            """{"errcode":0,"data":{"metas":[{"namespace":"call-config","isNewest":false},{"namespace":"application","isNewest":true}]}}"""))
        server.enqueue(MockResponse().setBody("""{"recordUpload":"on","retry":3}"""))
        server.enqueue(MockResponse().setBody("""{"errcode":0,"data":{"metas":[]}}"""))

        val task = PollingCheckTask()
        task.startTask(200)
        try {
            idleUntilRequests(2)
            val check = server.takeRequest()
            assertEquals("/appConfig/check", check.path)
            assertTrue(check.body.readUtf8().contains("\"appKey\":\"crm-app\""))
            val config = server.takeRequest().path!!
            assertTrue(config, config.startsWith("/cdn/app/qa/crm-app/call-config-android.json?t="))
            // the task keeps polling
            idleUntilRequests(3)
            assertEquals("/appConfig/check", server.takeRequest().path)
        } finally {
            task.cancel()
        }

        // the fetched namespace is now served from the cache, without a request
        val cached = ApolloSDK.INSTANCE.getConfig("call-config", null)!!
        assertEquals("on", cached.getString("recordUpload"))
        assertEquals(3, cached.getInt("retry"))
        assertEquals(3, server.requestCount)
    }
}
