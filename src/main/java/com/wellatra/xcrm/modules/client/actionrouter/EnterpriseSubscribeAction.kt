/*
 * Opens the H5 subscribe-radar page for a customer, first checking with the server when no DPID is
 * supplied. doAction routes straight to the page when the param has a DPID. Otherwise
 * requestBusinessVerify calls businessVerify with the customerKey and navigates only if the
 * response reports the check as enabled; if not, it shows a toast. The whole route param object is
 * forwarded as page parameters.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.model.client.BusinessVerifyInfo
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class EnterpriseSubscribeAction : IWRouterAction{

    lateinit var iClientNetApi: IClientNetApi

    init {
        iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java,this)
    }

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val paramObj = RouteParamUtil.parseWJSONObject(bundle?.getString("param"))
        // A null param ends the action with no navigation and no message.
        if (paramObj != null){
            if (paramObj.getString("DPID").isNullOrEmpty()) {//DPID为空时请求
                requestBusinessVerify(paramObj)
            }else{
                navigationRadar(paramObj)
            }
        }
    }

    private fun requestBusinessVerify(paramObj: WJSONObject?){
        if (paramObj != null) {
            // Without a customerKey no request is made and nothing is shown.
            paramObj.getString("customerKey")?.let {
                iClientNetApi.businessVerify(it).subscribe(object :NetworkResponseSubscriber<BaseResponse<BusinessVerifyInfo>>(){
                    override fun onSuccess(t: BaseResponse<BusinessVerifyInfo>) {
                        super.onSuccess(t)
                        t.data?.let {
                            // Only an explicit true navigates. False or null shows the toast, and
                            // a null data body does nothing at all.
                            if (it.isOpenBusinessVerify == true){
                                navigationRadar(paramObj)
                            }else{
                                ToastUtil.showCenter("当前企业未进行工商校验，请联系管理员后台开启该功能")
                            }
                        }
                    }
                })
            }
        }
    }

    private fun navigationRadar(paramObj: WJSONObject?){
        // A null param becomes an empty map, so the page then opens without parameters.
        WRouter.getInstance().build(RoutePath.withParam("/h5/treasure/subscribe-radar",paramObj ?: LinkedHashMap())).navigation()
    }
}
