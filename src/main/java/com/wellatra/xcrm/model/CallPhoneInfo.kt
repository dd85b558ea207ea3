/*
 * Adds call status, contact name and a float-view origin flag to the call parameters.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.call.CallPhoneParam

class CallPhoneInfo : CallPhoneParam() {
    companion object {
        const val PHONE_STATUS_CALL_OUT = 0//外呼
        const val PHONE_STATUS_CALL_IN = 1//来电
        const val PHONE_STATUS_CALLING = 2//通话中
    }

    /**
     * Defaults to outbound until another status is set.
     */
    var phoneStatus: Int? = PHONE_STATUS_CALL_OUT//（0:外呼，1：来电，2：通话中）
    var contactName: String? = null
    var fromFloatView: Boolean = false
}
