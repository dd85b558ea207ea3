/*
 * For fragment routes, looks up the class registered under the URI path in WRouter's routeMap,
 * builds the fragment with the route's bundle, stores it as the route target and tells the
 * navigation listener. Other routes are passed on unchanged.
 */
package com.wellatra.library.groups.wrouter.api.interceptors

import androidx.fragment.app.Fragment
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter

class FragmentInterceptor : IWRouterInterceptor {
    /**
     * 动态加载fragment
     */
    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
        if (wRouteMeta.isFragmentRouter()) {
            try {
                val routeMap = WRouter.getInstance().routeMap
                // A missing registration gives null here, so the !! below throws; the catch then
                // reports onNavigationError.
                val clazz = routeMap[wRouteMeta.createUri()?.path] as Class<*>?
                val clazzName = clazz!!.name
                val fragment = Fragment.instantiate(ApplicationWrapper.getAInstance().application, clazzName, wRouteMeta.bundle)
                // Fragment routes never call onContinue(), so the chain stops here and run()
                // returns this target.
                wRouteMeta.target = fragment
                if (wRouteMeta.iNavigationListener != null) {
                    wRouteMeta.iNavigationListener!!.onNavigationTSuccess(fragment)
                }
            } catch (t: Throwable) {
                if(wRouteMeta.iNavigationListener!=null){
                    wRouteMeta.iNavigationListener!!.onNavigationError()
                }
                if (L.isIsDebug()) {
                    t.printStackTrace()
                }
            }
        } else {
            wRouterInterceptorCallback.onContinue()
        }
    }
}
