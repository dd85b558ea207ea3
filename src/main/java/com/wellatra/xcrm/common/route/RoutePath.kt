package com.wellatra.xcrm.common.route

import android.net.Uri

import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject

/**
 * 路由参数为单独存在时，可通过该方法添加
 */
fun String.addRouteParam(name: String, value: Any?): String {
    // A null value leaves the route unchanged rather than writing a null key.
    if (value == null) return this
    var wjsonObject: WJSONObject? = null
    val urlMap: MutableMap<String, String> =
        UriUtil.getUrlParam(this, true)
    // Existing param JSON is merged, so chained calls accumulate keys instead of replacing earlier
    // ones.
    if (!urlMap.isEmpty()) {
        val param = urlMap["param"]
        if (!param.isNullOrEmpty()) {
            try {
                wjsonObject = WJSON.parseWJSONObject(param)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    // Starts a fresh object when there was no param or it failed to parse.
    wjsonObject = wjsonObject ?: WJSONObject()
    wjsonObject[name] = value

    // Only the path is kept; query parameters other than "param" are dropped when the route is
    // rebuilt.
    val path = Uri.parse(this).path
    return RoutePath.withParam(path ?: "", wjsonObject)
}
