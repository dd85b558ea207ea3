/*
 * Exposes the CRM websocket through the ISocketApi interface. Every call is forwarded to the
 * CRMSocket.getInstance() instance, so all callers share one connection and its state. This class
 * holds nothing itself.
 */
package com.wellatra.xcrm.modules.message.dubbo

import com.wellatra.xcrm.dubbo.modules.message.ISocketApi
import com.wellatra.xcrm.model.message.WebSocketMsgInfo
import com.wellatra.xcrm.modules.message.socket.CRMSocket

class ISocketApiImpl : ISocketApi {

    /**
     * The integer status comes straight from CRMSocket and is not mapped or checked here.
     */
    override fun getWebSocketStatus(): Int = CRMSocket.getInstance().getWebSocketStatus()

    override fun startWebSocket() = CRMSocket.getInstance().startWebSocket()

    override fun stopWebSocket() = CRMSocket.getInstance().stopWebSocket()

    override fun sendSocket(msg: WebSocketMsgInfo): Boolean {
        // Always passes true as the second argument to sendMsg and returns its boolean result
        // unchanged.
        return CRMSocket.getInstance().sendMsg(msg, true)
    }

    override fun forceRetryConnSocket() {
        CRMSocket.getInstance().forceRetryConnSocket()
    }

    override fun sendForegroundSocket() {
        CRMSocket.getInstance().sendForegroundSocket()
    }

    override fun reissueLastEndSocket(msg: WebSocketMsgInfo) {
        CRMSocket.getInstance().reissueLastEndSocket(msg)
    }
}
