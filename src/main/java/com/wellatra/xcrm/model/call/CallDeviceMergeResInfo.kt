/*
 * Data class, so equals, hashCode and copy cover deviceName, deviceType and value.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

data class CallDeviceMergeResInfo(var deviceName: String? = null, var deviceType: Int? = null, var value:String?=null)
    : Serializable
