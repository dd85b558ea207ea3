/*
 * Reports failed API responses to a remote error-log endpoint, but only when the "errorMsgReport"
 * value in the "application" config is 1. doErrorReport resolves the login and web services
 * through DubboAdapter and reads the error fields. It then asks getCurPagePath for the current
 * page and builds the report inside that callback, which may run later on the UI thread. The
 * request data comes from getHeaders and getReqParams, and the report is sent through the lazily
 * built commonClient. Every outcome of the send is ignored, and any exception is caught and
 * swallowed in each stage.
 */
package com.wellatra.xcrm.common.util

import com.wellatra.library.groups.apollosdk.ApolloSDK
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.rxnetwork.common.CommonClient
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.rxnetwork.subscribers.ResponseSubscriberV2
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import java.nio.charset.Charset

/**
 * 错误上报工具
 */
object ErrorReportUtil {

    /**
     * Cached on the first report that passes the switch; getCurPagePath uses it to read the URL of
     * the current web page.
     */
    private var iWebComponent : IWebComponent? = null

    /**
     * Built on the first send and then reused for every later report.
     */
    private val commonClient: CommonClient by lazy {
        CommonClient(
            null,
            null,
            L.isIsDebug()
        )
    }

    /**
     * Internal, so other code in the module can read or preset it; when it is still null, the
     * first report that passes the switch resolves it.
     */
    internal var  iLoginInfo : ILoginInfo? = null

    /**
     * Returns without sending when the config is missing or has no "errorMsgReport" value; any
     * value other than 1 also sends nothing.
     */
    fun doErrorReport (request : Request, originalResponse : BaseResponse<*>) {
        try {
            val config = ApolloSDK.INSTANCE.getConfig(
                "application",
                null
            )
                ?: return
            val switch = config.getInt("errorMsgReport")
                ?: return
            //需要上报
            if (switch == 1) {
                // Resolved only once; after that the cached service is kept and not fetched again.
                if (null == iLoginInfo) {
                    iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
                }
                if (iWebComponent == null) {
                    iWebComponent = DubboAdapter.get(IWebComponent::class.java)
                }
                // The error fields are read now so the callback, which may run later, reports the
                // values from this response.
                val errorCode = originalResponse.errcode.toString()
                val errorMsg = originalResponse?.errmsg ?: ""
                val errorSdkCode = originalResponse?.globalTicket ?: ""
                var params = HashMap<String,String>()
                getCurPagePath {
                    try {
                        // Drops the query, so "/h5/order?id=3" becomes "/h5/order".
                        params["page"] = if(it.contains("?")) it.substringBefore("?") else it
                        params["url"] = request.url.toString()
                        params["header"] = getHeaders(request)
                        params["params"] = getReqParams(request)

                        // pid and userWid are added only when login info exists; a null field
                        // becomes an empty string.
                        var userInfo = iLoginInfo?.loginInfo
                        if (userInfo != null) {
                            params["pid"] = userInfo?.pid?.toString() ?: ""
                            params["userWid"] = userInfo?.userWid?.toString() ?: ""
                        }
                        params["errorCode"] = errorCode
                        params["errorMsg"] = errorMsg
                        params["globalTicket"] = errorSdkCode
                        params["errSource"] = "Android"
                        // The fixed error-log path is appended to the current environment's base
                        // URL.
                        val pathStr = "${EnvConfig.get().baseUrl}${"/zq/fe/node/errorlogs/add.gif"}"
                        // The subscriber's success, failure and finish handlers are all empty, so
                        // a failed send is neither retried nor reported.
                        commonClient.getString(pathStr, HashMap(), params)
                            .subscribe(object : ResponseSubscriberV2<Any>() {
                                override fun onSuccess(t: Any) {}
                                override fun onFailure(
                                    code: String?,
                                    message: String?,
                                    t: Any?,
                                    throwable: Throwable?
                                ) {
                                }

                                override fun onFinish() {}
                            })
                    } catch (e: Throwable) {
                        // This inner catch is needed because, for web pages, the callback runs on
                        // the UI thread after the outer try has already finished.
                        if (L.isIsDebug()) {
                            e.printStackTrace()
                        }
                    }
                }
            }

        } catch (e : Throwable) {
            if (L.isIsDebug()) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Finds the route of the top activity and passes it to the callback. For "/web/index" it
     * passes "/h5" plus the web component's current URL, read on the UI thread. With no top
     * activity or no route, it passes "".
     */
    private fun getCurPagePath (callBack: ((String) -> Unit)?) {
        val act = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity
        if (act != null) {
            val page = WRouter.getInstance().getRoutePath(act::class.java)
            if (page == "/web/index") {
                UIOnMainThread.runOnUiThread {
                    val url = iWebComponent?.getCurrLoadUrlByWebAc(act)  ?: ""
                    callBack?.invoke("/h5" + url)
                }
            } else {
                callBack?.invoke(page ?: "")
            }
        } else {
            callBack?.invoke("")
        }
    }

    /**
     * Copies each request header into a map and serializes it with WJSON. A repeated header name
     * keeps only its last value, because put overwrites the earlier one.
     */
    private fun getHeaders(request : Request) : String{
        var m = HashMap<String,String>()
        try {

            val headers = request.headers
            val size = if(null != headers) {
                headers.size
            }else{
                0
            }

            if(size > 0){
                var index = 0
                // Safe as a do-while only because of the size > 0 check above, which guarantees
                // that index 0 exists.
                do {
                    m.put(headers.name(index),headers.value(index) ?: "")
                }while (++index < size)

            }
        } catch (e : Throwable) {
            if (L.isIsDebug()) {
                e.printStackTrace() }
        }
        return WJSON.toJSONString(m)
    }

    /**
     * Writes the body into an Okio buffer, decodes it with the platform default charset and keeps
     * at most 200 characters. A null body or any failure returns "".
     */
    private fun getReqParams(request : Request) : String{
        var result = ""
        try {
            val requestBody = request?.body ?: null as RequestBody?
            result = if(requestBody != null){
                val buffer = Buffer()
                requestBody?.writeTo(buffer)
                val charset = Charset.defaultCharset()

                // Reading from a clone leaves the original buffer's bytes in place.
                var tempResult = buffer.clone().readString(charset) ?: ""
                // For example, a 350-character body is cut to its first 200 characters.
                if(tempResult.length > 200){
                    tempResult = tempResult.substring(0,200)
                }
                tempResult
            }else{
                ""
            }
        } catch (e : Throwable) {
            if (L.isIsDebug()) {
                e.printStackTrace() }
        }
        return result
    }

}
