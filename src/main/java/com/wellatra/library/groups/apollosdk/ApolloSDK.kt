/*
 * Entry point of a remote configuration client. init stores the environment and app key on the
 * ApolloNetwork singleton and can prefetch the application namespace. getConfig answers from
 * ApolloCacheUtil while that namespace's cache is fresh, and otherwise asks ApolloNetwork to fetch
 * it. The cache-lifetime and header setters return the instance for chaining. Call init before
 * getConfig, because the fetch URL is built from the environment and key that init stores.
 */
package com.wellatra.library.groups.apollosdk

import com.alibaba.fastjson.JSONObject
import com.wellatra.library.groups.apollosdk.interfaces.ApolloCallback
import com.wellatra.library.groups.apollosdk.network.ApolloConfig
import com.wellatra.library.groups.apollosdk.network.ApolloNetwork
import com.wellatra.library.groups.apollosdk.utils.ApolloCacheUtil
import com.wellatra.library.groups.common.util.L

class ApolloSDK private constructor() {

    companion object {
        /**
         * Set by the first init call and never cleared, so later init calls with other values are
         * ignored.
         */
        var isInitialized: Boolean = false
        val INSTANCE: ApolloSDK by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ApolloSDK() }
    }

    /**
     * 初始化 apollo
     * @param env 环境
     * @param thorAppKey Thor平台appKey
     * @param preLoad 预拉取
     */
    fun init(env: String, thorAppKey: String, preLoad: Boolean = false) {
        if (isInitialized) {
            return
        } else {
            isInitialized = true
        }
        log("sdk初始化", "preLoad：" + preLoad)
        // The first access creates ApolloNetwork, which builds its HTTP client from the baseUrl
        // current at that moment.
        ApolloNetwork.INSTANCE.let {
            it.environment = env
            it.thorAppKey = thorAppKey
        }
        // The empty callback is intended: the prefetch only fills the cache, and it makes no
        // request if the cache is still fresh.
        if (preLoad) {
            getConfig("application", object : ApolloCallback {
                override fun onSuccess(apolloConfig: ApolloConfig?) {
                    //预加载，这里应该为空
                }
            })
        }
    }

    /**
     * 提供一个获取配置的方法，当缓存是新鲜的则读取缓存的数据，如果缓存过期则读取服务器并刷新缓存，
     * 由于是异步回调需要注意回调的线程问题
     * @param nameSpace 获取命名空间，如： application namespace
     * @param apolloCallback 获取返回的回调
     */
    fun getConfig(nameSpace: String, apolloCallback: ApolloCallback?): ApolloConfig? {

        //缓存未过期，获取缓存里面的值直接返回
        if (!ApolloCacheUtil.INSTANCE.isOutOfTime(nameSpace)) {
            //组装数据
            val apolloConfig = ApolloCacheUtil.INSTANCE.getApolloConfig(nameSpace)
            // Serialised only for the log line below.
            val s = JSONObject.toJSONString(apolloConfig)
            log("getConfig,有效期内，缓存读取", s)

            // The callback runs before the null check. On a fresh but empty cache the caller
            // receives null at once, and the background fetch below refills the cache without
            // notifying anyone.
            apolloCallback?.onSuccess(apolloConfig)
            if (apolloConfig == null) {
                ApolloNetwork.INSTANCE.requestConfig(nameSpace, null)
            }
            return apolloConfig
        } else {
            //缓存过期，获取服务端新数据；数据会同步缓存
            ApolloNetwork.INSTANCE.requestConfig(nameSpace, apolloCallback)
        }
        // requestConfig answers asynchronously, so this may still return the stale cached entry;
        // the new data reaches the caller only through the callback.
        return ApolloCacheUtil.INSTANCE.getApolloConfig(nameSpace)
    }

    /**
     * 过期的时间
     * @param duration 时间 毫秒
     */
    fun setCacheEffectiveTime(duration: Long): ApolloSDK {
        // Stored on ApolloCacheUtil, the same object whose isOutOfTime getConfig uses to judge
        // freshness.
        ApolloCacheUtil.INSTANCE.duration = duration
        return this
    }

    /**
     * 定制化的header
     * @param headers 请求头
     */
    fun setRequestHeaders(headers: Map<String, String>): ApolloSDK {
        // Stored on the network singleton, which sends them with each config and update check
        // request.
        ApolloNetwork.INSTANCE.headers = headers
        return this
    }

    fun log(tag: String, content: String) {
        L.v("ApolloSDK>>>>>>>>$tag", content)
    }

}
