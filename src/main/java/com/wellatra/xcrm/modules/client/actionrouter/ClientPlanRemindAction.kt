/*
 * On a route call, the "param" bundle string is parsed and the server is asked for the latest
 * custom plan. A non-null plan is shown in a reminder dialog over whichever activity is on top of
 * the app, not over the passed context. If no activity is on top, a single retry runs 2000 ms
 * later through UIOnMainThread. If the retry also finds no activity, the reminder is dropped.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.model.ClientPlanInfo
import com.wellatra.xcrm.modules.client.actionrouter.component.PlanRemindDialog
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class ClientPlanRemindAction : IWRouterAction {

    private var clientNetApi: ClientNetApi = NetRepositoryAdapter.create(
        ClientNetApi::class.java,
        this
    )

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (context != null && bundle != null) {
            // The result may be null and is passed to the request without a check, unlike the
            // other actions, which stop on a failed parse.
            val jsonObject = RouteParamUtil.parseWJSONObject(bundle.getString("param"))
            clientNetApi.queryLatestCustomPlan(jsonObject)
                .subscribe(object :
                    NetworkResponseSubscriber<BaseResponse<ClientPlanInfo?>>() {
                    override fun onSuccess(
                        t: BaseResponse<ClientPlanInfo?>
                    ) {
                        super.onSuccess(t)
                        val data = t.data
                        // A null plan shows nothing and schedules no retry.
                        if (data != null) {
                            // No activity on top yet: retry once after a short delay
                            if (!tryShowDialog(data)) {
                                // The retry's return value is ignored, so at most two attempts are
                                // made.
                                UIOnMainThread.postDelayed({ tryShowDialog(data) }, 2000)
                            }
                        }
                    }
                })
        }
    }

    /**
     * Returns true only when a top activity existed and the dialog was shown on it. Returns false
     * when none is found, and nothing else happens.
     */
    private fun tryShowDialog(planInfo: ClientPlanInfo): Boolean {
        ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity?.let {
            PlanRemindDialog.createDefaultDialog(it, planInfo).show()
            return true
        }
        return false
    }
}
