/*
 * Serializable wrapper for the SIP account chosen as the selected IP, which may be null.
 */
package com.wellatra.xcrm.modules.callcenter.web.action.pojo

import com.wellatra.xcrm.model.call.SipAccountInfo
import java.io.Serializable

class SetIPSelectedOption(
        var selectedIp: SipAccountInfo?=null
) :Serializable{
}
