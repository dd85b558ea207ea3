/*
 * Listens to SIP phone call events and keeps the call center SDK in step with them. On call end,
 * media streams running and incoming call, it first runs the library's own handling, then logs the
 * state and asks the SDK to retry its web socket. The companion flag isUserActiveOutCall marks a
 * user-started outbound call and is cleared whenever a call ends.
 */
package com.wellatra.xcrm.modules.callcenter.sdk.request.listeners

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK
import com.wellatra.xcrm.modules.callcenter.sdk.event.CallCenterSocketMsgEvent
import com.wellatra.xcrm.modules.callcenter.sdk.request.pojo.CallCenterMsgInfo
import com.talsazo.sipphonelibrary.SobotPhoneManager
import com.talsazo.sipphonelibrary.callback.SobotPhoneCallback
import com.talsazo.sipphonelibrary.phoneUtils
import org.linphone.core.CallDirection
import org.linphone.core.LinphoneCall

class CallCenterPhoneCallback : SobotPhoneCallback() {

    companion object {
        /**
         * Process-wide flag shared through the companion object; within this class it is only ever
         * reset to false, in callEnd.
         */
        var isUserActiveOutCall = false
    }

    override fun callEnd() {
        super.callEnd()
        CallCenterSDK.instance.log("呼叫中心通话结束...")

        // Reset on every call end, whatever the call's direction, so the outbound mark never
        // outlives the call.
        isUserActiveOutCall = false
        CallCenterSDK.instance.retryWebSocket()
    }

    override fun callStreamsRunning() {
        super.callStreamsRunning()
        CallCenterSDK.instance.log("呼叫中心通话中...")

        CallCenterSDK.instance.retryWebSocket()
    }

    override fun incomingCall() {
        super.incomingCall()
        CallCenterSDK.instance.log("呼叫中心来电通知...")

        CallCenterSDK.instance.retryWebSocket()
    }

    /**
     * 尝试找到(首个)来电
     */
    private fun findIncomingCall(): LinphoneCall? {
        // Yields null once the manager is destroyed, so the call list is never read in that case.
        val lc = SobotPhoneManager.getLcIfManagerNotDestroyOrNull()
        if (null != lc) {
            for (call in phoneUtils.getLinphoneCalls(SobotPhoneManager.getLc())) {
                // Directions are compared as strings; a null call or direction gives null, which
                // never equals the Incoming name, so such calls are skipped.
                if (CallDirection.Incoming.toString() == call?.direction?.toString()) {
                    //来电时手机号码
                    val phone = call.remoteAddress?.userName
                    CallCenterSDK.instance.log("呼叫中心找到来电信息... phone: $phone")
                    // Only the first incoming call in list order is returned, even when several
                    // exist.
                    return call
                }
            }
        }
        return null
    }

    private fun doIncomingCall() {
        if (isUserActiveOutCall)//用户主动外呼时不处理来电
        {
            return
        }

        val call = findIncomingCall()
        if (null != call) {
            val phone = call.remoteAddress?.userName
            CallCenterSDK.instance.inComingCall(null, phone)
        }
    }

    private fun doIncomingCallRunning() {
        if (isUserActiveOutCall)//用户主动外呼时不处理来电
        {
            return
        }

        val call = findIncomingCall()
        if (null != call) {
            //找到来电，直接认为已接听电话.
            val info = CallCenterMsgInfo(msgType = CallCenterMsgInfo.MSG_TYPE_PHONE_STATE_USER_CONNECTED)
            RxBus.getInstance().post(CallCenterSocketMsgEvent(info))
        }
    }
}
