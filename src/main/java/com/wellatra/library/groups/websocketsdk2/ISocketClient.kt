package com.wellatra.library.groups.websocketsdk2

import okhttp3.WebSocket
import okio.ByteString

/**
 * 类描述： 连接接口
 */
interface ISocketClient {

    /**
     * Null until a connection has opened.
     */
    val webSocket: WebSocket?

    var currentStatus: Int

    /**
     * 连接
     */
    fun startConnect()

    /**
     * 主动断开连接
     */
    fun stopConnect()

    /**
     * 是否已经连接
     */
    fun isWsConnected(): Boolean

    /**
     * 发送 text String
     */
    fun sendMessage(msg: String): Boolean

    /**
     * 发送 ByteString
     */
    fun sendMessage(byteString: ByteString): Boolean
}
