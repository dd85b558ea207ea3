/*
 * Creates dynamic proxies for service interfaces that PluginChecker marks as plugin classes. Each
 * call is forwarded either to the plugin side through an AIDL binder or, when the plugin
 * environment is unavailable, to the host implementation taken from DubboCenter. The binder is
 * fetched lazily from a content provider query and cached in pluginDubboAidl. release clears the
 * cache so that the next remote call queries again. Remote replies arrive as strings and are
 * converted according to the method's return type.
 */
package com.wellatra.library.groups.pluginsdk.dubbo

import android.net.Uri
import android.view.View
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.dubbo.api.DubboCenter
import com.wellatra.library.groups.plugin.callback.IPluginDubboAidl
import com.wellatra.library.groups.plugin.callback.IPluginEnterCallback
import com.wellatra.library.groups.plugin.callback.PluginChecker
import com.wellatra.library.groups.plugin.callback.PluginDubboInvokeHelp
import com.wellatra.library.groups.plugin.callback.entity.DubboMethod
import com.wellatra.library.groups.pluginsdk.PluginSDK
import com.wellatra.library.groups.pluginsdk.helper.PluginHelper
import com.wellatra.library.groups.spring.adapter.IDubboAdapterInterceptor
import com.wellatra.library.groups.wjson.WJSON
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Describe : 插件环境下dubboApi拦截，转发方法到插件
 */
class DubboAdapterInterceptor : IDubboAdapterInterceptor {

    /**
     * Cached remote handle shared by every proxy this instance creates. It is null until the first
     * query succeeds, and again after release.
     */
    private var pluginDubboAidl: IPluginDubboAidl? = null

    override fun <T : Any?> create(cls: Class<T>): T? {
        // 判断是否为插件类
        val ret = PluginChecker.isPlugin(cls.name)
        // Non-plugin classes get no proxy, so null is returned.
        if (!ret) return null

        // 判断是否为插件环境
        val pluginAvailable = PluginHelper.getInstance().pluginAvailable()
        if (!pluginAvailable) {
            PluginSDK.log("plugin.DubboAdapterInterceptor 不满足插件环境降级为组件化")
            // Drops any cached binder so that a later remote call fetches a fresh one.
            release()
            return null
        }

        return Proxy.newProxyInstance(cls.classLoader, arrayOf(cls), object : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
                // 非插件环境
                if (!PluginHelper.getInstance().pluginAvailable()) {
                    // Availability is checked again on every call because it can change after the
                    // proxy was built. When it is lost, the binder is dropped and the call runs
                    // against the host implementation instead.
                    release()
                    // 调用host内的dubboApi
                    var result: Any? = null
                    try {
                        val concrete = DubboCenter.getInstance().get(cls)
                        if (concrete != null) {
                            // A no-argument method gets null args, so the call is made without
                            // spreading them.
                            if (args == null || args.isEmpty()) {
                                result = method.invoke(concrete)
                            } else {
                                result = method.invoke(concrete, *args)
                            }
                            if (L.isIsDebug()) {
                                PluginSDK.log(
                                    "plugin.DubboAdapterInterceptor 不满足插件环境降级为组件化 ${cls.name}.${method.name}():${method.returnType} result: $result"
                                )
                            }
                        }
                    } catch (e: Throwable) {
                        // Any failure, including an exception thrown by the host implementation,
                        // leaves result as null.
                        e.printStackTrace()
                    }
                    return result
                }

                // A one-element array lets the callback store its value. It is read right after
                // startPluginForwardService returns, so it stays null unless onEnterComplete has
                // already run by then.
                val result = arrayOf<Any?>(null)
                // 先加载插件
                PluginSDK.startPluginForwardService(null, object : IPluginEnterCallback {
                    override fun onEnterComplete() {
                        // 远程调用插件dubboApi
                        result[0] = invokeDubboApi(proxy, method, args)
                    }

                    override fun onShowLoadingView(view: View?) {
                    }

                    override fun onCloseLoadingView() {
                    }

                })
                return result[0]
            }
        }) as T
    }

    /**
     * 远程调用插件DubboApi
     * <p>
     * 将方法的调用转发到插件端，返回值按方法的返回类型转换，其余类型通过{@link WJSON}反序列化
     */
    fun invokeDubboApi(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
        // The binder is fetched only when none is cached.
        if (pluginDubboAidl == null) {
            // binder
            try {
                val application = ApplicationWrapper.aInstance.application
                val uri =
                    Uri.parse("content://${application.packageName}.contentprovider.authority.dynamic/${application.packageName}.pluginsdk.plugin.dubbo.provider")
                val cursor =
                    application.contentResolver.query(uri, null, null, null, null)
                // The binder travels in the cursor extras under the key "binder". A null cursor or
                // missing extras leaves the handle null, and query failures are swallowed below.
                val binder = cursor?.extras?.getBinder("binder")
                pluginDubboAidl = IPluginDubboAidl.Stub.asInterface(binder)
                cursor?.close()
            } catch (e: Throwable) {
            }
        }
        // Without a binder the call yields null.
        if (pluginDubboAidl == null) return null

        // 计算近似的JSON参数
        val calMethodParams = PluginDubboInvokeHelp.calMethodParams(proxy, method, args)

        // 封装方法信息
        val data = DubboMethod().apply {
            this.clsName = method.declaringClass.name
            this.methodName = method.name
            // The generic type name (for example java.util.List<java.lang.String>) is sent, not
            // the raw class.
            this.returnType = method.genericReturnType.typeName
            this.params = calMethodParams
        }

        var result: String? = null
        try {
            result = pluginDubboAidl?.callDubboApi(data)
        } catch (e: Throwable) {
            if (L.isIsDebug()) {
                e.printStackTrace()
            }
            // aidl异常关闭连接
            release()
        }
        // 将返回值转换为正确的返回类型
        if (result.isNullOrEmpty()) return null

        val returnType = method.returnType.name
        // The raw class name is matched by substring, e.g. "java.lang.Integer" contains
        // ".Integer". Primitive names like "int" match no branch and go to WJSON.
        return when {
            returnType.contains(".Float") -> {
                (result as String).toFloat()
            }
            returnType.contains(".Integer") -> {
                (result as String).toInt()
            }
            returnType.contains(".Double") -> {
                (result as String).toDouble()
            }
            // Only the exact text "true" maps to true; anything else is false.
            returnType.contains(".Boolean") -> {
                (result as String) == "true"
            }
            returnType.contains(".String") -> {
                result
            }
            else -> {
                try {
                    // Other types, for example a java.util.List return, are parsed with the
                    // generic type so element types are kept. A parse failure returns null.
                    WJSON.parseObject(result as String, method.genericReturnType)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
            }
        }
    }

    /**
     * Clears only the cached handle; the next invokeDubboApi reconnects through the provider.
     */
    fun release() {
        pluginDubboAidl = null
    }
}
