/*
 * Logs the route path tagged with msg, then always continues; the chain adds it with "before" and
 * "after" tags around the registered interceptors when debug logging is on.
 */
package com.wellatra.library.groups.wrouter.api.interceptors

import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter

class LogInterceptor (var msg : String): IWRouterInterceptor {

    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
      WRouter.getInstance().log("LogInterceptor."+msg+": "+wRouteMeta.path)
       wRouterInterceptorCallback.onContinue()
    }
}
