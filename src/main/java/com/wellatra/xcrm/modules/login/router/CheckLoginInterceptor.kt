/*
 * Gates router navigation on sign-in state. proceed reads a needLogin flag from the route's
 * parameters, which come from the path's "param" query value or from the "data" object in the
 * extMap "param" entry. From that flag it either lets the route through, asks the whitelist, or
 * requires login. checkLoginStatus records the previous and next routes in LoginUtil, parks the
 * route in the shared cacheRouteInfo and opens the login page. A LoginResultEvent on RxBus later
 * resumes that parked route and clears it, so only one pending navigation exists at a time.
 */
package com.wellatra.xcrm.modules.login.router

import android.app.Activity
import android.net.Uri

import com.alibaba.fastjson.JSONObject
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.UriV2Util
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.common.event.LoginResultEvent
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.modules.login.util.LoginUtil

class CheckLoginInterceptor : IWRouterInterceptor {

    private var iLoginInfo: ILoginInfo? = null
    private var webComponent: IWebComponent? = null
    private var mainApi: IMainApi? = null

    init {
        // Every instance subscribes on construction. Each LoginResultEvent reaches
        // navigationContinue, which clears the shared cache whatever the result.
        RxBus.registerCommon(LoginResultEvent::class.java) {
            navigationContinue(it)
        }

        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        webComponent = DubboAdapter.get(IWebComponent::class.java)
        mainApi = DubboAdapter.get(IMainApi::class.java)
    }

    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
        // A null iLoginInfo makes this null rather than true, so the route is treated as not
        // signed in.
        if (iLoginInfo?.hasSignIn() == true) {
            wRouterInterceptorCallback.onContinue()
            return
        }

        val paramObj = parseParam(wRouteMeta)
        // "0" continues, a missing flag consults the whitelist, and "1" forces login. Any other
        // value, such as "2", also continues.
        val needLogin = paramObj["needLogin"]?.toString()

