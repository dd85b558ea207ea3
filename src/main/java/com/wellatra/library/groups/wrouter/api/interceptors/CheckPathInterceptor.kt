/*
 * Lets a route go further down the chain only if its path is non-empty and createUri() can build a
 * URI from it.
 */
package com.wellatra.library.groups.wrouter.api.interceptors

import android.text.TextUtils
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter

class CheckPathInterceptor : IWRouterInterceptor {
    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
        if (TextUtils.isEmpty(wRouteMeta.path)) {
            WRouter.getInstance().log("路由为空")
            // Returning without onContinue() ends the chain, so no later interceptor runs for this
            // route.
            return
        }
        if (wRouteMeta.createUri() == null) {
            WRouter.getInstance().log("路由 " + wRouteMeta.path + " 不规范")
            return
        }
        wRouterInterceptorCallback.onContinue()
    }
}
