/*
 * Creates a SIP account in two stages. The web page's SipAccountInfo is first sent to the server
 * through createSipAccount. On success, the returned data is handed to
 * ISipAccountApi.createAccount with onResult as its callback. A 10-second timeout posted on the
 * main thread reports code 10110 to the page unless onResult cancels it first. A server failure
 * reports its own code instead, and no timeout is posted in that case.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle
import android.os.SystemClock

import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.callcenter.ISipAccountApi
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.call.SipAccountInfo
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.SipAccountResultInfo
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import java.lang.reflect.Type
import java.util.HashMap

/**
 * 作用：创建sip
 */

class SipAccountCreateAction : BaseWebV2Action<SipAccountInfo>() {
    /**
     * Holds only the most recently posted timeout so onResult can cancel it. A timeout posted by
     * an earlier success is overwritten and can no longer be removed here.
     */
    private var autoRunnable : Runnable ? = null
    private var sipAccountInfo : SipAccountInfo ? = null
    private val sipAccountApi = DubboAdapter.get(ISipAccountApi::class.java)
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    private val callCenterNetApi = NetRepositoryAdapter.create(CallCenterNetApi::class.java,this)

    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {
        sipAccountInfo = webBaseObject?.data
        sipAccountInfo?.let { info ->
            if (!iLoginInfo.hasSignIn()){
                return
            }
            callCenterNetApi.createSipAccount(info)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<SipAccountInfo>>(){
                    override fun onSuccess(t: BaseResponse<SipAccountInfo>) {
                        super.onSuccess(t)
                        RemoteLogWrapper.logI("SipCreateApiSuc",WJSON.toJSONString(t.data))
                        // The timeout is posted before the account is handed over, so the runnable
                        // already exists when onResult tries to remove it.
                        doAutoCallBack()
                        // If the service lookup returned null, nothing creates the account and
                        // only the timeout reports back after 10 seconds.
                        sipAccountApi?.createAccount(t.data, ::onResult)
                    }

                    override fun onFailure(
                        code: String?,
                        message: String?,
                        t: BaseResponse<SipAccountInfo>?,
                        throwable: Throwable?
                    )
                    {
                        super.onFailure(code, message, t, throwable)
                        RemoteLogWrapper.logI("SipCreateApiFail","code:$code ,message:$message,throwable:${throwable?.message}")
                        // A null or non-numeric code becomes -1. For example, "500" is sent as 500
                        // and "E01" as -1.
                        callBackJs(code?.toIntOrNull() ?: -1,message)
                    }

                })
        }
    }

    //10秒内未收到创建结果时，回调web注册异常
    fun doAutoCallBack(){
        // The delay is 10 * 1000 ms, which is 10 seconds.
        UIOnMainThread.postDelayed(Runnable {
            callBackJs(10110, "线路注册异常，请核实后重新输入")
        }.also { autoRunnable = it},10 * 1000)
    }

    /**
     * ASDK创建sip回调，将结果回调给web
     */
    private fun onResult(id: Long, state: Int, message: String,accountInfo: String){
        // Waits 1 second on the calling thread before cancelling the timeout.
        SystemClock.sleep(1000)
        autoRunnable?.let { UIOnMainThread.removeCallbacks(it) }
        RemoteLogWrapper.logI("SipCreateServerResult","id:$id ,state:$state,message:$message")
        // State 2 counts as success. The ipId and ipType are taken from the parsed accountInfo
        // JSON and are null when parsing yields null.
        if (state == 2){
            val responseInfo = WJSON.parseObject(accountInfo, SipAccountInfo::class.java)
            val info = SipAccountResultInfo(id,state,true,responseInfo?.ipId,responseInfo?.ipType)
            callBackJs(0,null,info)
        }else{
            // "Unauthorized" maps to 10001. "io error" and every other message both map to 10004
            // with the same text.
            if (message == "Unauthorized"){
                callBackJs(10001,"账户或密码输入有误，请重新输入")
            }else if (message == "io error"){
                callBackJs(10004,"线路注册异常，请核实后重新输入")
            }else{
                callBackJs(10004,"线路注册异常，请核实后重新输入")
            }
        }
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<SipAccountInfo>>() {}.type
    }


}
