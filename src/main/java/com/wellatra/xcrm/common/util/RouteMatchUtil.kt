/*
 * Checks whether a target route fits a configured route pattern. Both are split at ?param=, the
 * paths must be equal, and the JSON after the marker is compared key by key. Only the pattern's
 * keys are checked, so extra keys in the target are allowed. The AuthInterceptInfo overload adds a
 * functionCode shortcut, an appstage rename, an appignore list and wildcard values.
 */
package com.wellatra.xcrm.common.util

import com.alibaba.fastjson.JSONArray
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.model.AuthInterceptInfo
import java.net.URLDecoder

object RouteMatchUtil {

    @JvmStatic
    fun match(matchRoute: String, targetRoute: String): Boolean {
        if (matchRoute.isEmpty() || targetRoute.isEmpty()) {
            return false
        }
        // 分割参数部分
        val matchParams = matchRoute.split("?param=")
        // 目标route参数部分
        val targetParams = targetRoute.split("?param=")
        // path参数不一致 直接返回false
        if (matchParams[0] != targetParams[0]) {
            return false
        }
        // 获取匹配代码对应的参数json，没有参数则为{}
        val matchParamsJson = if (matchParams.size > 1) matchParams[1] else "{}"
        // Only the target's parameters are URL-decoded; the pattern's JSON is parsed as written.
        val targetParamsJson = URLDecoder.decode(if (targetParams.size > 1) targetParams[1] else "{}", "UTF-8");
        val matchMap = WJSON.parseWJSONObject(matchParamsJson)
        val targetMap = WJSON.parseWJSONObject(targetParamsJson)
        // 匹配map不为空时循环判断
        for (key in matchMap.keys) {
            // For example, pattern a?param={"id":1} matches target a?param={"id":1,"x":2}, but not
            // a target that has no id.
            if (matchMap.get(key) != targetMap.get(key)) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun match(config: AuthInterceptInfo, targetRoute: String): Boolean {
        val configRoute = config.route
        if (configRoute.isNullOrEmpty() || targetRoute.isEmpty()) {
            return false
        }
        // 分割参数部分
        val matchParams = configRoute.split("?param=")
        // 目标route参数部分
        val targetParams = targetRoute.split("?param=")
        // path参数不一致 直接返回false
        if (matchParams[0] != targetParams[0]) {
            return false
        }
        // 获取匹配代码对应的参数json，没有参数则为{}
        val matchParamsJson = if (matchParams.size > 1) matchParams[1] else "{}"
        val targetParamsJson = URLDecoder.decode(if (targetParams.size > 1) targetParams[1] else "{}", "UTF-8");
        val matchMap = WJSON.parseWJSONObject(matchParamsJson)
        val targetMap = WJSON.parseWJSONObject(targetParamsJson)
        // When the target carries a functionCode, it alone decides the result, and the pattern's
        // parameters are not compared.
        if(targetMap.get("functionCode") != null){
            return targetMap.get("functionCode") == config.functionCode
        }
        //兼容原appstage拦截
        if (matchMap.get("appstage")!=null && matchMap.get("stage") == "%s"){
            matchMap["stage"] = matchMap.get("appstage")
            matchMap.remove("appstage")
        }
        //去除忽略检查
        if(matchMap.get("appignore")!=null){
            // For example, appignore a,b removes keys a and b, along with appignore itself, before
            // the comparison.
            val ignoreRouteParams = matchMap.remove("appignore")?.toString()?.split(",")
            if(!ignoreRouteParams.isNullOrEmpty()){
                for(param in ignoreRouteParams){
                    matchMap.remove(param)
                }
            }
        }
        // 匹配map不为空时循环判断
        for (key in matchMap.keys) {
            // A %s value or a JSONArray value accepts any target value, including a missing key.
            if (matchMap.get(key) != "%s" && matchMap.get(key) !is JSONArray  && matchMap.get(key) != targetMap.get(key)) {
                return false
            }
        }
        return true
    }
}
