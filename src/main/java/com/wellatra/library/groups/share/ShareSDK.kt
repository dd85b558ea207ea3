/*
 * Holds one process-wide ShareSDK that builds share platform objects by name and caches them.
 * createPlatform matches the name against the simple class names in a fixed list, calls the first
 * constructor by reflection, and stores the result. login and isWXAppInstalled both go through
 * createPlatform, so they reuse the cached instance. destroy calls destroy on each cached platform
 * and empties the cache, so the next request builds fresh instances. globalShareListener sits here
 * so that per-share listeners can forward results to it.
 */
package com.wellatra.library.groups.share

import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.share.interfaces.IAuthListener
import com.wellatra.library.groups.share.interfaces.IGlobalShareListener
import com.wellatra.library.groups.share.platform.Platform
import com.wellatra.library.groups.share.platform.qq.QQ
import com.wellatra.library.groups.share.platform.sms.SMS
import com.wellatra.library.groups.share.platform.wechat.MiniProgram
import com.wellatra.library.groups.share.platform.wechat.Wechat
import com.wellatra.library.groups.share.platform.wechat.WechatMoments
import kotlin.reflect.KClass

class ShareSDK private constructor() {

    /**
     * Only these classes can be created, and they are found by comparing their simpleName with the
     * requested name.
     */
    private val DEFAULT_PLATFORM_CLASS_LIST = mutableListOf(
        Wechat::class, WechatMoments::class, MiniProgram::class,QQ::class,SMS::class
    )

    private val CACHE_PLATFORM_MAP = mutableMapOf<String, Platform>()

    /**
     * The enum holder creates the single ShareSDK the first time INSTANCE is touched, and the JVM
     * runs that creation only once.
     */
    private enum class Singleton {
        INSTANCE;

        val shareSDK = ShareSDK()
    }

    var globalShareListener: IGlobalShareListener? = null

    companion object {

        @JvmStatic
        val instance: ShareSDK
            @JvmName("instance") get() = Singleton.INSTANCE.shareSDK

        /**
         * Callers write ShareSDK.getInstance() as well as ShareSDK.instance
         */
        @JvmStatic
        fun getInstance(): ShareSDK = instance
    }

    /**
     * 创建一个Platform实例，如果Platform实例存在则返回已存在的
     */
    fun <T : Platform> createPlatform(cls: KClass<T>): T {
        return createPlatform(cls.simpleName) as T
    }

    /**
     * 创建一个Platform实例，如果Platform实例存在则返回已存在的
     */
    fun createPlatform(platformName: String?): Platform? {
        if (platformName == null)
            return null
        var platform = CACHE_PLATFORM_MAP[platformName]
        if (platform != null) {
            return platform
        }
        DEFAULT_PLATFORM_CLASS_LIST.forEach {
            if (it.simpleName == platformName) {
                // Calls the first declared constructor with no arguments, so each listed platform
                // needs a first constructor that takes none.
                it.constructors.firstOrNull()?.call()?.let { p ->
                    platform = p
                    CACHE_PLATFORM_MAP[platformName] = p;
                    // This is a non-local return, so it leaves createPlatform as soon as the first
                    // match has been built and cached.
                    return platform
                }
            }
        }
        // Reached when the name matches no listed class.
        return null
    }

    /**
     * 登录授权
     */
    fun <T : Platform> login(cls: KClass<T>, authListener: IAuthListener?) {
        login(cls.simpleName, authListener)
    }

    /**
     * 登录授权
     */
    fun login(platformName: String?, authListener: IAuthListener?) {
        createPlatform(platformName)?.doLogin(authListener)
    }

    /**
     * 判断微信是否安装
     */
    fun isWXAppInstalled(): Boolean {
        // As a side effect this creates and caches a Wechat instance if none exists yet.
        return createPlatform(Wechat::class.simpleName)?.isAppInstalled() ?: false
    }

    private fun destroyPlatforms() {
        for (platform in CACHE_PLATFORM_MAP.values) {
            platform.destroy()
        }
        // Clearing the cache after the destroy calls makes later lookups build new objects instead
        // of returning destroyed ones.
        CACHE_PLATFORM_MAP.clear()
    }


    fun destroy() {
        destroyPlatforms()
    }

    fun log(msg: String) {
        L.vEvent(this.javaClass.simpleName, msg)
    }

    fun logE(msg: String) {
        L.eEvent(this.javaClass.simpleName, msg)
    }
}
