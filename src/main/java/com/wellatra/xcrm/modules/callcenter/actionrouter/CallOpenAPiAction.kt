/*
 * Router action that parses the route bundle into a CallPhoneParam and, when a phone number is
 * present and the user is signed in, asks the server to place an open-API call. On success it
 * shows any server message, stores the returned callId on the parsed parameters and hands them to
 * CallCenterSDK as a stage log. Each step, including failures, is written to the remote log.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.model.call.OpenApiCallInfo
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * 拨打电联电话
 */
class CallOpenAPiAction : IWRouterAction {

    /**
     * The network callbacks read this field rather than a captured copy, so they see whatever
     * doAction parsed most recently on this instance.
     */
    private var paramObj: CallPhoneParam? = null
    /**
     * Both network APIs are created with this action as the second argument.
     */
    private var callCenterNetApi: CallCenterNetApi =NetRepositoryAdapter.create(CallCenterNetApi::class.java,this)
    private var clientNetApi: ClientNetApi =NetRepositoryAdapter.create(ClientNetApi::class.java,this)
    private var iLoginInfo: ILoginInfo =DubboAdapter.get(ILoginInfo::class.java)

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (bundle == null) return
        paramObj = RouteParamUtil.parseRouteParam(bundle, CallPhoneParam::class.java)
        paramObj?.let {
            if (it.phone.isNullOrEmpty()) return
            if (!iLoginInfo.hasSignIn()) return
            RemoteLogWrapper.logI("CallOpenAPi:${paramObj?.phone}", "start:${WJSON.toJSONString(paramObj)}")
            // The callId is sent only when routeContainCallId is true; otherwise null is passed,
            // and the let receiver itself is unused.
            callCenterNetApi.openApiCall(it.phone, it.stage, it.sourceStage,it.callId.let { if (paramObj?.routeContainCallId==true) paramObj?.callId else null }).subscribe(object : NetworkResponseSubscriber<BaseResponse<OpenApiCallInfo>>() {
                override fun onSuccess(t: BaseResponse<OpenApiCallInfo>) {
                    super.onSuccess(t)
                    // The toast is shown only for a non-empty server message.
                    if (!t.data.message.isNullOrEmpty()) ToastUtil.showCenter(t.data.message)
                    RemoteLogWrapper.logI("CallOpenAPi:${paramObj?.phone}","suc:${WJSON.toJSONString(paramObj)} callId:${t.data.callId}" )
                    // The server's callId replaces any routed one before the stage log, so the log
                    // carries the id of this call.
                    paramObj?.callId=t.data.callId
                    addCallStatgeLog()
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<OpenApiCallInfo>?,
                    throwable: Throwable?
                ) {
                    super.onFailure(code, message, t, throwable)
                    // Failures are logged only; no stage log is added and no callId is stored.
                    RemoteLogWrapper.logE("CallOpenAPi:${paramObj?.phone}","code:${code}  message:${message}  throwable:${throwable?.message}")
                }
            })
        }
    }

    /**
     * Passes the whole parameter object, including the callId set in onSuccess.
     */
    private fun addCallStatgeLog(){
        CallCenterSDK.getInstance().addCallStageLog(paramObj)
    }
}
