/*
 * Runs a requested method through DubboApiSDK and turns its result into a string for the binder
 * caller. Strings pass through unchanged, Serializable values become JSON via WJSON, and other
 * objects use toString. An exception or a null result gives null.
 */
package com.wellatra.library.groups.pluginsdk.provider

import com.wellatra.library.groups.plugin.callback.IPluginDubboAidl
import com.wellatra.library.groups.plugin.callback.entity.DubboMethod
import com.wellatra.library.groups.wjson.WJSON
import java.io.Serializable

/**
 * 提供插件工程内部Dubbo服务能力AIDL实现者
 */
class DubboAidlImpl : IPluginDubboAidl.Stub() {
    override fun callDubboApi(dubboMethod: DubboMethod): String? {
        // A failed invocation yields null
        val callResult: Any? = try {
            DubboApiSDK.instance.invokeDubboMethod(dubboMethod)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        }
        if (callResult != null) {
            if (callResult is String) {
                return callResult
            }
            // A Serializable result such as a map comes back as its JSON text. If WJSON throws,
            // json stays null and null is returned; there is no fallback to toString.
            if (callResult is Serializable) {
                var json: String? = null
                try {
                    json = WJSON.toJSONString(callResult)
                } catch (throwable: Throwable) {
                }
                return json
            }
            return callResult.toString()
        }
        return null
    }
}
