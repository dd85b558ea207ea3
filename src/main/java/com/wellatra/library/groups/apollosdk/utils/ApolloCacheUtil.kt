/*
 * Keeps up to five namespace configs in memory, each with the time it was stored, behind one
 * lazily built shared instance. Saving stamps that time, saving null drops both entries, and
 * isOutOfTime compares the stamp against duration.
 */
package com.wellatra.library.groups.apollosdk.utils

import android.util.LruCache
import com.wellatra.library.groups.apollosdk.ApolloSDK
import com.wellatra.library.groups.apollosdk.network.ApolloConfig
import kotlin.LazyThreadSafetyMode

/**
 * 缓存器
 */
class ApolloCacheUtil private constructor() {
    private val sp by lazy {
        ApolloSp()
    }
    /**
     * Each cache holds five keys and evicts on its own.
     */
    private var mApolloConfigCache = LruCache<String, ApolloConfig>(5)
    private var mLastTimeCache = LruCache<String, Long>(5)

    /**
     * Five minutes in milliseconds; callers may change it.
     */
    var duration = 5 * 60 * 1000L

    fun isOutOfTime(nameSpace: String): Boolean {
        // A namespace with no stamp counts from 0, so it reads as out of time.
        val lastTime: Long = mLastTimeCache[nameSpace] ?: 0
        return (System.currentTimeMillis() - lastTime) > duration
    }

    /**
     * 存储配置至内存
     */
    fun saveApolloConfig(nameSpace: String, apolloConfig: ApolloConfig?) {
        if (apolloConfig != null) {
            mApolloConfigCache.put(nameSpace, apolloConfig)
            mLastTimeCache.put(nameSpace, System.currentTimeMillis())
        } else {
            removeApolloConfig(nameSpace)
        }
        ApolloSDK.INSTANCE.log("存储至内存,ns:$nameSpace", "${mApolloConfigCache.size()}")
    }

    fun getApolloConfig(nameSpace: String): ApolloConfig? {
        return mApolloConfigCache[nameSpace]
    }

    fun removeApolloConfig(nameSpace: String) {
        // Both entries are dropped only when a config is cached.
        getApolloConfig(nameSpace)?.let {
            mApolloConfigCache.remove(nameSpace)
            mLastTimeCache.remove(nameSpace)
        }
    }

    companion object {
        private var APOLLO_CACHE_KEY = "apollo_cache_key"

        val INSTANCE: ApolloCacheUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ApolloCacheUtil() }
    }
}
