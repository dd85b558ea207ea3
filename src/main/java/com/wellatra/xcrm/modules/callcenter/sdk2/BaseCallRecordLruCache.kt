/*
 * Keeps an in-memory LruCache of up to 100 entries and persists it as JSON in CallCenterSP under a
 * key that the subclass supplies. init() reloads the saved map on a new thread, cache() and
 * clear() also run on new threads, and reads hit the cache directly. Through receive, a BACKGROUND
 * AppStatusEvent triggers an asynchronous save of the cache snapshot.
 */
package com.wellatra.xcrm.modules.callcenter.sdk2

import androidx.collection.LruCache
import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatusEvent
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import java.util.HashMap

abstract class BaseCallRecordLruCache<K : Any, V : Any> : IRxBusCallback<AppStatusEvent> {
    /**
     * Capacity counts entries, because LruCache's default sizeOf returns 1 per entry.
     */
    private var lruCache = LruCache<K, V>(100)
    private val sp by lazy { CallCenterSP() }
    protected lateinit var iLoginInfo: ILoginInfo

    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    abstract fun logTag() : String

    abstract fun getCacheKey(): String

    /**
     * Generics are erased at runtime, so this Type must describe a map of K to V for the parse in
     * getCachePathMap to build the right key and value classes.
     */
    abstract fun getType(): Type?

    fun init() {
        Flowable.just("")
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.newThread())
            .subscribe({
                // Loaded entries overwrite any cached earlier under the same key. If the saved map
                // has more than 100 entries, only those put last remain, and HashMap iteration
                // order decides which ones those are.
                val cachePathMap = getCachePathMap()
                if (cachePathMap != null && cachePathMap.isNotEmpty()) {
                    for ((key, value) in cachePathMap) {
                        if (value != null) lruCache.put(key, value)
                    }
                }
            },{

            })
    }

    private fun getCachePathMap(): Map<K, V?>? {
        val s = sp.getString(getCacheKey())
        // A missing or empty stored string means there is nothing to restore.
        if (s.isNullOrEmpty()) return null
        try {
            val map =  WJSON.parseObject<HashMap<K, V?>>(s, getType())
            return map
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    private fun saveCachePathMap() {
        try {
            // snapshot() returns a copy ordered from least to most recently used, so serialising
            // it does not hold the cache's lock.
            val map = lruCache.snapshot()
            // An empty cache writes nothing, so the previously stored JSON is kept.
            if (map.isNullOrEmpty()) return
            val s = WJSON.toJSONString(map)
            sp.store(getCacheKey(), s)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun saveCachePathMapASync() {
        Flowable.just("")
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.newThread())
            .subscribe({
                saveCachePathMap()
            },{

            })
    }

    /**
     * 缓存路径信息
     *
     * @param k
     */
    open fun cache(k: K?, v: V? = k as V?) {
        // Null keys or values are ignored. By default v is k cast to V, which lets a caller pass
        // only the key when both are the same object.
        if (k == null || v == null) {
            return
        }
        Flowable.just("")
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.newThread())
            .subscribe({
                // The put runs later on another thread, so getValue called straight after cache()
                // may still return null.
                lruCache.put(k, v)
            },{

            })
    }

    fun getValue(k: K): V? {
        return lruCache[k]
    }

    fun containsPath(k: K): Boolean {
        return lruCache[k] != null
    }

    /**
     * 清除所有缓寸
     */
    fun clear() {
        Flowable.just("")
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.newThread())
            .subscribe({
                // The current entries are saved before eviction, so the stored JSON still holds
                // them and a later init() restores them.
                saveCachePathMap()
                lruCache.evictAll()
            },{

            })
    }

    override fun receive(event: AppStatusEvent) {
        when (event.currAppStatus) {
            // All other app statuses are ignored.
            AppStatus.BACKGROUND -> saveCachePathMapASync()
            else -> {}
        }
    }
}
