/*
 * Callback interface for the WebSocket lifecycle of a SocketClient, covering open, text or binary
 * messages, reconnect, closing, closed and failure. Every method has an empty default body, so an
 * implementer overrides only the events it needs.
 */
package com.wellatra.library.groups.websocketsdk2

import okhttp3.Response
import okio.ByteString

/**
 * WebSocket状态监听器
 */
interface WsStatusListener {
    fun onOpen(socketClient: SocketClient, response: Response?) {}
    fun onMessage(socketClient: SocketClient, bytes: ByteString?) {}
    fun onMessage(socketClient: SocketClient, text: String?) {}
    fun onReconnect(socketClient: SocketClient) {}
    fun onClosing(socketClient: SocketClient, code: Int, reason: String?) {}
    fun onClosed(socketClient: SocketClient, code: Int, reason: String?) {}
    /**
     * 失败方法
     * @param t 异常信息
     * @param response 返回
     */
    fun onFailure(
        socketClient: SocketClient,
        t: Throwable?,
        response: Response?
    ){}
}
