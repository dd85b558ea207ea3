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
            val temp = WJSON.toJSONString(cacheInfo)
            sp.store(CACHE_KEY, temp)
        } catch (e: Throwable) {
            PluginSDK.log("缓存失败" + e.message)
        }


    }

    fun getPluginInfo(): PluginCacheInfo? {
        try {
            val temp = sp.getString(CACHE_KEY)
            if (temp.length > 0) {
                return WJSON.parseObject(temp, PluginCacheInfo::class.java)
            }
        } catch (e: Throwable) {

        }
        return null
    }
    fun storeDelCache(key: String){
        sp.store(key,"1")
    }

    fun storePluginError() {
        val cn = getPluginInfo();
        if (cn != null) {
            sp.store(cn.pluginName+"-"+cn.pluginVersion+"-load-error", "1")
        }
    }

    fun pluginHasError(pluginCacheInfo: PluginCacheInfo): Boolean {
        val hasError = !sp.getString(pluginCacheInfo.pluginName+"-"+pluginCacheInfo.pluginVersion+"-load-error").isNullOrEmpty()
        return hasError
    }

    fun hasKey(key: String):Boolean{
        val getStr = sp.getString(key)
        return getStr != null
    }

    fun clear() {
        sp.remove(CACHE_KEY)
    }
}
