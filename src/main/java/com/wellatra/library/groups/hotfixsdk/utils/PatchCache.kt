/*
 * Persists patch state in PatchSP preferences. The last successfully loaded PatchCacheInfo is
 * stored as JSON under one key, and failure flags under keys built from the app version name and
 * patch version. Every method catches its own errors, so callers get a log, false or null instead
 * of an exception.
 */
package com.wellatra.library.groups.hotfixsdk.utils

import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.hotfixsdk.netwrok.PatchCacheInfo
import com.wellatra.library.groups.wjson.WJSON

object PatchCache {
    private var CACHE_KEY = "TINKER_PATCH_INFO"
    private val patchPreferences: PatchSP by lazy { PatchSP() }

    /**
     * 缓存补丁信息
     */
    fun storePatchInfo(patchCacheInfo: PatchCacheInfo) {
        try {
            val json = WJSON.toJSONString(patchCacheInfo)
            patchPreferences.store(CACHE_KEY, json)
        } catch (e: Throwable) {
            HFLog.d("缓存补丁信息失败" + e.message)
        }
    }

    /**
     * 记录补丁加载失败
     */
    fun storePatchInfoError(patchCacheInfo: PatchCacheInfo) {
        try {
            // Because the app version name is part of the key, a flag set under one app version is
            // not seen after the version name changes.
            val key = "__PATCH_ERROR_LIST_${AppUtils.getVersionName()}_${patchCacheInfo.patchVersion}__"
            patchPreferences.store(key, "1")
        } catch (e: Throwable) {
            HFLog.d("缓存补丁信息失败" + e.message)
        }
    }

    /**
     * 补丁信息是否有错误记录
     */
    fun checkPatchInfoError(version: String?): Boolean {
        return try {
            // This must match the key built in storePatchInfoError, and a null version becomes the
            // text null in the key.
            val key = "__PATCH_ERROR_LIST_${AppUtils.getVersionName()}_$version${"__"}"
            patchPreferences.getString(key) == "1"
        } catch (e: Throwable) {
            HFLog.d("读取补丁信息失败" + e.stackTraceToString())
            false
        }
    }

    /**
     * 获取补丁信息
     */
    fun getPatchInfo(): PatchCacheInfo? {
        try {
            val json = patchPreferences.getString(CACHE_KEY)
            if (json.isNullOrEmpty().not()) {
                return WJSON.parseObject(json, PatchCacheInfo::class.java)
            }
        } catch (e: Throwable) {

        }
        return null
    }

    fun clear(){
        // Only the loaded-patch info is removed; error flags stay in place.
        patchPreferences.remove(CACHE_KEY)
    }


}
