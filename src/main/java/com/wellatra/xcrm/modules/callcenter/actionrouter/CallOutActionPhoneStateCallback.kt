/*
 * Receives the result of a system phone call. The prepare activity is always finished first. Only
 * on success does it register a main-thread phone-state listener tagged "callSystemPhone" and show
 * the call window for the action's parameters.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateManager
import com.wellatra.xcrm.modules.callcenter.rxbus.PhoneStateEventRxCallback
import com.wellatra.xcrm.modules.callcenter.sdk2.CallCenterSDK2
import io.reactivex.android.schedulers.AndroidSchedulers

class CallOutActionPhoneStateCallback(private val action: CallOutAction, private val pObj: WJSONObject?) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        action.finishPrepareAc()
        if (success) {
            // On success both pObj and paramObj must be non-null, because the !! unwraps throw
            // otherwise.
            PhoneStateManager.getInstance().registerPhoneStateEvent(null,
                    AndroidSchedulers.mainThread(),
                    PhoneStateEventRxCallback(action.paramObj?.phone, "system", pObj!!),
                    "callSystemPhone")
            CallCenterSDK2.getInstance().showPhoneWindow(action.paramObj!! as CallPhoneParam)
        }
    }
}
