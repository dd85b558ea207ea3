/*
 * Fetches configuration from a config center. requestConfig downloads a namespace's JSON from a
 * CDN URL built from environment, thorAppKey and namespace. It saves the result through
 * ApolloCacheUtil and passes it to the callback, falling back to the cached entry on failure.
 * requestCheckUpdate posts the known namespaces and, for each one reported as not newest, calls
 * requestConfig without a callback, so only the cache is refreshed. The API proxy is built once in
 * init against baseUrl, so set baseUrl before INSTANCE is first used; environment, key and headers
 * are read again on every request.
 */
package com.wellatra.library.groups.apollosdk.network

import com.wellatra.library.groups.apollosdk.ApolloSDK
import com.wellatra.library.groups.apollosdk.interfaces.ApolloCallback
import com.wellatra.library.groups.apollosdk.pojo.ApolloCheckInfo
import com.wellatra.library.groups.apollosdk.pojo.CdnMeta
import com.wellatra.library.groups.apollosdk.utils.ApolloCacheUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.rxnetwork.NetworkClient
import com.wellatra.library.groups.rxnetwork.adapter.call.WResult
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.rxnetwork.subscribers.ResponseSubscriberV2
import com.wellatra.library.groups.wjson.WJSONObject

class ApolloNetwork private constructor() {
    companion object {
        val INSTANCE: ApolloNetwork by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ApolloNetwork() }

        // Read when INSTANCE is first created (baseUrl) and on every config request (cdnBaseUrl).
        var cdnBaseUrl = "https://cdn.config-center.example"
        var baseUrl = "https://api.config-center.example"
    }

    private var apolloApi: ApolloApi

    //初始化参数：环境
    var environment: String? = null

    //初始化参数：thor平台的appKey
    var thorAppKey: String? = null

    //初始化参数：header
    var headers: Map<String, String>? = null


    /**
     * 获取CDN组装好Url,用于获得静态配置
     * @param nameSpace 命名空间
     * @param isGray 灰度版本
     * @return url
     */
    private fun getCdnUrl(nameSpace: String, isGray: Boolean): String {
        // Example: environment prod, key k1, namespace application gives
        // /app/prod/k1/application-android.json?t=<millis>. The timestamp makes every URL
        // different, which defeats caches keyed by URL. A null environment or key is inserted as
        // the text null.
        var url = "/app/$environment/$thorAppKey/$nameSpace-android.json?t=${System.currentTimeMillis()}"
        if (isGray) {
            // With isGray true the file name becomes application-gray-android.json.
            url = "/app/$environment/$thorAppKey/$nameSpace-gray-android.json?t=${System.currentTimeMillis()}"
        }
        // The full URL is passed through @Url, so it bypasses the client's baseUrl.
        return cdnBaseUrl + url
    }

    init {
        ApolloSDK.INSTANCE.log("网络初始化", "")
        apolloApi = NetworkClient.Builder()
            .gzip(false)
            .debug(L.isIsDebug())
            .baseUrl(baseUrl)
            .build()
            .create(ApolloApi::class.java)
    }

    /**
     * 静态配置数据获取
     * @param nameSpace 命名空间
     * @param callback 回调
     */
    fun requestConfig(nameSpace: String, callback: ApolloCallback?) {
        val requestUrl = getCdnUrl(nameSpace, false)
        // A null header map becomes an empty one, because Retrofit rejects a null @HeaderMap.
        val headers = this.headers.orEmpty()
        ApolloSDK.INSTANCE.log("requestConfig.url", requestUrl)
        apolloApi
            .get(requestUrl, headers.toMap())
            .subscribe(object : ResponseSubscriberV2<WResult<ApolloConfig>>() {

                override fun onSuccess(t: WResult<ApolloConfig>?) {
                    // This is null when there is no response or the body is empty. That null is
                    // still saved and handed to the callback.
                    val apolloConfig = t?.response()?.body()

                    ApolloCacheUtil.INSTANCE.saveApolloConfig(nameSpace, apolloConfig)

                    callback?.onSuccess(apolloConfig)
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: WResult<ApolloConfig>?,
                    throwable: Throwable?
                ) {
                    // On failure the cache is left untouched and the caller still gets onSuccess
                    // with the cached value, possibly null. A network error therefore looks the
                    // same to the caller as a successful reply.
                    val apolloConfig = ApolloCacheUtil.INSTANCE.getApolloConfig(nameSpace)
                    callback?.onSuccess(apolloConfig)
                }

                override fun onFinish() {
                    // doNothing
                }
            })
    }

    /**
     * 检查版本，当前整个应用下有变化的数据
     */
    fun requestCheckUpdate() {
        val metaList = mutableListOf<CdnMeta>()
        // Only the application namespace is reported, with 0 as its second field.
        metaList.add(CdnMeta(namespace = "application", 0))

        val params = WJSONObject();
        params["appKey"] = thorAppKey
        params["application"] = "android"
        params["metas"] = metaList

        apolloApi.checkUpdate(headers.orEmpty(), params)
            .subscribe(object : ResponseSubscriberV2<BaseResponse<ApolloCheckInfo>>() {
                override fun onSuccess(t: BaseResponse<ApolloCheckInfo>?) {
                    val metas = t?.data?.metas
                    if (metas != null) {
                        metas.forEach {
                            //是否新版本
                            val newest = it.isNewest
                            // isNewest is compared to false, so a null value counts as up to date
                            // and that namespace is skipped.
                            if (newest == false) {
                                //取出namespace
                                val namespace = it.namespace
                                // Each stale namespace is fetched separately; its result only
                                // updates the cache.
                                if (namespace != null) {
                                    //拉取配置
                                    requestConfig(namespace, null)
                                }
                            }
                        }
                    }
                }

                // A failed update check is ignored, with no retry and no change to the cache.
                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<ApolloCheckInfo>?,
                    throwable: Throwable?
                ) {

                }

                override fun onFinish() {
                }
            })
    }


}
