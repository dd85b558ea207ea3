/*
 * Serializable record of one call device: callers, model, type, dial mode, SIP configs and related
 * fields, all null until they are assigned.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

class CallDeviceMergeConfig : Serializable{

    /**
     * caller is a MutableList, so code holding this object can add or remove numbers in place.
     */
    var caller: MutableList<String>? =null

    var deviceModel: String? =null

    var deviceType: Int? =null

    var deviceTypeName: String? =null

    var dialMode: Int? =null

    var id: Int? =null

    var name: String? =null

    var sipConfigs: List<CallMergeSipInfo>? =null

    var telx: String? =null
}
