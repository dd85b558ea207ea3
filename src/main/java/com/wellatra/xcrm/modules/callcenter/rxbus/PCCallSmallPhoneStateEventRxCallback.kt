/*
 * Reacts to a state-0 phone-state event for one CallPhoneParam by releasing the phone-state
 * manager and sending the socket call-out end when the parameter is a socket scene. It then adds a
 * call-stage log whose completion callback posts list and detail refresh events.
 */
package com.wellatra.xcrm.modules.callcenter.rxbus

import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateManager
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateManager.PhoneStateEvent
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK
import com.wellatra.xcrm.modules.callcenter.sdk2.CallCenterSDK2
import com.wellatra.xcrm.request.modules.client.ClientNetApi

class PCCallSmallPhoneStateEventRxCallback(callPhoneParam: CallPhoneParam) : IRxBusCallback<PhoneStateEvent> {

    var callPhoneParam: CallPhoneParam = callPhoneParam

    private var clientNetApi: ClientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)

    override fun receive(event: PhoneStateEvent) {
        // Only state 0 triggers work; every other state is dropped.
        if (event.state == 0) {//通话结束挂断
            doCallEnd()
        }
    }

    private fun doCallEnd() {
        // The log tag carries the call's id, so entries for different calls can be told apart, and
        // the message is the whole parameter as JSON.
        RemoteLogWrapper.logI("SmallCallPhoneEnd:" + callPhoneParam.id, WJSON.toJSONString(callPhoneParam))
        PhoneStateManager.getInstance().release()
        // Captured as locals so the completion callback posts the id and stage from hang-up time,
        // not whatever callPhoneParam holds later.
        val id = callPhoneParam.id
        val stage = callPhoneParam.stage
        val callId = callPhoneParam.callId
        if (callPhoneParam.isSocketScene()) {
            //上报外呼动作
            CallCenterSDK2.getInstance().sendCallOutEndSocket(callId, callPhoneParam.fromPushPenetrate)
        }
        CallCenterSDK.getInstance().addCallStageLog(callPhoneParam    ) {
            RxBus.getInstance().post(RefreshClientListEvent(stage))
            RxBus.getInstance().post(RefreshPageDetailEvent(id))
        }
    }

}
