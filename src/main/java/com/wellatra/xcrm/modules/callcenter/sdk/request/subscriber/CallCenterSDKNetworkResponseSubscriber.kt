/*
 * Routes each RxJava response item by its return code. "000000" goes to onSuccess, and any other
 * code goes to onFailure. Stream errors also reach onFailure, carrying only the throwable.
 * onFinish follows either path. Subclasses override these hooks; the default onFailure shows a
 * centered toast, preferring locally mapped text over the server's message.
 */
package com.wellatra.xcrm.modules.callcenter.sdk.request.subscriber

import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.modules.callcenter.sdk.request.pojo.CallCenterSDKBaseResponse
import io.reactivex.subscribers.DisposableSubscriber

open class CallCenterSDKNetworkResponseSubscriber<T : CallCenterSDKBaseResponse> :
    DisposableSubscriber<T>() {

    /**
     * Per-instance map from return code to user-facing text, filled in init; codes without an
     * entry fall back to the server message.
     */
    private val ERR_MSG_MAP = hashMapOf<String, String>()

    init {
        ERR_MSG_MAP["999999"] = "云呼叫异常，请联系售后客服"
        ERR_MSG_MAP["100004"] = "已在其他地方登录"
        ERR_MSG_MAP["100016"] = "正在通话中，请稍后"
        ERR_MSG_MAP["100030"] = "坐席状态异常，请重新切换空闲/离线"
        ERR_MSG_MAP["100031"] = "坐席状态异常，请重新切换空闲/离线"
        ERR_MSG_MAP["100039"] = "正在为您分配回呼号码，请稍后切换状态"
        ERR_MSG_MAP["100040"] = "正在为您分配回呼号码，请稍后进行外呼"
        ERR_MSG_MAP["100041"] = "请联系管理员查看外显号码是否已配置"
        ERR_MSG_MAP["100099"] = "请在SIP客户端或话机上登录后台配置的SIP账号"
        ERR_MSG_MAP["200011"] = "坐席已离线，请重新置为空闲状态"
    }
    override fun onNext(t: T) {
        // "000000" 表示请求成功
        if ("000000" == t.retCode) {
            onSuccess(t)
        } else {
            onFailure(t.retCode, t.retMsg, t, null)
        }
        // Runs once per item, after either outcome.
        onFinish()
    }

    override fun onError(throwable: Throwable?) {
        throwable?.printStackTrace()
        onFailure(null, null, null, throwable)
        onFinish()
    }

    /**
     * Completion triggers no hook, so onFinish runs only after an item or an error.
     */
    override fun onComplete() {

    }

    open fun onSuccess(t: T) {

    }

    open fun onFailure(code: String?, message: String?, t: T?, throwable: Throwable?) {
        // Code "100016" shows its mapped text, while an unmapped code shows retMsg instead.
        ToastUtil.showCenter(ERR_MSG_MAP[code] ?: message)
    }

    open fun onFinish() {
    }
}
