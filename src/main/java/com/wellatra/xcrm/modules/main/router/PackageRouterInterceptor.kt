/*
 * Route interceptor that can stop navigation based on the package route configuration. Visitors,
 * sessions without a pid, and gray pids always continue. For other sessions, IMainApi decides from
 * the intercept config and the route's URI path whether the route is intercepted.
 */
package com.wellatra.xcrm.modules.main.router

import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IMainApi

/**
 * 非灰度 pid 时按套餐路由配置拦截路由
 */
class PackageRouterInterceptor : IWRouterInterceptor {

    private val iMainApi = DubboAdapter.get(IMainApi::class.java)
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {

        if (iLoginInfo.isVisitor()) {
            wRouterInterceptorCallback.onContinue()
            return
        }

        // let returns Unit when pid is present, so the elvis branch runs only for a missing login
        // or pid.
        iLoginInfo.loginInfo?.pid?.let {} ?: kotlin.run {
            wRouterInterceptorCallback.onContinue()
            return
        }

        // The decision arrives asynchronously, so every outcome must end inside this lambda.
        iLoginInfo.isGrayPid { isGrayPid ->
            if (isGrayPid) {
                wRouterInterceptorCallback.onContinue()
                return@isGrayPid
            }
            val interceptorPackageRoute = iMainApi.interceptorPackageRoute(iMainApi.getInterceptRouteConfig(), wRouteMeta.createUri()?.path)
            // When intercepted, onContinue is not called, so this interceptor does not pass the
            // route on.
            if (interceptorPackageRoute) {
                return@isGrayPid
            } else {
                wRouterInterceptorCallback.onContinue()
            }
        }
    }
}
