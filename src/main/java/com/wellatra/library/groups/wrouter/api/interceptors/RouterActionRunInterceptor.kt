/*
 * For action routes, finds the class registered under the URI path in WRouter's actionRouteMap and
 * creates it through its no-argument constructor. If it implements IWRouterAction, doAction runs
 * with the activity action's context, the bundle and extMap. Other routes continue down the chain.
 */
package com.wellatra.library.groups.wrouter.api.interceptors

import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.library.groups.wrouter.api.actions.activity.IWRouterActivityAction

/**
 * 业务action触发器，若为业务action路由，反射触发
 */
class RouterActionRunInterceptor(private val iwRouterAction: IWRouterActivityAction) : IWRouterInterceptor {
    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
        if (wRouteMeta.isActionRouter()) {
            val routeMap = WRouter.getInstance().actionRouteMap
            val clazz = routeMap[wRouteMeta.createUri()?.path] as Class<*>?
            if (clazz == null) {
                WRouter.getInstance().log("行为路由 " + wRouteMeta.path + " 没有注册")
                // An unregistered action stops the chain without calling the navigation listener.
                return
            }
            try {
                // A class that is not an IWRouterAction is still created but does nothing, and
                // success is still reported below.
                clazz.getDeclaredConstructor()?.newInstance()?.let {
                    if (it is IWRouterAction) {
                        it.doAction(iwRouterAction.getContext(), wRouteMeta.bundle, wRouteMeta.extMap)
                    }
                }
                wRouteMeta.iNavigationListener?.onNavigationSuccess()
            } catch (t: Throwable) {
                WRouter.getInstance().log("行为路由初始化失败")
                t.printStackTrace()
                wRouteMeta.iNavigationListener?.onNavigationError()
            }
        } else {
            wRouterInterceptorCallback.onContinue()
        }
    }

}
