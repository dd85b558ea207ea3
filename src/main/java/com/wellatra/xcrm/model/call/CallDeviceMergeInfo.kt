/*
 * Groups a device's name and type with its list of merge configs.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

class CallDeviceMergeInfo : Serializable {
    var configList: List<CallDeviceMergeConfig>? = null
    var deviceName: String? = null
    var deviceType: Int? = null
}
