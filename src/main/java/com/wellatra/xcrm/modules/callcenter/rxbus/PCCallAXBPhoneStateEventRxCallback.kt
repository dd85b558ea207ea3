/*
 * Handles the end of a call described by a CallPhoneParam: on a state-0 event it releases the
 * phone-state manager and reports the call end over the socket for socket scenes. It then records
 * a call-stage log, and once that finishes it posts refresh events for the client list and the
 * page detail.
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

class PCCallAXBPhoneStateEventRxCallback(callPhoneParam: CallPhoneParam) : IRxBusCallback<PhoneStateEvent> {

    var callPhoneParam: CallPhoneParam = callPhoneParam

    private var clientNetApi: ClientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)

    /**
     * Every state other than 0 is ignored, so nothing happens until the hang-up event arrives.
     */
    override fun receive(event: PhoneStateEvent) {
        if (event.state == 0) {//通话结束挂断
            doCallEnd()
        }
    }

    private fun log(tag: String, msg: String) {
        RemoteLogWrapper.logI("PCCallAXBPhoneStateEventRxCallback"," $tag $msg")
    }

    private fun doCallEnd() {
        log("doCallEnd", "通话结束挂断, param: ${WJSON.toJSONString(callPhoneParam)}")
        // Release runs first, before the socket report and the stage log, so it happens whatever
        // those later calls do.
        PhoneStateManager.getInstance().release()
        // id and stage are read into locals before the asynchronous log call, so the refresh
        // events carry the values seen at hang-up even if callPhoneParam is reassigned before the
        // callback runs.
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
