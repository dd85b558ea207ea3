/*
 * Singleton that keeps the main process running after crashes by installing a
 * CrashUncaughtExceptionHandler and by wrapping ActivityThread's mH handler so that lifecycle
 * exceptions are caught. Each reported exception goes to crashDefenseListener and raises a
 * per-version count saved in CrashDefenseSP. Once that count reaches MAX_EXCEPTION_COUNT, a later
 * init call skips the protection. Set MAX_EXCEPTION_COUNT and the listeners before init, because
 * init reads them there.
 */
package com.wellatra.library.groups.crash

import android.app.Application
import android.os.Handler
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.L

class CrashDefenseSDK private constructor() {
    private var application: Application? = null
    private val sp by lazy { CrashDefenseSP() }
    /**
     * Loaded once at construction for the current version; cumulativeCount raises this in-memory
     * copy before storing it.
     */
    private var exceptionCount: Int = getExceptionCount()

    var MAX_EXCEPTION_COUNT = Int.MAX_VALUE//默认最大异常次数
    var logListener: ILogListener? = null
    var crashDefenseListener: ICrashDefenseListener? = null

    fun init(application: Application) {
        if (!AppUtils.isMainInProcess()) return

        this.application = application
        // With the default Int.MAX_VALUE limit this never triggers; with a limit of 3, protection
        // is skipped after three recorded exceptions.
        if (exceptionCount >= MAX_EXCEPTION_COUNT) {
            log("超过最大崩溃次数>>>MAX_EXCEPTION_COUNT: $MAX_EXCEPTION_COUNT")
            return
        }

        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashUncaughtExceptionHandler(defaultUncaughtExceptionHandler))

        hookActivityThread()
    }

    //给ActivityThread的mH设置Callback，捕获页面生命周期中的异常
    private fun hookActivityThread() {
        try {
            val clazzActivityThread = Class.forName("android.app.ActivityThread")
            val methodCurrentActivityThread = clazzActivityThread.getDeclaredMethod("currentActivityThread")
            val objectActivityThread = methodCurrentActivityThread.invoke(null)

            val fieldH = clazzActivityThread.getDeclaredField("mH")
            fieldH.isAccessible = true
            val handler = fieldH.get(objectActivityThread) as Handler

            val fieldCallBack = Handler::class.java.getDeclaredField("mCallback")
            fieldCallBack.isAccessible = true
            val callback = fieldCallBack.get(handler) as? Handler.Callback
            // An existing callback is left in place, and in that case lifecycle messages are not
            // caught.
            if (callback == null) {//如果为null，设置我们自己callback进去捕获异常
                fieldCallBack.set(handler, Handler.Callback {
                    try {
                        handler.handleMessage(it)
                    } catch (e: Throwable) {
                        log("页面生命周期异常了>>>>${e.stackTraceToString()}")
                        notifyException(e)
                        val topActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
                        // Finishes the top activity only when the exception message mentions its
                        // class name.
                        if (topActivity != null && e.localizedMessage?.contains(topActivity.localClassName) == true) {
                            topActivity.finish()
                        }
                    }
                    // Returning true stops Handler.dispatchMessage from calling handleMessage a
                    // second time.
                    true
                })
            }
        } catch (e: Throwable) {
            log("hookActivityThread失败: ${e.stackTraceToString()}")
        }
    }

    internal fun notifyException(e: Throwable?) {
        crashDefenseListener?.uncaughtException(e)
        cumulativeCount()
    }

    /**
     * 累积次数
     */
    internal fun cumulativeCount() {
        // The prefix increment updates the field first, so the stored value equals the new total.
        sp.store("exception_count_" + AppUtils.getVersionName(), ++exceptionCount)
    }

    /**
     * 读取当前版本的崩溃次数
     */
    private fun getExceptionCount(): Int {
        return sp.getInt("exception_count_" + AppUtils.getVersionName(), 0)
    }

    internal fun log(msg: String) {
        val msgNew = ">>>>$msg"
        L.v("CrashDefenseSDK", msgNew)
        logListener?.log("CrashDefenseSDK", msgNew)
    }

    companion object {
        @JvmStatic
        val instance: CrashDefenseSDK
            get() = Singleton.INSTANCE.crashDefenseSDK
    }

    /**
     * 枚举实现单例
     */
    private enum class Singleton {
        INSTANCE;
        /**
         * Enum constant initialization gives one lazily created, thread-safe instance.
         */
        val crashDefenseSDK = CrashDefenseSDK()
    }
}
