/*
 * Copies the route path and the URI query parameters into the route's bundle, creating the bundle
 * if it is missing, so later steps and the target receive them. It always continues, even when
 * parsing fails.
 */
package com.wellatra.library.groups.wrouter.api.interceptors

import android.os.Bundle
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter
import java.net.URLDecoder

class UriParamInterceptor : IWRouterInterceptor {
    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
        //参数解析
        if (wRouteMeta.bundle == null) {
            wRouteMeta.bundle = Bundle()
        }
        // Written before the query is parsed, so a query parameter named wrouterRoutePath replaces
        // this value.
        wRouteMeta.bundle?.putString("wrouterRoutePath", wRouteMeta.path)
        try {
            //解析参数
            val uri = wRouteMeta.createUri()
            if (uri != null) {
                val set = uri.queryParameterNames
                if (!set.isNullOrEmpty()) {
                    val it = set.iterator()
                    while (it.hasNext()) {
                        val k: String = it.next()
                        val value = uri.getQueryParameter(k)
                        // Keys with empty values are skipped: for ?id=5&name= only id=5 is stored.
                        if (value.isNullOrEmpty()) {
                            continue
                        }
                        if (wRouteMeta.decodeParamValue) {
                            try {
                                // With decoding on, the value is passed through URLDecoder as
                                // UTF-8; if that throws, the key is left out of the bundle.
                                wRouteMeta.bundle?.putString(k, URLDecoder.decode(value, "UTF-8"))
                            } catch (e: Throwable) {
                            }
                        } else {
                            wRouteMeta.bundle?.putString(k, value)
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            WRouter.getInstance().log("参数解析失败：" + t.message)
        }
        wRouterInterceptorCallback.onContinue()
    }
}
