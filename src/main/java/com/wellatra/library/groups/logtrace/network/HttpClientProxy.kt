/*
 * Builds HTTP requests by resolving relative paths against the configured base URL and wrapping
 * caller parameters inside common app and device fields. The request is then either run inline
 * with postSync or queued on ActionExecutor's shared pool with post. Results reach the caller only
 * through the listener handed to HttpRequest.
 */
package com.wellatra.library.groups.logtrace.network

import com.wellatra.library.groups.logtrace.LogTraceSdk
import com.wellatra.library.groups.logtrace.util.ApplicationUtil
import com.wellatra.library.groups.logtrace.util.CommonUtil
import org.json.JSONObject

/**
 * 网络代理
 *
 */
object HttpClientProxy {

    fun <T : Any> postSync(
            request: String,
            params: JSONObject? = null,
            requestListener: RequestListener<T>? = null
    ) {
        val http = createRequest<T>(request, params, requestListener)

        // Runs on the caller's thread and blocks until the request's run returns.
        ActionExecutor.execute(http as CancellableAction)
    }

    fun <T : Any> post(
            request: String,
            params: JSONObject? = null,
            requestListener: RequestListener<T>? = null
    ) {
        val http = createRequest<T>(request, params, requestListener)

        //加入到队列
        ActionExecutor.enqueue(http as CancellableAction)
    }

    private fun <T> createRequest(
            request: String,
            params: JSONObject? = null,
            requestListener: RequestListener<T>? = null
    ): HttpRequest {
        //compose request url
        var finalRequest = request
        // Any path beginning with "http", including "https", is kept as given. For example,
        // "log/upload" with base "B" becomes "B/log/upload", and a missing base gives
        // "null/log/upload".
        if (!request.startsWith("http")) {
            val baseUrl: String? = url
            finalRequest = "$baseUrl/$request"
        }

        val realParams = composeParams(params)
        return HttpRequest(finalRequest, realParams, requestListener)
    }


    private fun composeParams(params: JSONObject? = null): JSONObject {
        //compose common
        val common = commonParams
        // The common fields sit at the top level and the caller's params nest under "param"; null
        // params leave that key out.
        val fp = JSONObject(common)
        if (params != null) {
            fp.put("param", params)
        }
        return fp
    }

    private fun composeParams(params: Map<String, Any>? = null): JSONObject {
        //compose common
        val common = commonParams
        val fp = JSONObject(common)
        try {
            if (params != null) {
                fp.put("params", JSONObject(params))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fp
    }

    /**
     * common params for app
     */
    private val commonParams: Map<String, Any?>
        get() {
            // Rebuilt on every access. Configured commonParams are added last, so they override
            // defaults with the same key. Without a configuration, appKey, channel and deviceId
            // stay null.
            val common = HashMap<String, Any?>()
            val config = LogTraceSdk.instance.traceConfiguration
            val app = ApplicationUtil.getApp()
            common["appIdentifier"] = app.packageName
            common["application"] = CommonUtil.getApplication()
            common["appVersion"] = CommonUtil.getAppVersion(app)
            common["systemVersion"] = CommonUtil.getSystemVersion()
            common["hardware"] = CommonUtil.getHardware()
            common["deviceName"] = CommonUtil.getPhoneInfo()
            common["appKey"] = config?.appKey
            common["channel"] = config?.channel
            common["deviceId"] = config?.deviceId
            config?.commonParams?.run {
                common.putAll(this)
            }
            return common
        }

    private val url: String?
        get() {
            val httpConfig = LogTraceSdk.instance.traceConfiguration
            // Null when the SDK has no trace configuration.
            return httpConfig?.baseUrl
        }

}
