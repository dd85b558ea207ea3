/*
 * Sends follow-creation routes to the H5 follow-create page unless the decoded param sets isMould
 * to false, and continues every route exactly once.
 */
package com.wellatra.xcrm.modules.client.router

import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.common.route.RoutePath

class ClientFollowRedirectRouterIntercept : IWRouterInterceptor {

    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptoCallback: IWRouterInterceptorCallback) {

        val param = parseParam(wRouteMeta.path)

        // apply returns the non-null path itself, so the elvis branch runs only when path is null.
        wRouteMeta.path?.apply {

            // An absent isMould counts as true, so only an explicit false keeps the original page.
            val isMould = param.getBoolean("isMould") ?: true

            if (startsWith("/client/private/createfollow") && isMould) {
                // The whole decoded param is carried over, so
                // "/client/private/createfollow?param={"id":5}" becomes the follow-create route
                // built with {"id":5}.
                wRouteMeta.withPath(RoutePath.withParam("/h5/client/follow-create", param))
                wRouterInterceptoCallback.onContinue()
            } else {
                wRouterInterceptoCallback.onContinue()
            }
        }?:wRouterInterceptoCallback.onContinue()
    }

    /**
     * Decodes the "param" query value as JSON, and an empty path, a missing value or a parse
     * failure all give an empty object.
     */
    private fun parseParam(path: String?): WJSONObject {

        if (path.isNullOrEmpty()) {
            return WJSONObject()
        }
        val urlParam = UriUtil.getUrlParam(path, true)["param"] as String?
        if (!urlParam.isNullOrEmpty()) {
            try {
                return WJSON.parseWJSONObject(urlParam)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return WJSONObject()
    }
}
