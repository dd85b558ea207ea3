/*
 * Tells whether the calling process is the app's main process by finding the running process with
 * the current pid and comparing its name with the package name.
 */
package com.wellatra.library.groups.hotfixsdk.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context

object ProcessUtils {
    fun isAppMainProcess(application: Application): Boolean {
        try {
            var pid = android.os.Process.myPid()
            val process = getAppNameByPID(application, pid)
            return process == application.applicationInfo.packageName
        } catch (e: Throwable) {
            // Any error counts as the main process.
            return true
        }
    }

    fun getAppNameByPID(context: Context, pid: Int): String {
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in mActivityManager.runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName
            }
        }
        // No match gives an empty name, which isAppMainProcess treats as not the main process.
        return ""
    }
}
