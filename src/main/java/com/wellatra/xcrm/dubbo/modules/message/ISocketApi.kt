/*
 * Declares a WebSocket contract with start, stop and forced-reconnect controls, an Int channel
 * status, and a send that returns a Boolean.
 */
package com.wellatra.xcrm.dubbo.modules.message

import com.wellatra.xcrm.model.message.WebSocketMsgInfo

interface ISocketApi {

    fun startWebSocket()

    fun stopWebSocket()

    fun sendForegroundSocket()

    fun forceRetryConnSocket()

    //获取socket通道状态
    fun getWebSocketStatus(): Int

    //发送消息
    fun sendSocket(msg: WebSocketMsgInfo): Boolean

    //处理离线推送
    fun reissueLastEndSocket(msg: WebSocketMsgInfo)
}
