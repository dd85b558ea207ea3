/*
 * Holds optional xk and ano SIP accounts; getShowName picks which account name to display.
 */
package com.wellatra.xcrm.modules.callcenter.web.action.pojo

import java.io.Serializable

class CallSipAccountOption() : Serializable {


    var xkSip: CallSipAccount? = null
    var anoSip: CallSipAccount? = null

    /**
     * 动态获取配置好的通话号码
     */
    fun getShowName(): String? {
        // xkSip wins when both are set, and the result is null when neither is.
        if (xkSip != null) {
            return xkSip!!.account
        } else if (anoSip != null) {
            return anoSip!!.account
        }
        return null
    }
}
