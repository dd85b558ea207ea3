/*
 * Maps SIP registration outcomes to the call center SDK's login state and web socket. Success
 * marks the user logged in and restarts the socket, while clearing or failure marks them logged
 * out and stops it.
 */
package com.wellatra.xcrm.modules.callcenter.sdk.request.listeners

import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK
import com.talsazo.sipphonelibrary.callback.SobotRegistrationCallback

class CallCenterRegistrationCallback : SobotRegistrationCallback() {
    override fun registrationOK() {
        super.registrationOK()
        CallCenterSDK.instance.log("呼叫中心链接成功...")

        CallCenterSDK.instance.setLogin(true)
        CallCenterSDK.instance.retryWebSocket()
    }

    override fun registrationCleared() {
        super.registrationCleared()
        CallCenterSDK.instance.log("呼叫中心用户注销...")

        CallCenterSDK.instance.setLogin(false)
        CallCenterSDK.instance.stopWebSocket()
    }

    override fun registrationFailed() {
        super.registrationFailed()
        CallCenterSDK.instance.log("呼叫中心注册失败...")

        // Failure is handled exactly like a deliberate clear, and no retry is started from here.
        CallCenterSDK.instance.setLogin(false)
        CallCenterSDK.instance.stopWebSocket()
    }
}
