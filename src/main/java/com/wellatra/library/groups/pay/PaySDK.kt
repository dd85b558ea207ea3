/*
 * Keeps one instance of each payment platform per process. createPlatform returns a cached
 * platform by name; otherwise it builds the matching class from the default list through its first
 * constructor and caches it. destroy calls destroy on every cached platform and empties the cache,
 * so the next request builds a new instance.
 */
package com.wellatra.library.groups.pay

import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.pay.platform.Platform
import com.wellatra.library.groups.pay.platform.ali.AliPay
import com.wellatra.library.groups.pay.platform.wechat.Wechat
import kotlin.reflect.KClass

class PaySDK private constructor() {
    private enum class Singleton {
        INSTANCE;

        val paySDK = PaySDK()
    }

    companion object {

        @JvmStatic
        fun getInstance(): PaySDK = Singleton.INSTANCE.paySDK

        /**
         * Callers write PaySDK.instance as well as PaySDK.getInstance()
         */
        val instance: PaySDK
            @JvmName("instance") get() = getInstance()

    }

    /**
     * Lookup matches KClass.simpleName, so valid names are the bare class names Wechat and AliPay.
     */
    private val DEFAULT_PLATFORM_CLASS_LIST = mutableListOf<KClass<out Platform>>(Wechat::class, AliPay::class)
    private val CACHE_PLATFORM_MAP = linkedMapOf<String, Platform>()

    private val sp by lazy { BaseSP() }

    init {
        sp.store(this::class.java.simpleName + "__alias__", "移动支付")
    }


    fun <T : Platform> createPlatform(cls: KClass<T>): T {
        // Goes through the name lookup, so only classes in DEFAULT_PLATFORM_CLASS_LIST can be
        // created.
        return createPlatform(cls.simpleName) as T
    }

    fun createPlatform(platformName: String?): Platform? {
        if (platformName != null) {
            var platform = CACHE_PLATFORM_MAP[platformName]
            if (platform != null) {
                return platform
            }
            DEFAULT_PLATFORM_CLASS_LIST.forEach {
                if (it.simpleName == platformName) {
                    // Calls the first constructor with no arguments, which runs Platform's init
                    // block; if there is no constructor, nothing is cached and the loop goes on.
                    platform = (it.constructors.firstOrNull())?.call() ?: null
                    if (platform != null) {
                        CACHE_PLATFORM_MAP[platformName] = platform!!
                        return platform!!
                    }
                }
            }
        }
        return null
    }

    private fun destroyPlatforms() {
        // Each platform's destroy runs before the cache is cleared.
        CACHE_PLATFORM_MAP.values.forEach {
            it.destroy()
        }
        CACHE_PLATFORM_MAP.clear()
    }

    fun destroy() {
        destroyPlatforms()
    }

    internal fun log(msg: String) {
        L.vEvent(this::class.java.simpleName, msg)
    }
    internal fun error(msg: String, t: Throwable? = null) {
        L.eEvent(this::class.java.simpleName, msg)
    }
}
