/*
 * Keeps one PluginCacheInfo as a JSON string under a fixed preference key, plus flag entries whose
 * presence alone records state. storePluginInfo must run before storePluginError, because the
 * error key is built from the cached record's name and version.
 */
package com.wellatra.library.groups.pluginsdk.helper.utils

import com.wellatra.library.groups.pluginsdk.PluginSDK
import com.wellatra.library.groups.pluginsdk.helper.sp.PluginSP
import com.wellatra.library.groups.wjson.WJSON

object PluginCacheUtils {

    private var CACHE_KEY = "app_plugin_info"
    private val sp by lazy {
        PluginSP()
    }


    fun storePluginInfo(cacheInfo: PluginCacheInfo) {
        try {
            val json = WJSON.toJSONString(cacheInfo)
            sp.store(CACHE_KEY, json)
        } catch (e: Throwable) {
            PluginSDK.log("缓存失败" + e.message)
        }


    }

    fun getPluginInfo(): PluginCacheInfo? {
        try {
            val json = sp.getString(CACHE_KEY)
            // An empty stored string counts as no record, and any parse failure is swallowed, so
            // both cases return null.
            if (json.length > 0) {
                return WJSON.parseObject(json, PluginCacheInfo::class.java)
            }
        } catch (e: Throwable) {

        }
        return null
    }
    fun storeDelCache(key: String){
        sp.store(key,"1")
    }

    fun storePluginError() {
        val pluginInfo = getPluginInfo();
        if (pluginInfo != null) {
            // For example, name "demo" and version "1.2" give the key "demo-1.2-load-error"; a
            // null field becomes the text "null".
            sp.store(pluginInfo.pluginName+"-"+pluginInfo.pluginVersion+"-load-error", "1")
        }
    }

    fun pluginHasError(pluginCacheInfo: PluginCacheInfo): Boolean {
        return !sp.getString(pluginCacheInfo.pluginName+"-"+pluginCacheInfo.pluginVersion+"-load-error").isNullOrEmpty()
    }

    fun hasKey(key: String):Boolean{
        val getStr = sp.getString(key)
        return getStr != null
    }

    fun clear() {
        // Only the record is removed; load-error keys and keys from storeDelCache stay in place.
        sp.remove(CACHE_KEY)
    }
}