        when {
            (needLogin == "0") -> {
                wRouterInterceptorCallback.onContinue()
                return
            }
            (needLogin == null) -> {
                // The whitelist answers through a callback, so the return below does not wait for
                // its decision.
                CheckLoginRouterWhiteList.containsRouterWhite(wRouteMeta) { containsWhite ->
                    if (containsWhite) {
                        wRouterInterceptorCallback.onContinue()
                    } else {
                        checkLoginStatus(paramObj, wRouteMeta, wRouterInterceptorCallback)
                    }
                }
                return
            }
            (needLogin == "1") -> {
                checkLoginStatus(paramObj, wRouteMeta, wRouterInterceptorCallback)
                return
            }
            else -> {
                wRouterInterceptorCallback.onContinue()
                return
            }
        }
    }

    internal fun checkLoginStatus(paramObj: WJSONObject,
                                  wRouteMeta: WRouteMeta,
                                  wRouterInterceptorCallback: IWRouterInterceptorCallback
    ) {
        // This runs again because the whitelist branch can reach here later, when sign-in state
        // may have changed.
        if (iLoginInfo?.hasSignIn() == true) {
            wRouterInterceptorCallback.onContinue()
            return
        }

        dealPreRoute(paramObj, wRouteMeta)

        // Any earlier parked route is dropped first. When loginAfterContinue is false, nothing is
        // cached and this class never calls the callback for this route.
        cacheRouteInfo = null
        var loginAfterContinue = true
        paramObj["loginAfterContinue"]?.let {
            // toBoolean is true only for "true" in any letter case. A value of "false", "1" or
            // "yes" gives false.
            loginAfterContinue = it.toString().toBoolean()
        }
        if (loginAfterContinue) {
            cacheRouteInfo = RouteInfo(paramObj, wRouteMeta, wRouterInterceptorCallback)
        }

        log("CheckLoginInterceptor.checkLoginStatus====>跳转登录页>>>${wRouteMeta.path}" +
                "  preRoute: ${LoginUtil.preRoute}" +
                "  preRunRoute: ${LoginUtil.preRunRoute}")
        // The lambda is empty because navigation resumes through the LoginResultEvent handled in
        // navigationContinue.
        iLoginInfo?.goToLoginPage {

        }
    }

    /**
     * 处理前 后路由数据
     */
    private fun dealPreRoute(paramObj: WJSONObject, wRouteMeta: WRouteMeta) {
        try {
            var preRoute = paramObj["preRoute"]?.toString()
            // Without an explicit preRunRoute, the route being intercepted counts as the one to
            // run after login.
            val preRunRoute =  paramObj["preRunRoute"]?.toString() ?: wRouteMeta.path

            if (preRoute.isNullOrEmpty()) {
                ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity?.let {
                    /*
                    处理前路由
                     */
                    //普通页面路由页面
                    preRoute = WRouter.instance.getRoutePath(it.javaClass)
                    if (preRoute.isNullOrEmpty()) {
                        preRoute = it.javaClass.name
                    }

                    //H5页面
                    if (preRoute == "/web/index") {
                        val url = webComponent?.getCurrLoadUrlByWebAc(it)
                        if (!url.isNullOrEmpty()) {
                            try {
                                val uri = Uri.parse(url)
                                preRoute = uri?.path
                            } catch (e: Throwable) {
                                if (L.isIsDebug()) e.printStackTrace()
                            }
                        }
                    }

                    //主页面
                    if (preRoute == "/main/index") {
                        val tabRoute = mainApi?.getCurrTabRoute()
                        if (!tabRoute.isNullOrEmpty()) {
                            preRoute = tabRoute
                        }
                    }
                }
            }
            // A null route is stored as an empty string.
            LoginUtil.preRoute = preRoute ?: ""
            LoginUtil.preRunRoute = preRunRoute ?: ""
        } catch (t: Throwable) {
            // On any failure LoginUtil keeps its previous values.
            t.printStackTrace()
        }
    }

    /**
     * Holds what is needed to resume one intercepted navigation after login.
     */
    private class RouteInfo (var paramObj: WJSONObject? = null,
            var wRouteMeta:WRouteMeta? = null,
            var wRouterInterceptorCallback: IWRouterInterceptorCallback? = null)

    private fun navigationContinue(event: LoginResultEvent) {
        /**
         * The shared field is copied to a local so that it can be smart-cast after the null check.
         */
        val cacheRouteInfo = cacheRouteInfo
        /**
         * A failed login only releases the cache, so the parked callback is never continued.
         */
        if (cacheRouteInfo != null && event.result) {
            var loginAfterContinue = true
            cacheRouteInfo.paramObj?.let {
                it["loginAfterContinue"]?.let {
                    loginAfterContinue = it.toString().toBoolean()
                }
            }
            if (loginAfterContinue) {
                // The resumed route receives loginResult, which is always true here, in its
                // extMap.
                cacheRouteInfo.wRouteMeta?.extMap?.put("loginResult", event.result)
                cacheRouteInfo.wRouterInterceptorCallback?.onContinue()
            }
        }
        release()
    }

    private fun parseParam(wRouteMeta: WRouteMeta): WJSONObject {
        val path = wRouteMeta.path
        if (path.isNullOrEmpty()) {
            return WJSONObject()
        }

        // A "param" in the path query wins. If it fails to parse, the result is an empty object,
        // and extMap is not consulted.
        var param: String? = UriV2Util.getUrlParam(path, true)["param"] as String?
        if (!param.isNullOrEmpty()) {
            try {
                return WJSON.parseWJSONObject(param)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        else {
            // Here the options must sit under a "data" key, as the example below shows. Only that
            // inner object is returned.
            param = wRouteMeta.extMap["param"]?.toString()
            if (!param.isNullOrEmpty()) {
                //param: {"data": {"loginAfterContinue" : "false" } }
                try {
                    val data = WJSON.parseWJSONObject(param).getJSONObject("data")?.toJSONString()
                    if (!data.isNullOrEmpty()) {
                        return WJSON.parseWJSONObject(data)
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }
        return WJSONObject()
    }

    private fun log(msg: String) {
        RemoteLogWrapper.logI("CheckLoginInterceptor", msg)
    }

    /**
     * cacheRouteInfo lives in the companion, so all interceptor instances share one pending route.
     */
    companion object {
        @JvmStatic
        private var cacheRouteInfo:RouteInfo? = null

        private fun release() {
            cacheRouteInfo = null
        }
    }
}
