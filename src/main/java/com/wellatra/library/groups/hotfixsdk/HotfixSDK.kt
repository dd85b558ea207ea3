/*
 * Holds the hotfix settings and starts Tinker patching on one shared instance. A host chains
 * setDebug, setChannel and setEnvironment on instance, then calls init with its ApplicationLike.
 * HFNetworkClient later reads isDebug, channel, environment and baseUrl from this same object.
 */
package com.wellatra.library.groups.hotfixsdk

import com.tencent.tinker.entry.ApplicationLike
import com.wellatra.library.groups.hotfixsdk.netwrok.PatchCacheInfo
import com.wellatra.library.groups.hotfixsdk.service.TinkerService
import com.wellatra.library.groups.hotfixsdk.tinker.TinkerManager
import com.wellatra.library.groups.hotfixsdk.utils.HFLog
import com.wellatra.library.groups.hotfixsdk.utils.PatchCache
import kotlin.LazyThreadSafetyMode

class HotfixSDK private constructor(){

    /**
     * The network client reads isDebug, channel, environment and baseUrl from this instance. Set
     * them before the first network request.
     */
    var isDebug = false
    var channel = "_default_"
    var environment = "qa"
    var baseUrl = "https://patch-api.example"

    var logListener: ((String, String) -> Unit)? = null
        set(value) {
            HFLog.logListener = value
        }

    /**
     * TinkerManager receives the ApplicationLike before installTinker runs. The service starts
     * from the application's base context, and a cached patch is only logged, never reloaded here.
     */
    fun init(applicationLike : ApplicationLike) : HotfixSDK{
        TinkerManager.setTinkerApplicationLike(applicationLike)

        //开启补丁安装失败后的重试
        TinkerManager.setUpgradeRetryEnable(true)

        //完成tinker的初始化
        TinkerManager.installTinker(applicationLike)

        TinkerService.runTinkerService(applicationLike.application.baseContext)

        HFLog.d("HotfixSDK热修复初始化")

        val patchInfo = PatchCache.getPatchInfo()
        if (patchInfo != null){
            HFLog.d("已安装补丁信息：$patchInfo")
        }

        return this
    }

    /**
     * Unlike assigning isDebug directly, this also switches HFLog's debug output.
     */
    fun setDebug(isDebug : Boolean) : HotfixSDK{
        HFLog.isDebug = isDebug
        this.isDebug = isDebug
        return this
    }

    fun setChannel(channel : String) : HotfixSDK{
        this.channel = channel
        return this
    }

    fun setEnvironment(environment : String) : HotfixSDK{
        this.environment = environment
        return this
    }

    //直接加载补丁
    fun testLoadPatch(){
        TinkerManager.loadPatch("/data/local/tmp/android_patch_1.0.apk")
    }

    companion object {

        /**
         * Built on first access. The synchronized lazy yields a single HotfixSDK even when threads
         * race.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HotfixSDK()
         }
    }
}
