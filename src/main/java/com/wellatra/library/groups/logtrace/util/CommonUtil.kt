/*
 * Gathers process, device and app details for log tracing and, in the main process only, registers
 * one shared activity tracker that backs getAppStatusTxt. The process name is resolved once and
 * cached. On Android P and later the platform supplies it; otherwise the running process list is
 * searched for this pid, using the context from the LogTraceSdk configuration. The main-process
 * and logTrace-process checks both compare against that cached name.
 */
package com.wellatra.library.groups.logtrace.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.wellatra.library.groups.logtrace.LogTraceSdk

object CommonUtil {
    @JvmStatic
    val processId: Int by lazy { Process.myPid() }

    @JvmStatic
    val processName: String? by lazy { getPName() }


    fun getAppStatusTxt(): String {
        // Returns the background label until initLifecycle has registered the tracker and an
        // activity has started, because the active count starts at zero.
        return if (commonActivityLifecycle.isAppBackground()) "后台" else "前台"
    }

    @JvmStatic
    internal fun getPName(): String? {
        var processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            Application.getProcessName() else ""
        // Below P the name starts empty, so the lookup also runs when the platform gives nothing
        // back.
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }
        try {
            val context = LogTraceSdk.instance.traceConfiguration?.context ?: return processName
            val pid = Process.myPid()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningProcesses = am.runningAppProcesses ?: return processName
            for (process in runningProcesses) {
                if (process.pid == pid) {
                    processName = process.processName
                    return processName
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        // Without a context, a process list or a matching pid, the value from the first step is
        // returned.
        return processName
    }

    @JvmStatic
    fun getAndroidSDKVersion(): Int {
        return try {
            Build.VERSION.SDK_INT
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0
        }
    }

    @JvmStatic
    fun getApplication(): String {
        return "Android"
    }

    @JvmStatic
    fun getSystemVersion(): String {
        return Build.VERSION.RELEASE
    }

    @JvmStatic
    fun getPhoneInfo(): String {
        return Build.MODEL
    }

    @JvmStatic
    fun getHardware(): String {
        return Build.DEVICE + ":" + Build.MODEL
    }

    @JvmStatic
    fun getAppVersion(context: Context?): String {
        try {
            return context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName ?: ""
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return ""
    }

    /**
     * 是否主进程
     */
    @JvmStatic
    fun isMainInProcess(): Boolean {
        val context = LogTraceSdk.instance.traceConfiguration?.context ?: return false
        // Gives false when the cached name is null, since it cannot equal the package name.
        return context.packageName == processName
    }

    @JvmStatic
    fun isLogTraceInProcess(): Boolean {
        return processName?.endsWith(":logTrace") ?: false
    }

    @JvmStatic
    fun initLifecycle() {
        if (!isMainInProcess()) {
            return
        }
        val application = LogTraceSdk.instance.traceConfiguration?.context as? Application ?: return
        // Unregistering first keeps repeated calls from adding the same tracker twice.
        application.unregisterActivityLifecycleCallbacks(commonActivityLifecycle)
        application.registerActivityLifecycleCallbacks(commonActivityLifecycle)
    }

    private val commonActivityLifecycle: CommonActivityLifecycle by lazy {
        CommonActivityLifecycle()
    }
}
