/*
 * Handles a router action whose "param" bundle string parses to a JSON object with a "stage" key.
 * The whole object is sent to the server to check access, and only an explicit true opens the
 * client list. No screen opens when the context or bundle is null, when the parse yields nothing,
 * when "stage" is absent or empty, or when the answer is false or null.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class ClientJudgeListAuthAction : IWRouterAction {

    private val iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)

    /**
     * Nothing is sent unless both context and bundle are present, though context is not used after
     * this check.
     */
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (context != null && bundle != null) {
            RouteParamUtil.parseWJSONObject(bundle.getString("param"))?.let { wJsonObject ->
                if (wJsonObject.containsKey("stage")) {
                    requestJudge(wJsonObject.getString("stage"), wJsonObject)
                }
            }
        }
    }

    /**
     * The empty check also catches a "stage" key holding null or "", so {"stage":""} sends no
     * request. The same json object is both the request body and the route parameter.
     */
    private fun requestJudge(stage: String?, json: WJSONObject) {
        if (TextUtils.isEmpty(stage)) return
        iClientNetApi.judgeListAuth(json).subscribe(object : NetworkResponseSubscriber<BaseResponse<Boolean?>>() {
            override fun onSuccess(t: BaseResponse<Boolean?>) {
                super.onSuccess(t)
                // Only an explicit true opens the client list with the route's parameter.
                if (t.data == true) {
                    WRouter.instance.build(RoutePath.withParam("/client/list", json)).navigation()
                }
            }
        })
    }
}
