package com.wellatra.wmnetwork

import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpClientProxyTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        HttpClientProxy.getInstance().init(server.url("/").toString())
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aRequestBuiltOnAnotherThreadMeanwhileDoesNotTakeThisOnesUrlOrParams() {
        repeat(2) { server.enqueue(MockResponse().setBody("{}")) }
        HttpClientProxy.getInstance().setUrl("uploadLog").addParam("contents", "lines")
        Thread {
            HttpClientProxy.getInstance().setUrl("getServiceLogConfig").addParam("appKey", "key").execute()
        }.apply { start(); join() }
        HttpClientProxy.getInstance().execute()

        val sent = List(2) { server.takeRequest(5, TimeUnit.SECONDS)!! }.associate { it.path to it.body.readUtf8() }
        assertEquals(setOf("/uploadLog", "/getServiceLogConfig"), sent.keys)
        assertEquals(true, sent["/uploadLog"]!!.contains("\"contents\":\"lines\"") && !sent["/uploadLog"]!!.contains("appKey"))
    }
}
