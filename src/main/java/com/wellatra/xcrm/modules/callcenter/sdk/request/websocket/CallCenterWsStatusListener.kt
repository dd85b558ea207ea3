/*
 * Logs each lifecycle callback of the call-center WebSocket, and on open or failure posts the
 * socket's current status on RxBus. Text and binary frames both go to sendMsg. It parses the JSON
 * into CallCenterMsgInfo, acts on ringing, connected, stop-service and repeat-login messages, and
 * then forwards most of them as CallCenterSocketMsgEvent. A message that triggers a hang-up, or a
 * repeat-login message, stops there and is not forwarded.
 */
package com.wellatra.xcrm.modules.callcenter.sdk.request.websocket

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.websocket.SocketClient
import com.wellatra.library.groups.websocket.listener.WsStatusListener
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.modules.callcenter.activity.CallPhoneWindowActivity
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK
import com.wellatra.xcrm.modules.callcenter.sdk.event.CallCenterSocketMsgEvent
import com.wellatra.xcrm.modules.callcenter.sdk.event.CallCenterSocketStatusEvent
import com.wellatra.xcrm.modules.callcenter.sdk.request.pojo.CallCenterMsgInfo
import okhttp3.Response
import okio.ByteString

class CallCenterWsStatusListener : WsStatusListener() {
    override fun onOpen(response: Response?) {
        super.onOpen(response)
        CallCenterSDK.getInstance().log("呼叫中心WebSocket链接成功 ====>")
        // The status is read from the default SocketClient, not from the response, so subscribers
        // get whatever that client reports at this moment.
        RxBus.getInstance().post(CallCenterSocketStatusEvent(SocketClient.getDefault().getCurrentStatus()))
    }

    override fun onFailure(t: Throwable?, response: Response?) {
        super.onFailure(t, response)
        t?.printStackTrace()
        CallCenterSDK.getInstance().log("呼叫中心WebSocket链接失败 ====>")
        RxBus.getInstance().post(CallCenterSocketStatusEvent(SocketClient.getDefault().getCurrentStatus()))
    }

    override fun onClosing(code: Int, reason: String?) {
        super.onClosing(code, reason)
        CallCenterSDK.getInstance().log("呼叫中心WebSocket正在关闭 ====>code: $code  reason: $reason")
    }

    override fun onClosed(code: Int, reason: String?) {
        super.onClosed(code, reason)
        CallCenterSDK.getInstance().log("呼叫中心WebSocket已经关闭 ====>code: $code  reason: $reason")
    }

    override fun onMessage(text: String?) {
        super.onMessage(text)
        CallCenterSDK.getInstance().log("呼叫中心接收到消息 ====>text: $text")
        sendMsg(text)
    }

    override fun onMessage(bytes: ByteString?) {
        super.onMessage(bytes)
        // Null bytes give null text, which sendMsg ignores.
        val text = bytes?.utf8()
        CallCenterSDK.getInstance().log("呼叫中心接收到消息 ====>bytes: $text")
        sendMsg(text)
    }

    private fun sendMsg(text: String?) {
        // Null or empty text is dropped without posting any event.
        if (!text.isNullOrEmpty()) {
            try {
                // A parse error is caught below and only printed, so a malformed frame produces no
                // event.
                val callCenterMsgInfo = WJSON.parseObject(text, CallCenterMsgInfo::class.java)
                if (callCenterMsgInfo != null) {
                    val msgType = callCenterMsgInfo.msgType
                    if (msgType == CallCenterMsgInfo.MSG_TYPE_PHONE_STATE_AGENT_RING) {
                        val direction = callCenterMsgInfo.direction
                        // Any direction other than "0" or "1" causes no action here, but the
                        // message is still posted below.
                        if (direction == "0") {
                            // 呼出，发送呼出插入销售联系记录接口
                            CallCenterSDK.getInstance().reportOutCallDirectionInsert(callCenterMsgInfo.callId, null)
                        } else if (direction == "1") {
                            // An incoming ring is answered automatically, and the ring message is
                            // still forwarded afterwards.
                            CallCenterSDK.getInstance().accept()
                        }
                    }else if (msgType == CallCenterMsgInfo.MSG_TYPE_PHONE_STATE_AGENT_CONNECTED || msgType == CallCenterMsgInfo.MSG_TYPE_STOP_SERVICE) {
                        // 摘机状态或者服务停止状态，不在拨号界面时直接挂断
                        if (callCenterMsgInfo.direction == "1" && ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity !is CallPhoneWindowActivity){
                            L.v("呼叫中心 外呼操作--不在拨号状态界面直接挂断...")
                            CallCenterSDK.getInstance().hangUp()
                            // Returning here keeps the event off RxBus, so subscribers never see
                            // the message that caused the hang-up.
                            return
                        }
                    } else if (msgType == CallCenterMsgInfo.MSG_TYPE_REPEAT) {
                        // 重复坐席登录
                        return
                    }
                    // This is reached by ring messages after their side effects, by connected or
                    // stop-service messages that did not cause a hang-up, and by every other type.
                    RxBus.getInstance().post(CallCenterSocketMsgEvent(callCenterMsgInfo))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
