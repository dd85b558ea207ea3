/*
 * RxBus event that wraps one CallCenterMsgInfo, which holders can read or replace through its
 * getter and setter.
 */
package com.wellatra.xcrm.modules.callcenter.sdk.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent
import com.wellatra.xcrm.modules.callcenter.sdk.request.pojo.CallCenterMsgInfo

class CallCenterSocketMsgEvent(private var callCenterMsgInfo: CallCenterMsgInfo) : IRxBusEvent {
    fun getCallCenterMsgInfo(): CallCenterMsgInfo {
        return callCenterMsgInfo
    }

    fun setCallCenterMsgInfo(callCenterMsgInfo: CallCenterMsgInfo) {
        this.callCenterMsgInfo = callCenterMsgInfo
    }

}
