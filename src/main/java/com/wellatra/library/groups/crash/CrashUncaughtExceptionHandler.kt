/*
 * Default uncaught-exception handler that logs each exception and reports it through
 * CrashDefenseSDK. When the dying thread is the main thread, it restarts the main Looper so the
 * app keeps running.
 */
package com.wellatra.library.groups.crash

import android.os.Looper

class CrashUncaughtExceptionHandler(var defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = null) :
    Thread.UncaughtExceptionHandler {
    companion object {
        private var hasCrashDefense = false
    }

    override fun uncaughtException(t: Thread?, e: Throwable?) {
        CrashDefenseSDK.instance.log("捕获到异常uncaughtException: ${e?.stackTraceToString()}   ${Thread.currentThread().name}  t: $t  getMainLooper.Thread: ${Looper.getMainLooper().thread}")
        CrashDefenseSDK.instance.notifyException(e)
        /** 如果是主线程被捕获到Exception
         *  那么我们自己重新开启消息循环
         */
        if (Looper.getMainLooper().thread == t) {
            startCrashDefense()
        }
    }

    private fun startCrashDefense() {
        // The flag stops a second nested loop from starting if the main thread reaches this
        // handler again.
        if (hasCrashDefense) return
        hasCrashDefense = true
        CrashDefenseSDK.instance.log("崩溃了重新启动主进程消息循环")
        // Each exception that escapes Looper.loop is reported, and the loop then restarts.
        while (true) {
            try {
                Looper.loop()
            } catch (e: Throwable) {
                CrashDefenseSDK.instance.notifyException(e)
            }
        }
    }

}
