/*
 * Mutable, serializable SIM card description filled in by setting its properties after a
 * no-argument construction.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

class SimCardInfo : Serializable {
    var simSlotIndex = 0
    var iccid: String? = null
    var mNumber: String? = null
    var carrierName: String? = null
    /**
     * Starts as true and stays so unless a caller sets it.
     */
    var trueIccIdFlag = true
}
