/*
 * Logs a repeat_request trace when the same full URL is requested again within 500 ms, then passes
 * the request on unchanged.
 */
package com.wellatra.xcrm.request.interceptors

import android.util.LruCache
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.xcrm.common.util.LogTraceWrapper
import okhttp3.Interceptor
import okhttp3.Response

class MonitorInterceptor : Interceptor {

    private val baseSP : BaseSP by lazy {
        BaseSP("base", null)
    }
    /**
     * Read once at construction, which also forces baseSP to load; later changes to the preference
     * do not affect this instance.
     */
    private val forbidden : Boolean = baseSP.getBoolean("forbidden_monitor_url",false)
    /**
     * Keeps times for at most 10 URLs, so a repeat after ten other distinct URLs goes undetected.
     */
    public var lruCache : LruCache<String,Long> = LruCache<String,Long>(10)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
         try {
            if (!forbidden){
                val url = request.url.toString()
                val time = lruCache.get(url)
                // The previous time is read before it is overwritten: requests at 1000 and 1300 ms
                // log a repeat, since 300 < 500.
                lruCache.put(url,System.currentTimeMillis())
                // 同一地址 500ms 内重复请求时上报
                time?.let {
                    if (System.currentTimeMillis() - it < 500){
                            LogTraceWrapper.logNet("repeat_request",request.toString())
                    }
                }
            }
        }catch (e : Throwable){

        }

        // Monitoring errors are swallowed above, so the request always proceeds.
        return  chain.proceed(request)
    }
}
