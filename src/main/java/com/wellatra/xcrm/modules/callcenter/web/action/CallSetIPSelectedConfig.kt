/*
 * Registers the SIP account chosen on the web page and reports the registration outcome back to
 * it. After the sign-in and credential checks it arms a 5-second fallback reply and deletes all
 * existing accounts through ISipAccountApi. It appends the port to the domain when needed, then
 * calls createAccount with onResult as the listener. onResult cancels the fallback and turns the
 * state and message into one reply. The order matters because onResult can only cancel a fallback
 * that was posted before createAccount.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.callcenter.ISipAccountApi
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.SetIPSelectedOption
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.SipAccountResultInfo

import java.lang.reflect.Type
import java.util.HashMap

/**
 *@Description 设置 CallSetIPSelectedConfig
 */
class CallSetIPSelectedConfig : BaseWebV2Action<SetIPSelectedOption>() {

    /**
     * Pending timeout reply, shared with onResult so it can be cancelled; replaced on each action
     * call.
     */
    private var autoRunnable: Runnable? = null

    private val sp by lazy {
        BaseSP()
    }

    /**
     * If this lookup yields null, delete and create are skipped by the safe calls, and the page
     * then gets only the timeout reply.
     */
    private var sipAccountApi: ISipAccountApi? = DubboAdapter.get(ISipAccountApi::class.java)

    private lateinit var iLoginInfo: ILoginInfo

    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {
        if (!iLoginInfo.hasSignIn()) {
            return
        }

        val option = getWebBaseObject()?.data
        val sipAccount = option?.selectedIp
        // A missing option, account or password returns with no reply and no timer.
        if (sipAccount?.account.isNullOrEmpty() || sipAccount?.password.isNullOrEmpty()) {
            return
        }

        // Armed before createAccount, so even a result delivered at once finds a runnable to
        // remove.
        doAutoCallBack()
        sipAccountApi?.deleteAllAccount()

        sipAccount?.let {
            // Example: domain "host" with port "5060" becomes "host:5060". A domain that already
            // contains ":" or a null domain is left unchanged.
            if (!it.port.isNullOrEmpty()) {
                it.domain?.let {domain->
                    if (!domain.contains(":")) {
                        it.domain = it.domain + ":" + it.port
                    }
                }
            }
        }

        // The null-or-empty check above already returned when sipAccount was null, so the !!
        // cannot throw here.
        sipAccountApi?.createAccount(sipAccount!!, this::onResult)
    }

    // 5 秒内未收到注册结果则按线路注册异常回调
    private fun doAutoCallBack() {
        // Posted to the main thread; after 5000 ms it replies with code 10110 unless onResult
        // removed it first.
        autoRunnable = Runnable {
            callBackJs(10110, "\u7ebf\u8def\u6ce8\u518c\u5f02\u5e38\uff0c\u8bf7\u6838\u5b9e\u540e\u91cd\u65b0\u8f93\u5165")
        }
        UIOnMainThread.postDelayed(autoRunnable, 5000L)
    }


    private fun onResult(id: Long, state: Int, message: String, info: String) {

        RemoteLogWrapper.logI(
            "CallSetIPSelectedConfig",
            "id:${id} ,state:$state,message:$message"
        )
        // Cancelling before replying stops the timeout from sending a second reply after the real
        // one.
        autoRunnable?.let { UIOnMainThread.removeCallbacks(it) }
        // State 2 replies with a SipAccountResultInfo carrying the id. Message "Unauthorized"
        // gives 10001, and "io error" or any other message gives 10004.
        if (state == 2) {
            val pojo = SipAccountResultInfo(id = id, state = state, isNoData = true)
            callBackJs(data = pojo)
        } else if (message == "Unauthorized") {
            //账户或密码错误
            callBackJs(10001, "\u8d26\u6237\u6216\u5bc6\u7801\u8f93\u5165\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165")
        } else if (message == "io error") {
            //通道异常
            callBackJs(10004, "\u7ebf\u8def\u6ce8\u518c\u5f02\u5e38\uff0c\u8bf7\u6838\u5b9e\u540e\u91cd\u65b0\u8f93\u5165")
        } else {
            //通道异常
            callBackJs(10004, "\u7ebf\u8def\u6ce8\u518c\u5f02\u5e38\uff0c\u8bf7\u6838\u5b9e\u540e\u91cd\u65b0\u8f93\u5165")
        }
    }

    /**
     * Incoming payload is deserialized as WebBaseObject<SetIPSelectedOption>.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<SetIPSelectedOption>>() {}.type
    }
}
