/*
 * Android service that sets up the application context and then the shared LogTraceManager when
 * created, and gives that manager's binder to each client that binds.
 */
package com.wellatra.library.groups.logtrace.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.wellatra.library.groups.logtrace.LogTraceManager
import com.wellatra.library.groups.logtrace.util.ApplicationUtil
import com.wellatra.library.groups.logtrace.util.LogUtils

class LogTraceService : Service() {

    /**
     * 返回 LogTraceManager 的 Binder 对象，供绑定方调用
     */
    override fun onBind(intent: Intent?): IBinder {
        LogUtils.d("onBind")
        return LogTraceManager.instance.asBinder()
    }

    override fun onCreate() {
        super.onCreate()
        // Registers the application before the manager is initialised; keep this order.
        ApplicationUtil.init(application)
        LogTraceManager.instance.init()
        LogUtils.d("onCreate")
    }
}
