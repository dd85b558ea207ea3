/*
 * Final interceptor that hands every route it receives to its host action.
 */
package com.wellatra.library.groups.wrouter.api.interceptors

import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.actions.activity.IWRouterActivityAction

/**
 * 链尾拦截器：Fragment 与行为路由已在前面处理完，剩下的页面路由由宿主 action 启动 Activity
 * （未注册的路由由 action 记日志并回调 onNavigationError）
 */
class GoRouterInterceptor(private val wRouterAction: IWRouterActivityAction) : IWRouterInterceptor {
    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
        // onContinue is never called, so no interceptor after this one runs.
        wRouterAction.startActivity(wRouteMeta)
    }
}
