/*
 * The one method an interceptor calls to pass the route on.
 */
package com.wellatra.library.groups.wrouter.api.interceptors

/**
 * 拦截器放行回调
 */
interface IWRouterInterceptorCallback {
    fun onContinue()
}
