/*
 * Keeps a single call-flow step in this object, shared by every caller. updateCurStep stores a
 * step, and checkEnable inspects it, but only for non-null messages where both isSocketScene() and
 * isCheckDxType() are true. resetStep clears the step unconditionally. When a stored step is not
 * CALL_STEP_DEFAULT, the next matching checkEnable returns false once and clears it.
 */
package com.wellatra.xcrm.modules.callcenter.manager

import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.model.message.WebSocketMsg

object CallFlowManager {

    val TAG: String = "CallFlowManager"

    const val CALL_STEP_DEFAULT = 0
    const val CALL_STEP_PREMISSION = 1
    const val CALL_STEP_DXCAED = 2
    const val CALL_STEP_RISK_CHECKING = 3

    var curStep = CALL_STEP_DEFAULT

    fun checkEnable(paramObj: WebSocketMsg?): Boolean {
        if (paramObj != null && paramObj.isSocketScene() && paramObj.isCheckDxType()) {
            RemoteLogWrapper.logI(
                TAG,
                "check cureStep: $curStep  paramObj:${WJSON.toJSONString(paramObj)}"
            )
            // A pending step blocks this one check and is cleared at once, so a second check with
            // the same message returns true.
            if (curStep != CALL_STEP_DEFAULT) {
                curStep = CALL_STEP_DEFAULT
                return false
            }
        }
        // Null or non-matching messages always pass, whatever the stored step is.
        return true
    }

    fun updateCurStep(paramObj: WebSocketMsg?, step: Int) {
        if (paramObj != null && paramObj.isSocketScene() && paramObj.isCheckDxType()) {
            RemoteLogWrapper.logI(
                TAG,
                "update cureStep: $step , paramObj:${WJSON.toJSONString(paramObj)}"
            )
            curStep = step
        }
    }

    fun resetStep() {
        RemoteLogWrapper.logI(TAG, "reset cureStep")
        curStep = CALL_STEP_DEFAULT
    }

}
