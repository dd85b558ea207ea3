/*
 * Saves edited SIP line settings on the server, then registers the line through the local account
 * store and reports the registration outcome to the web page. After the server update succeeds, a
 * 5-second timeout is posted, and the local update is started with onResult as its callback.
 * onResult removes that pending timeout and turns the state and message into one JS reply. If no
 * result arrives in time, the timeout reports code 10110. autoRunnable is the state the timer and
 * the result handler share.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle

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
 * 更新并登录线路
 */
class SipAccountUpdateAction :
    BaseWebV2Action<SipAccountInfo>() {
    private var sipAccountInfo: SipAccountInfo? = null
    private val sipAccountApi: ISipAccountApi? =
        DubboAdapter.get(ISipAccountApi::class.java)
    private lateinit var iLoginInfo: ILoginInfo
    private lateinit var callCenterNetApi: CallCenterNetApi

    /**
     * Holds the most recent timeout so onResult can remove it; each doAutoCallBack call replaces
     * it.
     */
    private var autoRunnable: Runnable? = null

    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        callCenterNetApi = NetRepositoryAdapter.create(CallCenterNetApi::class.java, this)
    }

    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {
        //获取JS获得的参数
        val webBaseObject: WebBaseObject<SipAccountInfo>? = this.webBaseObject
        this.sipAccountInfo = webBaseObject?.data
        if (sipAccountInfo == null) {
            return
        }

        //用户没有登录
        if (!iLoginInfo.hasSignIn()) {
            return
        }
        callCenterNetApi.updateSipAccount(sipAccountInfo)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<SipAccountInfo?>>() {
                override fun onSuccess(t: BaseResponse<SipAccountInfo?>) {
                    super.onSuccess(t)
                    RemoteLogWrapper.logI(
                        "SipUpdateApiSuc",
                        "SipUpdateApiSuc"
                    )
                    // The timer is posted before updateAccount, so a result delivered at once
                    // still finds a runnable to remove.
                    doAutoCallBack()
                    sipAccountApi?.updateAccount(sipAccountInfo!!, ::onResult)
                }

                override fun onFailure(
                    resultCode: String?,
                    message: String?,
                    t: BaseResponse<SipAccountInfo?>?,
                    ex: Throwable?
                ) {
                    super.onFailure(resultCode, message, t, ex)
                    RemoteLogWrapper.logI(
                        "SipUpdateApiFail",
                        "code:${resultCode} ,message:${message},throwable:${ex?.message}"
                    )
                    callBackJs(resultCode?.toIntOrNull() ?: -1, message)
                }
            })
    }

    //5秒内没有收到注册结果时回调注册异常
    fun doAutoCallBack() {
        // Code 10110 marks a timeout, unlike the 10001 and 10004 codes that onResult sends.
        autoRunnable = Runnable {
            callBackJs(10110, "线路注册异常，请核实后重新输入")
        }
        // 5000 ms, posted through the main-thread helper.
        UIOnMainThread.postDelayed(autoRunnable, 5000)
    }

    private fun onResult(id: Long, state: Int, message: String, info: String) {
        RemoteLogWrapper.logI(
            "SipUpdateServerResult",
            "id:$id ,state:$state,message:${message}"
        )
        // Removing the callback only stops a timeout that is still pending.
        autoRunnable?.let {
            UIOnMainThread.removeCallbacks(it)
        }
        // Only state 2 gives a success payload: info is parsed for ipId and ipType, and onLine is
        // set to true. A null parse leaves both null.
        if (state == 2) {
            val sipInfo = WJSON.parseObject(info, SipAccountInfo::class.java)
            val newSipInfo = SipAccountResultInfo(
                id,
                state,
                onLine = true,
                ipId = sipInfo?.ipId,
                ipType = sipInfo?.ipType
            )
            callBackJs(data = newSipInfo)
        } else if (message == "Unauthorized") {//账户或密码输入有误
            callBackJs(10001, "账户或密码输入有误，请重新输入")
        } else if (message == "io error") {//注册异常
            callBackJs(10004, "线路注册异常，请核实后重新输入")
        } else {
            callBackJs(10004, "线路注册异常，请核实后重新输入")
        }
    }

    /**
     * Gives the base class the full generic payload type, as in the other SIP actions.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<SipAccountInfo>>() {}.type
    }

}
