/*
 * Turns a hang-up or stop-service phone-state event into a manual-dial log request built by
 * editing pObj in place. When that request completes, it posts client-list and page-detail refresh
 * events, and it releases the phone-state manager on every matching event.
 */
package com.wellatra.xcrm.modules.callcenter.rxbus

import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateManager
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateManager.PhoneStateEvent
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK
import com.wellatra.xcrm.modules.callcenter.sdk.request.pojo.CallCenterMsgInfo
import com.wellatra.xcrm.request.modules.client.ClientNetApi

class PhoneStateEventRxCallback(phone: String?, channel: String, pObj: WJSONObject) : IRxBusCallback<PhoneStateEvent> {
    var phone: String? = phone
    var channel: String = channel
    var pObj: WJSONObject = pObj

    private var clientNetApi: ClientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)

    override fun receive(event: PhoneStateEvent) {
        // Matches state 0 or the hash code of the stop-service message type; any other state
        // leaves pObj and the phone-state manager untouched.
        if (event.state == 0 || event.state == CallCenterMsgInfo.MSG_TYPE_STOP_SERVICE.hashCode()) {//通话结束挂断或服务停止
            val id = pObj["id"]?.toString()
            val stage = pObj["stage"]?.toString()
            val businessId = pObj["businessId"]?.toString()
            // sourceId and sourceStage are removed from pObj even when the check below fails, so
            // they never reach the log request as plain fields.
            val sourceId = pObj.remove("sourceId")?.toString()
            val sourceStage = pObj.remove("sourceStage")?.toString()
            // A log needs a phone, a stage, and either an id or a businessId.
            if (!phone.isNullOrEmpty() && !stage.isNullOrEmpty() && (!id.isNullOrEmpty() || !businessId.isNullOrEmpty())) {
                pObj["content"] = "手动拨打电话:$phone"
                pObj["channel"] = channel
                // For example, stage "o_contacts", id "c1", sourceId "k9" and sourceStage "s2"
                // send contactId "c1", id "k9" and stage "s2", while the refresh events still use
                // "o_contacts" and "c1".
                if ("o_contacts" == stage) {
                    pObj["contactId"] = id
                    if (!sourceId.isNullOrEmpty() && !sourceStage.isNullOrEmpty()) {
                        pObj["id"] = sourceId
                        pObj["stage"] = sourceStage
                    }
                }
                CallCenterSDK.getInstance().requestAddLog(pObj) {
                    RxBus.getInstance().post(RefreshClientListEvent(stage))
                    RxBus.getInstance().post(RefreshPageDetailEvent(id))
                }
            }
            // Runs whether or not the log request was made.
            PhoneStateManager.getInstance().release()
        }
    }
}
