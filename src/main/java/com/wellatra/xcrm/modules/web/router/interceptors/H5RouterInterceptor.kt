/*
 * Rewrites every route whose path begins with "/h5/" into the "/web/index" route and adds a "url"
 * bundle entry. The URL is built from the WebViewSdk scheme and host plus "/page?param=" and a
 * JSON object holding the type, the page name and the page URL. Every route, rewritten or not, is
 * continued.
 */
package com.wellatra.xcrm.modules.web.router.interceptors

import android.os.Bundle
import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.webviewsdk.WebViewSdk
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback

/**
 * description : h5页面的路由拦截处理
 */
class H5RouterInterceptor : IWRouterInterceptor {
    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
        val path = wRouteMeta.createUri()?.path
        if (null != path && path.startsWith("/h5/")) {//h5页面的路由处理
            // Query parameters are read from the original path, which the next lines overwrite.
            val params = UriUtil.getUrlParam(wRouteMeta.path, false)
            var paramUTF8 = ""
            if (null != params) {
                // Without a "param" query value, pageURL ends with a bare "/".
                paramUTF8 = params["param"] ?: ""
            }
            wRouteMeta.path = "/web/index"
            var bundle = wRouteMeta.bundle
            if (null == bundle) {
                bundle = Bundle()
            }
            val arr = path.split("/").toTypedArray()
            val paramMap: MutableMap<String, Any?> = LinkedHashMap()
            paramMap["type"] = "H5"
            paramMap["pageName"] = arr[2]
            // For "/h5/abc/list" with param "x", this gives "/abc/list/x".
            paramMap["pageURL"] = path.replaceFirst("/h5", "") + "/" + paramUTF8
            bundle.putString("url", WebViewSdk.getInstance().scheme + WebViewSdk.getInstance().host + "/page?param=" + WJSON.toJSONString(paramMap))
            wRouteMeta.bundle = bundle
        }
        wRouterInterceptorCallback.onContinue()
    }
}
