/*
 * RxBus event wrapping a single mutable Int status value, read and replaced through getWsStatus
 * and setWsStatus.
 */
package com.wellatra.xcrm.modules.callcenter.sdk.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

class CallCenterSocketStatusEvent(private var wsStatus: Int) : IRxBusEvent {

    fun getWsStatus(): Int{
        return wsStatus
    }

    fun setWsStatus(wsStatus: Int) {
        this.wsStatus = wsStatus
    }

}
