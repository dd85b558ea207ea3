/*
 * Routes every network result through shared handling before it reaches the subclass hooks. On
 * success, the payload is first passed to the main module's route and extended-response caches,
 * and any captcha ticket for the request URL is removed. Only then is the two-argument onSuccess
 * hook called. On failure, a BaseResponse that has a request is reported first. Then, inside the
 * gray-release callback, specific error codes trigger a captcha, logout, a permission dialog or
 * package interception. Any other failure gets a message from handlerError and goes to the
 * four-argument onFailure, whose default ends in a toast.
 */
package com.wellatra.xcrm.request.subscriber

import android.app.Activity
import android.text.TextUtils
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.rxnetwork.exception.RxNetworkSocketTimeoutException
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.rxnetwork.subscribers.ResponseSubscriberV2
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.exception.WJSONException
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.ErrorReportUtil
import com.wellatra.xcrm.dubbo.modules.enterprise.IEnterpriseApi
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.ICrashReport
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import okhttp3.Request
import org.apache.http.conn.ConnectTimeoutException
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * <p>统一处理网络请求回调：缓存配置、错误上报及错误码处理</p>
 */
open class NetworkResponseSubscriber<T>(var targetObj: Any? = null) : ResponseSubscriberV2<T>() {

    private lateinit var iLoginInfo: ILoginInfo
    private lateinit var iCrashReport: ICrashReport
    private lateinit var iEnterpriseApi: IEnterpriseApi
    private lateinit var iMainApi: IMainApi
    private lateinit var iWebComponent: IWebComponent

