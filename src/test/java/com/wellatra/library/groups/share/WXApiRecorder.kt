/*
 * Stands in for the WeChat SDK API through a java.lang.reflect.Proxy, so share code can be tested
 * without the WeChat app; tests read sent and handledIntents and set answer.
 */
package com.wellatra.library.groups.share

import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The WeChat API object as the share and pay code hold it, with the WeChat app on the other side:
 * requests sent to WeChat are kept, and an intent from WeChat answers with [answer].
 */
class WXApiRecorder(private val installed: Boolean = true) {
    val sent = CopyOnWriteArrayList<BaseReq>()
    var answer: BaseResp? = null
    val handledIntents = ArrayList<Intent>()

    /**
     * Every IWXAPI call is dispatched here by method name. Unlisted methods return false when
     * their return type is primitive boolean and null otherwise, because a proxy returning null
     * for a primitive return type throws.
     */
    val api: IWXAPI = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
        when (method.name) {
            "sendReq" -> { sent += args[0] as BaseReq; true }
            "isWXAppInstalled" -> installed
            "handleIntent" -> {
                handledIntents += args[0] as Intent
                // The reply goes to the handler passed as the second argument, and handleIntent
                // returns true only when a reply was set.
                answer?.let { (args[1] as IWXAPIEventHandler).onResp(it) }
                answer != null
            }
            "registerApp" -> true
            else -> if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        }
    } as IWXAPI

    /** Puts this object where the platform classes keep their shared API (a static field `api`). */
    fun installInto(platformClass: Class<*>) {
        // set(null, …) writes the field with no instance, so the field must be static.
        platformClass.getDeclaredField("api").apply { isAccessible = true }.set(null, api)
    }
}
