package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil

class ClientJudgeListAuthAction : IWRouterAction {

    /**
     * Nothing happens unless both context and bundle are present; the route parameter arrives as a
     * JSON string under the "param" key.
     */
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (context != null && bundle != null) {
            RouteParamUtil.parseWJSONObject(bundle.getString("param"))?.let { wJsonObject ->
                if (wJsonObject.containsKey("stage")) {
                    // The stage value is read only when the key exists in the route parameter.
                    val stage = wJsonObject.getString("stage")
                }
            }
        }
    }

    private fun requestJudge(stage: String?, json: WJSONObject) {
        // An empty or null stage ends the judge request before any work.
        if (TextUtils.isEmpty(stage)) return
    }
}
