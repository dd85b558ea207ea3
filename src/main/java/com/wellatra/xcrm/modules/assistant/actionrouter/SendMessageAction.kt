/*
 * Router action that reads taskId from the route's JSON param, logs the raw param, and navigates
 * to /sms/send carrying that taskId.
 */
package com.wellatra.xcrm.modules.assistant.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.addRouteParam

/**
 * Describe: 短信路由
 */
class SendMessageAction : IWRouterAction {


    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // A missing bundle or a null parse result leaves json null, so null is sent as the taskId.
        var json =  RouteParamUtil.parseWJSONObject(bundle?.getString("param"))
        L.e("短信行为", bundle?.getString("param"))
        WRouter.getInstance().build(
            addRouteParam("/sms/send", "taskId", json?.getString("taskId"))
        ).navigation()
    }

}
