/*
 * Forwards log entities to LogTraceService through a bound AIDL-style binder. While no live binder
 * is available, it keeps up to 100 unsent entities in memory. Each send first flushes that cache,
 * then either calls handle on the binder or caches the entity. A dead binder triggers a rebind.
 * Binding starts in init; onServiceConnected flushes the cache, notifies the connection listener
 * and resets the attempt count. When no binder is live and the code runs in the main process,
 * cached entities go to LogTraceManager instead.
 */
package com.wellatra.library.groups.logtrace

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.DeadObjectException
import android.os.IBinder

import com.wellatra.library.groups.logtrace.extension.logEntity
import com.wellatra.library.groups.logtrace.extension.safetyCheck
import com.wellatra.library.groups.logtrace.extension.safetyContent
import com.wellatra.library.groups.logtrace.extension.toJson
import com.wellatra.library.groups.logtrace.service.LogTraceService
import com.wellatra.library.groups.logtrace.util.CommonUtil
import com.wellatra.library.groups.logtrace.util.LogUtils

import java.util.ArrayList
import java.util.HashMap

class LogSender(
    private var configuration: LogTraceConfiguration? = null,
) : ILogSender {

    private var logTraceInterface: LogTraceInterface? = null

    private var serviceConnection: ServiceConnection? = null

    /**
     * Counts bind attempts since the last live connection; canReConnect allows another attempt
     * only while it is below 5.
     */
    private var reConnectCount = 0

    /**
     * Entities waiting for a live binder, oldest first; guarded by _readLock and capped by
     * MAX_CACHE_SIZE.
     */
    private val cache = ArrayList<LogTraceEntity>()

    private val MAX_CACHE_SIZE = 100

    /**
     * Zero-length array used only as the monitor shared by cache and resend.
     */
    private val _readLock = ByteArray(0)

    /**
     * Binding is asynchronous, so sends made before onServiceConnected land in the cache.
     */
    init {
        doConnect()
    }

    override fun send(logType: LogType, tag: String?, str: String) {
        val logEntity = str.logEntity(logType, tag)
        safeSend(logEntity)
    }

    override fun send(logTraceEntity: LogTraceEntity) {
        safeSend(logTraceEntity)
    }

    /**
     * @desc 发送通用信息
     */
    override fun sendCommonParams(params: HashMap<String, String>) {
        // With no binder set, the call is skipped; any exception is swallowed, and the params are
        // not kept for a later retry.
        try {
            logTraceInterface?.refreshCommonParams(params.toJson())
        } catch (e: Throwable) {
        }
    }

    /**
     * 安全的发送
     */
    private fun safeSend(logEntity: LogTraceEntity) {
        // Flushing the cache before handling the new entity keeps older entries ahead of it.
        try {
            // 检测未发送的日志
            resend()
            // safetyContent runs before safetyCheck, so the check applies to the content it
            // leaves.
            logEntity.safetyContent()
            //验证长度
            if (!logEntity.safetyCheck()) {
                LogUtils.e("\u274c 字符太长不安全")
                // The oversized entity is dropped, not cached; a short CODE log reporting the
                // rejection goes through the same path instead.
                send(LogType.CODE, null, "字符太长不安全")
                return
            }

            //是否已经连接
            if (checkConnected()) {
                logTraceInterface?.handle(logEntity)
            } else {
                cache(logEntity)
            }
        } catch (e: Throwable) {
            // With reConnectCount at 4, doConnect raises it to 5 and binds once more, so
            // canReConnect turns false and this error is logged.
            if (e is DeadObjectException) {
                doConnect()
                if (!canReConnect()) {
                    LogUtils.e("LogSender safeSend error: ${e.stackTraceToString()}", true)
                }
            } else {
                LogUtils.e("LogSender safeSend error: ${e.stackTraceToString()}", true)
            }
            // Whatever the error, the entity is cached so a later send or connection can resend
            // it.
            cache(logEntity)
        }
    }

    private fun resend() {
        // Runs under the same lock as cache, so entries added concurrently are not lost by the
        // clear calls below.
        synchronized(_readLock) {
            if (cache.isNotEmpty()) {
                LogUtils.e("日志缓存:${cache.size},正在重新发送")
                try {
                    // If handle throws partway, clear is skipped and the whole list stays cached
                    // for the next resend.
                    if (checkConnected() && logTraceInterface != null) {
                        cache.forEach {
                            logTraceInterface?.handle(it)
                        }
                        cache.clear()
                    } else {
                        // Without a live binder, only the main process drains the cache into
                        // LogTraceManager; other processes keep it for a later connection.
                        if (CommonUtil.isMainInProcess()) {
                            // 重连失败. 并且在主进程的话,就主进程处理
                            cache.forEach {
                                LogTraceManager.instance.handle(it)
                            }
                            cache.clear()
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun canReConnect(): Boolean {
        // Attempts are allowed while the count is 0 to 4, so at most five binds happen between
        // live connections.
        return reConnectCount < 5
    }

    private fun doConnect() {
        // Unbinding also nulls logTraceInterface, so sends are cached until a new connection
        // arrives.
        unBindService()
        // A null configuration does not equal false and continues; it then stops at the context
        // check, after the count has been raised.
        if (configuration?.enableProcessService == false) {
            LogUtils.d("LogSender doConnect configuration.enableProcessService: false 不启用[LogTraceService] 使用主进程发送日志")
            return
        }
        if (!canReConnect()) {
            LogUtils.d("LogSender doConnect LogTraceService重连超过最大值不再连接 reConnectCount: $reConnectCount")
            return
        }
        reConnectCount += 1
        val intent = Intent(configuration?.context ?: return, LogTraceService::class.java)
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                LogUtils.d("onServiceConnected,Thread[${Thread.currentThread()}]")
                try {
                    // The interface is stored before the liveness check so that resend and later
                    // sends use it.
                    logTraceInterface = LogTraceInterface.Stub.asInterface(service)
                    //如果连接成功
                    if (checkConnected()) {
                        resend()
                        // The listener is told only after the cache flush, so its own sends follow
                        // the older entries.
                        configuration?.connectionListener?.onConnected(this@LogSender)
                    } else {
                        //无法连接则不重置重连次数
                        return
                    }
                    // Reached only after a live connection; a throw above also skips this reset.
                    reConnectCount = 0
                } catch (e: Throwable) {
                    if (LogTraceSdk.getInstance().isDebug()) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                LogUtils.d("onServiceDisconnected: ")
                // Each disconnect starts a new bind attempt, counting toward the limit of five.
                doConnect()
            }
        }
        try {
            // Uses the application context, matching unBindService; BIND_AUTO_CREATE creates the
            // service if it is not running.
            getContext()?.bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
        } catch (e: Throwable) {
            LogUtils.e("LogSender doConnect LogTraceService链接失败 error: ${e.stackTraceToString()}")
            if (LogTraceSdk.getInstance().isDebug()) {
                e.printStackTrace()
            }
        }
    }

    private fun cache(logEntity: LogTraceEntity) {
        synchronized(_readLock) {
            // A full cache drops its oldest entry: at 100 entries, index 0 is removed before
            // adding, so the size stays 100.
            if (cache.size >= MAX_CACHE_SIZE) {
                cache.removeAt(0)
            }
            cache.add(logEntity)
        }
    }

    private fun unBindService() {
        //重连前，解绑先前的服务
        logTraceInterface = null
        // serviceConnection is cleared only after a successful unbind.
        if (serviceConnection != null) {
            try {
                getContext()?.unbindService(serviceConnection!!)
                serviceConnection = null
            } catch (e: Throwable) {
                LogUtils.e("LogSender unBindService LogTraceService解绑失败 error: ${e.stackTraceToString()}")
                e.printStackTrace()
            }
        }
    }

    override fun send(logTraceEntity: LogTraceEntity, callback: LogCallback) {

    }

    private fun checkConnected(): Boolean {
        return try {
            // An interface whose binder has died counts as disconnected; any exception from the
            // check also yields false.
            logTraceInterface != null && logTraceInterface!!.asBinder().isBinderAlive
        } catch (e: Throwable) {
            false
        }
    }

    private fun getContext(): Context? {
        // Returns null when the configuration or its context is null, which turns the bind and
        // unbind calls into no-ops.
        return configuration?.context?.applicationContext
    }
}
