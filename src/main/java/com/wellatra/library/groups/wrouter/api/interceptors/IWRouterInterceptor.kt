/*
 * Single-method contract: proceed gets the route and the callback that lets the chain move on.
 */
package com.wellatra.library.groups.wrouter.api.interceptors

import com.wellatra.library.groups.wrouter.api.WRouteMeta

/**
 * 路由拦截器：[WRouterInterceptorChain] 依次调用 proceed；
 * 调用 [IWRouterInterceptorCallback.onContinue] 交给下一个拦截器，不调用则路由到此为止
 */
interface IWRouterInterceptor {
    fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback)
}
