/*
 * Rewrites routes under "/h5/" to the generic web page "/web/index", packing page name, path and
 * query param into a JSON-encoded url. In debug mode it also sends a "/web/index" request whose
 * url starts with "/h5/" back to that route.
 */
package com.wellatra.library.groups.webviewsdk.interceptors

import android.os.Bundle
import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.webviewsdk.WebViewSdk
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback

class H5RouterInterceptor : IWRouterInterceptor {

    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
        val path = wRouteMeta.createUri()?.path
        // This debug branch navigates anew and returns without onContinue, so the original route
        // is dropped.
        if ((WebViewSdk.getInstance().isDebugMode && path == "/web/index")) {
            val url = wRouteMeta.bundle?.getString("url")
            //debug 模式，H52RN 的跳转，也走/web/index 统一处理。
            if (!url.isNullOrEmpty() && url.startsWith("/h5/")) {
                WRouter.getInstance().build(url).navigation()
                return
            }
        }

        if (!path.isNullOrEmpty() && path.startsWith("/h5/")) {
            // Only the "param" query value is kept; it becomes an empty string when absent.
            val s = UriUtil.getUrlParam(wRouteMeta.path, false)?.get("param") ?: ""
            wRouteMeta.path = "/web/index"
            val bundle = wRouteMeta.bundle ?: Bundle()
            val split = path.split("/")
            val map = mutableMapOf<String, String>()
            map["type"] = "H5"
            // A path starting with "/h5/" always splits into at least three parts. For example,
            // "/h5/order/detail" gives "", "h5", "order", "detail", so pageName is "order".
            map["pageName"] = split[2]
            // For the same path with param "abc", this gives "/order/detail/abc". With no param it
            // ends in a trailing slash.
            map["pageURL"] = path.replaceFirst("/h5", "") + "/" + s

            bundle.putString("url", "${WebViewSdk.getInstance().scheme}${WebViewSdk.getInstance().host}/page?param=${WJSON.toJSONString(map)}")
            wRouteMeta.bundle = bundle
        }
        wRouterInterceptorCallback.onContinue()
    }
}
