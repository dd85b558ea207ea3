/*
 * Sends an error log for HTTP responses whose JSON body carries a nonzero errcode, and returns the
 * response from the chain unchanged. After the request proceeds, it checks the Apollo config key
 * errorMsgReport and reads a copy of the body. When reporting applies, it gathers the current page
 * path through getCurPagePath, then the request headers and body, the login ids and the error
 * fields, and fires one request through commonClient. The login and web components come from
 * DubboAdapter on the first enabled call and are kept in fields. Every exception on this path is
 * caught and dropped, so reporting cannot change what the caller receives.
 */
package com.wellatra.xcrm.request.interceptors

import com.wellatra.library.groups.apollosdk.ApolloSDK
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.rxnetwork.common.CommonClient
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.library.groups.rxnetwork.subscribers.ResponseSubscriberV2

import java.io.IOException
import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

class ErrorInfoInterceptor : Interceptor {

    /**
     * Created on the first report, not when the interceptor is built.
     */
    internal val commonClient: CommonClient by lazy {
        CommonClient(null, null, true)
    }

    internal var iLoginInfo: ILoginInfo? = null

    private var iWebComponent: IWebComponent? = null

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        // The request always proceeds first; everything after only inspects this response and ends
        // by returning it.
        val response = chain.proceed(request)

        try {

            val config = ApolloSDK.INSTANCE.getConfig("application", null)
            config?.let {

                // Reporting is off unless the value is exactly 1; return@let leaves only the
                // config block, and the response is still returned.
                if (it.getInt("errorMsgReport") != 1) {
                    return@let
                }

                if (iLoginInfo == null) {
                    iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
                }

                if (iWebComponent == null) {
                    iWebComponent = DubboAdapter.get(IWebComponent::class.java)
                }

                // Only HTTP-successful responses are inspected, so a 4xx or 5xx status is never
                // reported here.
                if (response.isSuccessful) {

                    var errcode: Int? = null
                    var errmsg: String = ""

                    var globalTicket = ""
                    response.body?.apply {
                        // Reads a clone of the buffered source, so the body stays available to the
                        // caller. The whole body is buffered first.
                        val source = source()
                        source.request(Long.MAX_VALUE)
                        val clone = source.buffer.clone()
                        WJSON.parseWJSONObject(clone.readString(Charset.defaultCharset()))?.apply {
                            this["errcode"]?.apply {
                                // A non-numeric errcode, such as "abc", gives null, and then no
                                // report is sent.
                                errcode = toString().toIntOrNull()
                            }
                            this["errmsg"]?.apply {
                                errmsg = toString()
                            } ?: run {
                                errmsg = ""
                            }
                            this["globalTicket"]?.apply {
                                globalTicket = toString()
                            }
                        }
                    }

                    errcode?.apply {
                        // For example, errcode 0 sends nothing, while 1001 builds and sends a
                        // report.
                        if (this != 0) {

                            val params = HashMap<String, String?>()
                            // The params are filled inside the callback, which for the web page
                            // runs later on the main thread, so the fields are read from values
                            // captured in this call.
                            getCurPagePath {
                                try {
                                    params["page"] = it
                                    params["url"] = request.url.toString()
                                    params["header"] = getHeaders(request)
                                    params["params"] = getReqParams(request)

                                    iLoginInfo?.loginInfo?.apply {
                                        params["pid"] = pid?.toString() ?: ""
                                        params["userWid"] = userWid?.toString() ?: ""
                                    }

                                    params["errorCode"] = errcode.toString()
                                    params["errorMsg"] = errmsg
                                    params["globalTicket"] = globalTicket

                                    params["errSource"] = "Android"

                                    // The report URL is the current EnvConfig host plus
                                    // /zq/fe/node/errorlogs/add.gif, and the subscriber ignores
                                    // the result.
                                    val baseUrl = EnvConfig.get().baseUrl

                                    val url = "$baseUrl/zq/fe/node/errorlogs/add.gif"

                                    commonClient.getString(url, hashMapOf(), params)
                                        .subscribe(object : ResponseSubscriberV2<Any?>() {
                                            override fun onSuccess(t: Any?) {

                                            }

                                            override fun onFailure(code: String, message: String?, t: Any?, e: Throwable?) {
                                            }

                                            override fun onFinish() {

                                            }
                                        })
                                } catch (throwable: Throwable) {
                                }
                            }

                        }
                    }
                }

            }

        } catch (e: Throwable) {
        }
        return response
    }

    /**
     * Passes the top activity's route path to the callback. If there is no top activity, it passes
     * the empty string.
     */
    private fun getCurPagePath(callBack: ((String) -> Unit)?) {
        ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity?.apply {
            val routePath = WRouter.getInstance().getRoutePath(javaClass)
            // For the web page, the path is "/h5" followed by the URL that page has loaded. This
            // is read on the UI thread, so the callback runs asynchronously in this case only.
            if (routePath == "/web/index") {
                //说明是webac页面
                UIOnMainThread.runOnUiThread {
                    callBack?.invoke("/h5" + (iWebComponent?.getCurrLoadUrlByWebAc(this) ?: ""))
                }
            } else {
                callBack?.invoke(routePath ?: "")
            }
        } ?: run {
            callBack?.invoke("")
        }
    }

    /**
     * Writes header names and values as one JSON object; with repeated header names, the HashMap
     * keeps only the last value.
     */
    internal fun getHeaders(request: Request): String {
        val params = HashMap<String, String>()

        try {

            request.headers.apply {
                val size = size
                if (size > 0) {
                    for (i in 0 until size) {
                        params.put(name(i), value(i))
                    }
                }
            }


        } catch (t: Throwable) {

        }
        return WJSON.toJSONString(params)
    }

    /**
     * Copies the request body into a fresh Buffer and decodes it with the platform default
     * charset. A request with no body, or one whose writeTo throws, gives an empty string.
     */
    internal fun getReqParams(request: Request): String {

        var body: String = ""

        try {
            request.body?.apply {
                val buffer = Buffer()
                writeTo(buffer)

                body = buffer.clone().readString(Charset.defaultCharset())
            }

        } catch (t: Throwable) {

        }
        return body
    }

}
