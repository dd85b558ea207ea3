/*
 * Lets a caller override only the socket events it needs. Events arrive without the inner client
 * argument, so one listener cannot tell which client sent them.
 */
package com.wellatra.library.groups.websocket.listener

import okhttp3.Response
import okio.ByteString

/**
 * Connection events of a [com.wellatra.library.groups.websocket.SocketClient]; every callback
 * does nothing unless overridden.
 */
abstract class WsStatusListener {
    open fun onOpen(response: Response?) {}
    open fun onMessage(text: String?) {}
    open fun onMessage(bytes: ByteString?) {}
    open fun onReconnect() {}
    open fun onClosing(code: Int, reason: String?) {}
    open fun onClosed(code: Int, reason: String?) {}
    open fun onFailure(t: Throwable?, response: Response?) {}
}
