/*
 * Turns the JSON text kept under the key "param" into a WJSONObject or a typed object, and returns
 * null instead of throwing. The String overloads take the text directly. The Intent and Bundle
 * overloads first read the "param" extra and return null when it is missing or empty. Every method
 * catches any Throwable from WJSON: parseWJSONObject drops it silently, while the parseRouteParam
 * overloads print its stack trace before returning null.
 */
package com.wellatra.xcrm.common.route

import android.content.Intent
import android.os.Bundle

import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wjson.WTypeReference

import kotlin.jvm.JvmStatic

/**
 * Description:解析路由参数Bundle中参数param用于各场景下的参数解析
 */
object RouteParamUtil {

    @JvmStatic
    fun parseWJSONObject(paramStr: String?): WJSONObject? {
        // A null string skips the block and reaches the final return null; a parse failure is
        // swallowed without logging.
        paramStr?.let {
            return try {
                WJSON.parseWJSONObject(it)
            } catch (e: Throwable) {
                null
            }
        }
        return null
    }

    @JvmStatic
    fun <T> parseRouteParam(paramStr: String?, cls: Class<T>): T? {
        // An empty string is not filtered here, unlike in the Intent and Bundle overloads, and
        // goes straight to WJSON; any failure is printed and turned into null.
        paramStr?.let {
            try {
                return WJSON.parseObject(it, cls)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return null
    }

    @JvmStatic
    fun <T> parseRouteParam(intent: Intent?, cls: Class<T>): T? {
        intent?.let {
            try {
                val paramStr = it.getStringExtra("param")
                // A missing extra and an empty string both end here, so a caller cannot tell
                // either of them apart from a parse failure.
                if (paramStr.isNullOrEmpty()) {
                    return null
                } else {
                    return WJSON.parseObject(paramStr, cls)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return null
    }

    @JvmStatic
    fun <T> parseRouteParam(intent: Intent?, wTypeReference: WTypeReference<T>): T? {
        intent?.let {
            try {
                val paramStr = it.getStringExtra("param")
                if (paramStr.isNullOrEmpty()) {
                    return null
                } else {
                    // Unlike the Class overloads, this one takes a WTypeReference, whose anonymous
                    // subclass records the full generic type to parse into.
                    return WJSON.parseObject(paramStr, wTypeReference)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return null
    }

    @JvmStatic
    fun <T> parseRouteParam(bundle: Bundle?, cls: Class<T>): T? {
        bundle?.let {
            try {
                val paramStr = it.getString("param")
                if (paramStr.isNullOrEmpty()) {
                    return null
                } else {
                    return WJSON.parseObject(paramStr, cls)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return null
    }

    @JvmStatic
    fun <T> parseRouteParam(bundle: Bundle?, wTypeReference: WTypeReference<T>): T? {
        bundle?.let {
            try {
                val paramStr = it.getString("param")
                if (paramStr.isNullOrEmpty()) {
                    return null
                } else {
                    return WJSON.parseObject(paramStr, wTypeReference)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return null
    }

}
