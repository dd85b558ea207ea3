/*
 * Receives Tinker's patch result in a service and stops the patch process. It then builds a
 * PatchCacheInfo from the patch file path and version. On the main thread it stores that info as
 * the loaded patch on success, or records it as failed otherwise. A null info, from a path or
 * version that could not be parsed, makes both outcomes store nothing.
 */
package com.wellatra.library.groups.hotfixsdk.tinker.service

import android.content.Context
import android.os.Handler
import com.tencent.tinker.lib.service.DefaultTinkerResultService
import com.tencent.tinker.lib.service.PatchResult
import com.tencent.tinker.lib.util.TinkerServiceInternals
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.hotfixsdk.netwrok.PatchCacheInfo
import com.wellatra.library.groups.hotfixsdk.utils.HFLog
import com.wellatra.library.groups.hotfixsdk.utils.PatchCache

class CustomTinkerResultService : DefaultTinkerResultService() {
    private val TAG = "Tinker.CustomTinkerResultService"

    private fun log(msg: String) {
        HFLog.d("$TAG $msg")
    }

    override fun onPatchResult(result: PatchResult?) {
        if (result == null) {
            log("DefaultTinkerResultService received null result!!!!")
            return
        }
        log("DefaultTinkerResultService received a result: $result")
        //first, we want to kill the recover process
        val context: Context = applicationContext
        TinkerServiceInternals.killTinkerPatchServiceProcess(context)
        val handler = Handler(mainLooper)
        // The info is parsed here on the service's thread, and only the store calls are posted to
        // the main looper.
        val info = getPatchCacheInfo(result)
        handler.post {
            if (result.isSuccess) {
                loadSucceeded(info)
                log("补丁加载成功！info: $info")
            } else {
                loadFailed(info)
                log("补丁加载失败！！！info: $info")
            }
        }
    }

    /**
     * 加载成功
     */
    fun loadSucceeded(patchCacheInfo: PatchCacheInfo?) {
        patchCacheInfo?.let {
            PatchCache.storePatchInfo(patchCacheInfo)
        }
    }

    /**
     * 加载失败
     */
    fun loadFailed(patchCacheInfo: PatchCacheInfo?) {
        patchCacheInfo?.let {
            PatchCache.storePatchInfoError(patchCacheInfo)
        }
    }

    /**
     * 解析补丁数据，生成缓存数据
     */
    fun getPatchCacheInfo(result: PatchResult): PatchCacheInfo? {
        try {
            val path = result.rawPatchFilePath;
            // For a path such as /sdcard/p/hotfix_42.apk the name is hotfix_42 and the id is 42. A
            // path without .apk makes indexOf return -1, so substring throws and null is returned.
            val fileName = path.substring(path.lastIndexOf('/') + 1, path.indexOf(".apk"))
            val patchId = fileName.substring(fileName.lastIndexOf('_') + 1, fileName.length)
            // Only the first 8 characters are kept, so a version shorter than 8 throws and the
            // whole info becomes null.
            val version = if (result.patchVersion != null) "patch-${result.patchVersion.substring(0, 8)}" else ""
            return PatchCacheInfo(fileName, patchId, path, AppUtils.getVersionName(), version)
        } catch (e: Throwable) {
            log("生成缓存信息失败：${e.stackTraceToString()}")
            return null
        }
    }
}
