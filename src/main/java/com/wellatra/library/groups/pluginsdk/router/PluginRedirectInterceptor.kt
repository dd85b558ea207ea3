/*
 * Decides for each route whether WRouter continues normally or hands navigation to plugin
 * forwarding in PluginSDK. When the plugin environment is unavailable, every route continues as an
 * ordinary component route. Otherwise the path of the URI built from the route is checked with
 * PluginChecker. Plugin paths are forwarded, and all other paths continue.
 */
package com.wellatra.library.groups.pluginsdk.router

import com.wellatra.library.groups.plugin.callback.PluginChecker
import com.wellatra.library.groups.pluginsdk.PluginSDK
import com.wellatra.library.groups.pluginsdk.helper.PluginHelper
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback

/**
 * WRouter 插件工程路由分发到插件的统一拦截处
 */
class PluginRedirectInterceptor : IWRouterInterceptor {
    override fun proceed(
        wRouteMeta: WRouteMeta,
        wRouterInterceptorCallback: IWRouterInterceptorCallback
    ) {
        if (!PluginHelper.getInstance().pluginAvailable()) {
            PluginSDK.log("plugin.PluginRedirectInterceptor 不满足插件环境降级为组件化")
            wRouterInterceptorCallback.onContinue()
            return
        }
        PluginSDK.log("plugin.PluginRedirectInterceptor routePath: ${wRouteMeta.path}")
        val uri = wRouteMeta.createUri()
        val path = uri?.path
        // A null or empty path returns without calling onContinue, so this route is neither
        // continued nor forwarded.
        if (path.isNullOrEmpty()) {
            return
        }
        if (PluginChecker.isPlugin(path)) {
            PluginSDK.log("plugin.PluginRedirectInterceptor 检测到插件路由>>>开始启动插件转发服务 routePath: ${wRouteMeta.path}")
            // The forwarding branch never calls onContinue, so WRouter's own navigation for this
            // route stops here.
            PluginSDK.tryPluginRouteForward(wRouteMeta)
        } else {
            wRouterInterceptorCallback.onContinue()
        }
    }

}
