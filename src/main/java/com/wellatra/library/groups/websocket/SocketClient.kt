/*
 * Wraps a websocketsdk2 client behind the older listener shape. The wrapper installs itself as the
 * inner client's status listener and forwards every event, without the client argument, to
 * whichever old-style listener is set. Connection calls pass straight through. The companion holds
 * one shared instance that each build overwrites and that getDefault creates lazily when none
 * exists.
 */
package com.wellatra.library.groups.websocket

import android.content.Context
import com.wellatra.library.groups.websocket.listener.WsStatusListener
import com.wellatra.library.groups.websocketsdk2.WsStatus
import okhttp3.OkHttpClient
import okhttp3.Response
import okio.ByteString
import com.wellatra.library.groups.websocketsdk2.SocketClient as SocketClient2
import com.wellatra.library.groups.websocketsdk2.WsStatusListener as WsStatusListener2

/**
 * The one default socket of the older API: Builder.build() replaces the default, getDefault()
 * hands it out. The connection, its reconnects and status are those of websocketsdk2.SocketClient.
 */
class SocketClient private constructor(private val client: SocketClient2) {

    /**
     * Null means events are dropped. It can be swapped at any time, because each event reads it
     * afresh.
     */
    private var wsStatusListener: WsStatusListener? = null

    init {
        // This assignment replaces any listener already set on the inner client.
        client.wsStatusListener = object : WsStatusListener2 {
            override fun onOpen(socketClient: SocketClient2, response: Response?) {
                wsStatusListener?.onOpen(response)
            }

            override fun onMessage(socketClient: SocketClient2, bytes: ByteString?) {
                wsStatusListener?.onMessage(bytes)
            }

            override fun onMessage(socketClient: SocketClient2, text: String?) {
                wsStatusListener?.onMessage(text)
            }

            override fun onReconnect(socketClient: SocketClient2) {
                wsStatusListener?.onReconnect()
            }

            override fun onClosing(socketClient: SocketClient2, code: Int, reason: String?) {
                wsStatusListener?.onClosing(code, reason)
            }

            override fun onClosed(socketClient: SocketClient2, code: Int, reason: String?) {
                wsStatusListener?.onClosed(code, reason)
            }

            override fun onFailure(socketClient: SocketClient2, t: Throwable?, response: Response?) {
                wsStatusListener?.onFailure(t, response)
            }
        }
    }

    fun setWsStatusListener(listener: WsStatusListener?) {
        wsStatusListener = listener
    }

    fun startConnect() = client.startConnect()

    fun stopConnect() = client.stopConnect()

    fun isWsConnected(): Boolean = client.isWsConnected()

    /** One of [WsStatus]'s DISCONNECTED, CONNECTING, CONNECTED, RECONNECT. */
    fun getCurrentStatus(): Int = client.currentStatus

    fun sendMessage(msg: String): Boolean = client.sendMessage(msg)

    class Builder(context: Context) {
        private val builder = SocketClient2.Builder()

        fun wsUrl(value: String): Builder {
            builder.wsUrl(value)
            return this
        }

        fun client(value: OkHttpClient): Builder {
            builder.client(value)
            return this
        }

        fun needReconnect(value: Boolean): Builder {
            builder.needReconnect(value)
            return this
        }

        /** Builds the client and makes it the default. */
        fun build(): SocketClient {
            val socketClient = SocketClient(builder.build())
            // Replacing the default does not stop an earlier client; getDefault simply hands out
            // this one from now on.
            default = socketClient
            return socketClient
        }
    }

    companion object {
        /**
         * Volatile so that a client built on one thread is seen by getDefault on another.
         */
        @Volatile
        private var default: SocketClient? = null

        /** Before any build this is a client with no address, which never connects. */
        @JvmStatic
        fun getDefault(): SocketClient {
            // Double-checked: the volatile read skips the lock once a default is set, and the
            // second check inside the lock keeps two threads from each creating one.
            return default ?: synchronized(this) {
                default ?: SocketClient(SocketClient2.Builder().build()).also { default = it }
            }
        }
    }
}
