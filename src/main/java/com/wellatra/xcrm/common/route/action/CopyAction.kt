/*
 * Handles a router action whose param holds a CopyOption: a non-empty value is copied to the
 * clipboard and its tip is shown as a toast. When the value is null or empty, penActionType picks
 * a follow-up route instead, 1 for the plan reminder route and 2 for the clean-result route. Each
 * follow-up route is built by chaining addRouteParam and sent with WRouter navigation().
 */
package com.wellatra.xcrm.common.route.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.common.util.ClipBoardUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.route.action.option.CopyOption
import com.wellatra.xcrm.common.util.CRMToastUtil

import java.util.HashMap

/**
 * Description 粘贴复制
 */
class CopyAction : IWRouterAction {
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // A missing context or bundle ends the action with no copy and no navigation.
        if (context == null || bundle == null) {
            return
        }
        val copyOption = RouteParamUtil.parseRouteParam(
            bundle.getString("param"),
            CopyOption::class.java
        )
        var string = copyOption?.value
        L.e("copyOption", "${copyOption?.text}${copyOption?.taskId}")
        // A null option also lands here, since copyOption?.value is then null; penActionType
        // values other than 1 and 2, or null, do nothing.
        if (string.isNullOrEmpty()) {
            copyOption?.penActionType?.let {
                when (it) {
                    1 -> {
                        doPlanTipsAction(copyOption)
                    }
                    2 -> {
                        doAssistantCleanResultAction(copyOption)
                    }
                }
            }
            return
        }
        ClipBoardUtil.copy(copyOption?.value)
        CRMToastUtil.show(copyOption?.tip, true)
    }

    private fun doPlanTipsAction(copyOption: CopyOption) {
        // The literal equals RoutePath.ClientAction.ACTION_CLIENT_PLAN_REMIND; a null id or date
        // is left out of param, because addRouteParam skips null values.
        WRouter.instance.build(
            "/action/client/planremind"
                .addRouteParam("id", copyOption.id)
                .addRouteParam("planStartDate", copyOption.planStartDate)
                .addRouteParam("planEndDate", copyOption.planEndDate)
        ).navigation()
    }

    private fun doAssistantCleanResultAction(copyOption: CopyOption) {
        // The same path as RoutePath.AssistantAction.ASSISTANT_CLEAN_RESULT; actionType is always
        // "result" here, and fields that are null add no key.
        WRouter.instance.build(
            "/action/assistant/cleanresult"
                .addRouteParam("actionType", "result")
                .addRouteParam("text", copyOption.text)
                .addRouteParam("taskId", copyOption.taskId)
                .addRouteParam("highQualityButton", copyOption.highQualityButton)
        ).navigation()
    }

}
