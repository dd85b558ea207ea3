/*
 * Handles a SIM choice by recording the chosen slot on CallOutAction and then running the
 * call-ability check; the CallState passed in is not used.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import com.wellatra.xcrm.model.call.CallState

internal class NextByDxFlagCallback(
    private val callOutAction: CallOutAction,
    private val simIndex: Int
) : (CallState) -> Unit {
    override fun invoke(state: CallState) {
        callOutAction.appendCallerInfo(simIndex)
        // Skipped when paramObj is null, but the check below still runs.
        callOutAction.paramObj?.callOutSimCardIndex = simIndex

        // 调用校验外呼接口
        callOutAction.requestCheckCallAbility()
    }
}
