/*
 * When invoked, calls the action's phone number through CRMPhone and passes the outcome to a
 * CallOutActionPhoneStateCallback carrying the action and pObj.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.xcrm.common.util.CRMPhone

class CallOutActionCallPhoneAction(private val action: CallOutAction, private val pObj: WJSONObject?) : () -> Unit {

    override fun invoke() {
        CRMPhone.getInstance().callPhone(action.paramObj?.phone, CallOutActionPhoneStateCallback(action, pObj))
    }
}
