/*
 * Checks each route before navigation and may replace its path with the H5 version-tip page. Paths
 * under /h5/ pass through untouched. Other paths are looked up first as page routes, then as
 * action routes. An unresolved path is redirected unless it is an /action/ route whose "param"
 * JSON sets ignoreCompat to true. A resolved path is redirected when its "param" JSON gives a
 * minVersion that ranks above the installed version name.
 */
package com.wellatra.xcrm.modules.main.router

import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.common.util.VersionUtil

/**
 * desc   : 路由表拦截器：校验 兼容版本
 */
class VersionRouterInterceptor : IWRouterInterceptor {

    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
        val uri = wRouteMeta.createUri()
        uri?.path?.let { path ->
            if (path.startsWith("/h5/").not()){
                var className = WRouter.instance.getRouteCls(path)
                if (className == null) {
                    className = WRouter.instance.getActionRouteCls(path)
                }
                if (className == null){//寻找不到匹配的路由跳转到H5版本兼容 提示页面
                    //需要判断是否设置了 跳过校验兼容 参数
                    var ignoreCompat = false
                    // Only action routes can skip the compat redirect. If ignoreCompat is missing
                    // or unreadable, it stays false; any exception from reading it is swallowed.
                    if (path.startsWith("/action/")) {
                        val paramJsonObj = parseParam(wRouteMeta.path)
                        try {
                            ignoreCompat = paramJsonObj.getBooleanValue("ignoreCompat")
                        } catch (e: Exception) {

                        }
                    }
                    if (!ignoreCompat) {
                        L.v("[VersionRouterInterceptor] ${wRouteMeta.path}找不到匹配路由 自动跳转H5版本兼容页")
                        wRouteMeta.path = "/h5/common/version-tip"
                    }
                }else{
                    val paramJsonObj = parseParam(wRouteMeta.path)
                    val minVersion = paramJsonObj["minVersion"]?.toString()
                    if (!minVersion.isNullOrEmpty()) {
                        // If compareVersion ranks the installed version name below minVersion (a
                        // result under zero), the route is rewritten. An absent or empty
                        // minVersion skips the check entirely.
                        if (VersionUtil.compareVersion(AppUtils.getVersionName(), minVersion) < 0) {
                            L.v("[VersionRouterInterceptor] ${wRouteMeta.path}最低版本支持:$minVersion 自动跳转H5版本兼容页")
                            wRouteMeta.path = "/h5/common/version-tip"
                        }
                    }
                }
            }
        }
        // This runs for every route, including rewritten ones, so the interceptor never blocks
        // navigation and only changes where it goes.
        wRouterInterceptorCallback.onContinue()
    }

    /**
     * Takes the "param" query value from the raw route path via UriUtil.getUrlParam and parses it
     * as JSON. A null or empty path, a missing or empty param, or a parse failure all return an
     * empty object, so callers never receive null.
     */
    private fun parseParam(path:String?):WJSONObject{
        if (path.isNullOrEmpty()){
            return WJSONObject()
        }
        val paramsInfo = UriUtil.getUrlParam(path, true)
        val param = paramsInfo["param"] as String?
        if (!param.isNullOrEmpty()){
            try {
                return WJSON.parseWJSONObject(param)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        return WJSONObject()
    }
}
