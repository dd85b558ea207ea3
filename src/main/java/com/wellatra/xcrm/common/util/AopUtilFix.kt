/*
 * Reaches the private static sLruCache field of the analytics SDK's AopUtil through reflection and
 * stores a fragment in it, keyed by the fragment's class name. If the field holds null or a value
 * that is not an LruCache, a new cache with 32 entries is created and written back to the field.
 * Any exception thrown along the way is caught and sent to RemoteLogWrapper.logE as a stack trace.
 */
package com.wellatra.xcrm.common.util

import android.util.LruCache
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.sdk.util.AopUtil
import java.lang.reflect.Field

object AopUtilFix {
    /**
     * 以 fragment 的类名为键，把 fragment 放入 AopUtil 的 sLruCache 缓存中
     * @param fragment
     */
    @JvmStatic
    fun putFragment(fragment : Fragment) {
        runCatching {
            //获取属性
            val field: Field = AopUtil::class.java.getDeclaredField("sLruCache")
            //设置该属性的访问权限
            val isAccessible = field.isAccessible
            field.isAccessible = true
            @Suppress("UNCHECKED_CAST")
            var lruCache = field.get(null) as? LruCache<String, Any?>
            if (lruCache == null) {
                lruCache = LruCache<String, Any?>(32)
                field.set(null, lruCache)
            }
            val fragmentClassName: String = fragment.javaClass.name
            field.type.getMethod("get", Any::class.java)
            // Only the first fragment stored for each class name is kept. A later instance of the
            // same class leaves the existing entry as it is.
            if (lruCache.get(fragmentClassName) == null) {
                lruCache.put(fragmentClassName, fragment)
            }
            field.isAccessible = isAccessible
        }.onFailure {
            RemoteLogWrapper.logE("AopUtilFix", it.stackTraceToString())
        }
    }
}