    /**
     * Runs at construction, so all five module services are resolved once per subscriber before
     * any callback can use them.
     */
    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        iCrashReport = DubboAdapter.get(ICrashReport::class.java)
        iEnterpriseApi = DubboAdapter.get(IEnterpriseApi::class.java)
        iMainApi = DubboAdapter.get(IMainApi::class.java)
        iWebComponent = DubboAdapter.get(IWebComponent::class.java)
    }

    /**
     * Caching and captcha cleanup happen here, before the hook, so a subclass that overrides this
     * one-argument form without calling super skips them.
     */
    override fun onSuccess(t: T) {

        // 缓存拦截路由配置
        iMainApi.cacheInterceptRouteConfig(t)

        // 缓存扩展返回配置
        iMainApi.cacheExtResponseConfig(t)

        // 请求成功后清除该请求URL的验证码票据
        if (t is BaseResponse<*>) {
            val baseResponse = t as BaseResponse<*>
            if (baseResponse.request != null) {
                // This uses the same URL string that showCaptchaDialog receives for code
                // 4500100200011.
                iWebComponent.removeCaptchaTicket(baseResponse.request!!.url.toString())
            }
        }
        onSuccess(t, targetObj)

    }

    /**
     * Empty by default; it receives the result together with the targetObj given to the
     * constructor.
     */
    open fun onSuccess(t: T, targetObj: Any?) {

    }


    /**
     * 请求成功交易失败回调, 默认弹出提示信息
     *
     * @param code
     * @param message
     */
    open fun onFailure(code: String?, message: String?, t: T?) {
        // The message may be null here, because handlerError or the silent codes can clear it
        // before it arrives.
        ToastUtil.showCenter(message)
    }



    /**
     * 请求成功交易失败回调, 默认弹出提示信息
     *
     *
     * 该回调方法会调用onFailure(code, message, t)
     *
     * @param code
     * @param message
     * @param t
     */
    open fun onFailure(code: String?, message: String?, t: T?, targetObj: Any?) {
        // Subclasses that need targetObj override this overload; the others can override the
        // three-argument form it delegates to.
        onFailure(code, message, t)
    }

    /**
     * Nothing is done on completion here; subclasses may override.
     */
    override fun onFinish() {

    }

    /**
     * 非请求成功交易失败回调，请求方未知异常情况处理
     *
     * @param code 平台反馈Code
     * @param message 平台反馈message
     * @param t 数据实体
     * @param throwable 捕获到的异常信息
     */
    override fun onFailure(code: String?, message: String?, t: T?, throwable: Throwable?) {
        // 上报异常
        if (t != null && t is BaseResponse<*>) {
            val baseResponse = t as BaseResponse<*>
            // The report is sent for every failing BaseResponse that carries a request, before and
            // regardless of the code dispatch below.
            if (baseResponse.request != null) {
                val request = baseResponse.request
                ErrorReportUtil.doErrorReport(request!!, baseResponse)
            }
        }

        // All code handling runs inside the isGrayPid callback, which supplies isUat. Each matched
        // code returns from the lambda, so at most one action runs, and the subclass onFailure is
        // never reached for those codes.
        iLoginInfo.isGrayPid({ isUat ->

            // [errcode]4500100200011:人机校验，弹出验证码
            if (code == "4500100200011") {
                if (t != null && t is BaseResponse<*> && t.request != null) {
                    iWebComponent.showCaptchaDialog((t as BaseResponse<*>).request.url.toString(), null)
                }
                return@isGrayPid
            }

            // [errcode]4500100200010:提示后退出登录
            if (code == "4500100200010") {
                iLoginInfo.logout("异常提示", message)
                return@isGrayPid
            }
            // 退出登录
            if (code == "4500200220004") {
                iLoginInfo.logout()
                return@isGrayPid
            }

            // 带提示信息退出登录
            if (code == "4500200220005") {
                iLoginInfo.logout(null, message)
                return@isGrayPid
            }

            // 权限提示弹窗
            if (code == "4500200220006" || code == "4500200220007") {
                iEnterpriseApi.showPermissionPromptDialog(code, message)
                return@isGrayPid
            }

            // 其他包拦截处理
            if (!isUat && code == "5502102100004") {
                iMainApi.interceptorPackageOperateAny(t)
                return@isGrayPid
            }

            // Example: code "4500100200003" with message "x" gets "x" back from handlerError, then
            // has it cleared to null, so onFailure receives a null message.
            var failureMessage = handlerError(message, throwable)
            // 以下错误码不带提示信息回调
            if (code == "4500100200003" || code == "4504000113007") {
                failureMessage = null
            }

            this.onFailure(code, failureMessage, t, targetObj)
        })
    }


    /**
     * 将异常转换为提示信息，部分异常不提示
     *
     * @param message
     * @param throwable
     * @return
     */
    fun handlerError(message: String?, throwable: Throwable?): String? {
        // A non-empty message is returned unchanged. An empty message with no throwable becomes
        // "". Otherwise the throwable's type decides the text.
        var message = message
        if (TextUtils.isEmpty(message)) {
            if (throwable != null) {
                if (throwable is WJSONException) {
                    // Parse and timeout texts are shown only when L.isIsDebug is set; in release
                    // builds the message becomes null.
                    if (L.isIsDebug) {
                        message = "数据解析异常"
                    } else {
                        message = null
                    }
                } else if (throwable is RxNetworkSocketTimeoutException) {
                    // When the timeout carries its request, it is reported with a synthesized
                    // response of errcode -1.
                    val request: Request? = (throwable as RxNetworkSocketTimeoutException).request
                    request?.run {
                        val response = BaseResponse<Any>().apply {
                            errcode = -1
                            errmsg = "接口超时"
                        }
                        ErrorReportUtil.doErrorReport(this, response)
                    }
                    if (L.isIsDebug) {
                        message = "服务链接超时"
                    } else {
                        message = null
                    }
                } else if (throwable is SocketTimeoutException || throwable is ConnectTimeoutException) {
                    if (L.isIsDebug) {
                        message = "服务链接超时"
                    } else {
                        message = null
                    }
                } else if (throwable is UnknownHostException) {
                    message = "请检查您的网络连接是否异常"
                } else if (throwable is HttpException) {
                    val exception = throwable as HttpException?
                    if (exception!!.response() != null) {
                        // A status of 500 yields "服务器异常 code : 500"; any other status uses the
                        // exception's message; with no response the result is null.
                        message = if (exception.response()!!.code() == 500) {
                            "服务器异常 code : " + exception.response()!!.code()
                        } else {
                            exception.message()
                        }
                    } else {
                        message = null
                    }
                } else {
                    if (!TextUtils.isEmpty(throwable.message)) {
                        val throwableMsg = throwable.message
                        if (throwableMsg != null) {
                            // 异常信息中包含 UnknownHostException 或 timed out 时转换为提示信息
                            if (throwableMsg.lowercase().contains("UnknownHostException".lowercase())) {
                                message = "请检查您的网络连接是否异常"
                            } else if (throwableMsg.lowercase().contains("timed out")) {
                                message = "服务链接超时"
                            } else {
                                message = null
                            }
                        }
                    } else {
                        message = null
                    }
                }
            } else {
                // This is an empty string rather than null, since neither a message nor a
                // throwable was given.
                message = ""
            }
        }
        return message
    }

    /**
     * 关闭与给定路由不匹配的Activity
     *
     * @param except 路由路径
     */
    private fun exitAndExcept(vararg except: String) {
        val list: MutableList<Activity> = ArrayList()
        var cls: Class<*>?
        for (activity in ApplicationWrapper.getAInstance().commonActivityLifecycle.activityStackList) {
            for (routePath in except) {
                cls = WRouter.getInstance().getRouteCls(routePath)
                // A route with no registered class, or an activity that is an instance of the
                // route's class, adds nothing for that route.
                if (cls == null || cls.isAssignableFrom(activity.javaClass)) {
                    continue
                }
                list.add(activity)
            }
        }
        // Activities are finished only after the loop, so the activity stack list is not walked
        // while finishing.
        if (list.isNotEmpty()) {
            for (activity in list) {
                activity.finish()
            }
            list.clear()
        }
    }

}
