/*
 * Runs SocketClient against a local MockWebServer. The server's queued responses decide, in order,
 * how each connection attempt goes: a WebSocket upgrade, or a plain 500 that refuses the
 * handshake. The client's status callbacks are logged into events and awaited through idleUntil.
 * The tests check connecting, receiving, sending and stopping. They also check the single retry
 * after a refused handshake, and a second startConnect after a refusal with reconnect turned off.
 */
package com.wellatra.library.groups.websocketsdk2

import android.os.Looper
import com.wellatra.library.groups.common.CommonTestApp
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SocketClientTest {

    /**
     * Each test instance gets its own server, started in setUp and shut down in tearDown.
     */
    private val server = MockWebServer()
    private val events = mutableListOf<String>()
    private val listener = object : WsStatusListener {
        override fun onOpen(socketClient: SocketClient, response: Response?) {
            events += "open"
        }

        override fun onMessage(socketClient: SocketClient, text: String?) {
            events += "msg:$text"
        }

        override fun onFailure(socketClient: SocketClient, t: Throwable?, response: Response?) {
            events += "failure"
        }
    }

    @Before
    fun setUp() {
        CommonTestApp.init()
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** Runs the main looper (where SocketClient posts its callbacks) until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        // Waits at most 5 seconds, then fails with the events collected so far.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out, events: $events", done())
    }

    @Test
    fun connectsReportsMessagesSendsAndStops() {
        val received = LinkedBlockingQueue<String>()
        // On the server side, the socket greets the client on open and puts every text it receives
        // into received for the test thread.
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send("welcome")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                received.put(text)
            }
        }))
        // The client targets the server's host and port; MockWebServer answers any path with the
        // next queued response.
        val client = SocketClient.Builder().wsUrl(server.url("/zq/msg").toString()).build()
        client.wsStatusListener = listener

        client.startConnect()
        idleUntil { events.contains("msg:welcome") }

        assertEquals(listOf("open", "msg:welcome"), events)
        assertEquals(WsStatus.CONNECTED, client.currentStatus)
        assertTrue(client.sendMessage("ping"))
        // The server receives on its own thread, so poll waits up to 5 seconds for the text.
        assertEquals("ping", received.poll(5, TimeUnit.SECONDS))

        client.stopConnect()
        // After stopConnect the status is DISCONNECTED at once, and a later sendMessage returns
        // false.
        assertEquals(WsStatus.DISCONNECTED, client.currentStatus)
        assertTrue(!client.sendMessage("late"))
    }

    @Test
    fun refusedHandshakeReportsFailureAndSchedulesOneRetry() {
        // A 500 refuses the WebSocket upgrade, which the client reports as a failure.
        server.enqueue(MockResponse().setResponseCode(500))
        val client = SocketClient.Builder().wsUrl(server.url("/zq/msg").toString()).build()
        client.reconnectMaxTime = 60_000
        client.wsStatusListener = listener

        client.startConnect()
        idleUntil { events.contains("failure") }

        assertEquals(WsStatus.RECONNECT, client.currentStatus)
        // One failure leaves exactly one retry counted, and stopConnect resets the count to 0.
        assertEquals(1, client.reconnectCount)
        client.stopConnect()
        assertEquals(0, client.reconnectCount)
    }

    @Test
    fun afterARefusedHandshakeWithoutReconnectALaterStartConnectOpensTheSocket() {
        server.enqueue(MockResponse().setResponseCode(500))
        // Queued second, so the upgrade answers only the second connection attempt.
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {}))
        // With needReconnect(false), a failure leaves the client DISCONNECTED instead of
        // RECONNECT.
        val client = SocketClient.Builder().wsUrl(server.url("/zq/msg").toString()).needReconnect(false).build()
        client.wsStatusListener = listener

        client.startConnect()
        idleUntil { events.contains("failure") }
        assertEquals(WsStatus.DISCONNECTED, client.currentStatus)

        // A fresh startConnect after the refusal takes the queued upgrade and opens the socket.
        client.startConnect()
        idleUntil { events.contains("open") }
        assertEquals(WsStatus.CONNECTED, client.currentStatus)
        client.stopConnect()
    }
}
