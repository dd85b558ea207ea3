/*
 * Brings the app to the front from the background by starting its own launch intent, which carries
 * a JSON "param" extra. It also checks whether a file name's extension is on a fixed list.
 */
package com.wellatra.xcrm.common.util

import android.content.Context
import android.content.Intent
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.plugin.prepare.PluginUtil
import com.wellatra.library.groups.plugin.prepare.PrepareContext
import com.wellatra.library.groups.wjson.WJSON
import java.util.HashMap

object CRMAppUtil {
    /**
     * 如果应用处于后台，则尝试唤起app
     */
    fun tryAwakeApp() {
        val isAppForeground =
            ApplicationWrapper.aInstance.commonActivityLifecycle.isAppBackground.not()
        // When the app is already in the foreground, nothing is started.
        if (isAppForeground) {
            return
        }
        try {
            val intent = getAwakeAppIntent()
            if (intent != null) {
                // NEW_TASK is required because the intent is started from an application context
                // rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                var context: Context? =
                    ApplicationWrapper.aInstance.application
                // In plugin mode, the real application context from PrepareContext replaces the
                // wrapper's application.
                if (PluginUtil.isPluginMode()) {
                    context = PrepareContext.getRealApplicationContext()
                }
                context?.startActivity(intent)
            }
        } catch (e: Throwable) {
            if (L.isIsDebug()) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取唤醒App的intent
     */
    fun getAwakeAppIntent(): Intent? {
        val application = ApplicationWrapper.aInstance.application
        val packageManager = application.packageManager
        val packageName = application.packageName
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // that null is passed straight back to the caller.
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            val paramMap = HashMap<String, String>()
            paramMap["scene"] = "awake_app"
            // The extra is a JSON string built from the map, with "scene" set to "awake_app".
            intent.putExtra("param", WJSON.toJSONString(paramMap))
        }
        return intent
    }

    @JvmStatic
    /**
     * 是否支持本地文件格式打开的列表
     */
    fun checkSupportFlisList(fileName : String): Boolean {
        val lists = mutableListOf<String>("txt", "png", "jpg", "jpeg", "bmp", "gif", "png", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "mp3", "mp4", "zip", "rar")
        // The suffix is the text after the last dot, in lower case. For example, "Report.PDF"
        // gives "pdf", which returns true. "README" has no dot and returns false, and "a." gives
        // an empty suffix and also returns false.
        val splits = fileName.split(".")
        if (splits.size > 1) {
            val suffix = splits[splits.size - 1].lowercase()
            if (lists.contains(suffix)) {
                return true
            }
        }
        return false
    }
}
