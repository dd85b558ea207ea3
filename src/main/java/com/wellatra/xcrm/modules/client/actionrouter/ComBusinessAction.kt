/*
 * Rechecks a record's DPID against the server and shows a dialog listing any matches found.
 * doAction goes straight to doRecheckDPID, which parses the bundle into ComBusinessParam, calls
 * appRecheckDpid and passes a non-empty result to showCheckedClientDialog. That method maps each
 * result into a ComBusinessItem for ComBusinessDialog. Nothing is shown when the param or its DPID
 * is missing, when the data is null or empty, or when the context is null.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.model.client.ComBusinessParam
import com.wellatra.xcrm.model.client.RecheckDPIDInfo
import com.wellatra.xcrm.modules.client.adapter.vm.ComBusinessItem
import com.wellatra.xcrm.modules.client.view.ComBusinessDialog
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

//进行二次验证客户，商机是否跟踪
class ComBusinessAction : IWRouterAction {

    private val iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        doRecheckDPID(context, bundle, extMap)
    }

    private fun doRecheckDPID(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val param = RouteParamUtil.parseRouteParam(bundle, ComBusinessParam::class.java)
        // This null check is what keeps the !! below from throwing; the id is sent even if it is
        // null.
        if (param == null || param.DPID == null) {
            return
        }
        iClientNetApi.appRecheckDpid(param.id, param.DPID!!)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<RecheckDPIDInfo>>>() {
                override fun onSuccess(t: BaseResponse<List<RecheckDPIDInfo>>) {
                    super.onSuccess(t)
                    val data = t.data
                    if (data != null) {
                        // With a null context the results are dropped and no dialog appears.
                        if (data.size > 0 && context != null) {
                            showCheckedClientDialog(context, param, data)
                        }
                    }
                }
            })
    }

    private fun showCheckedClientDialog(context: Context, param: ComBusinessParam, data: List<RecheckDPIDInfo>) {
        val comBusinessShopDialog = ComBusinessDialog(context, param, data.map {
            // Empty or null customer, owner and public sea names are shown as "--". appRoute,
            // owenr and publicSeaId pass through unchanged.
            ComBusinessItem(it.appRoute, (if (it.customerName.isNullOrEmpty()) "--" else it.customerName), it.owenr, (if (it.owenrName.isNullOrEmpty()) "--" else it.owenrName), it.publicSeaId, (if (it.publicSeaName.isNullOrEmpty()) "--" else it.publicSeaName))
        }.toMutableList())
        comBusinessShopDialog.show()
    }
}
