/*
 * Receives plugin SDK events and turns each into one remote log line under a single tag. Successes
 * are written at info level with their duration in milliseconds. Failures are written at error
 * level with the stack trace of their cause.
 */
package com.wellatra.xcrm.frame.plugin

import com.wellatra.library.groups.pluginsdk.PluginSDK
import com.wellatra.xcrm.common.util.RemoteLogWrapper

/**
 * 插件监控: writes each plugin service, download and load event to the remote log, failures with
 * their cause. A constTime of -1 means the load failed before timing started.
 */
class PluginMonitorListener : PluginSDK.IMonitorListener {

    override fun onServiceConnected(constTime: Long) = log("service connected in ${constTime}ms")

    override fun onServiceDisconnected() = log("service disconnected")

    /**
     * Inside this class, calls like this resolve to the private two-argument error below, which
     * logs; they never reach Kotlin's throwing error(message).
     */
    override fun thorResFailure(t: Throwable?) = error("thor resources failed", t)

    override fun thorDownloadComplete(constTime: Long) = log("thor download completed in ${constTime}ms")

    override fun thorDownloadError(throwable: Throwable?) = error("thor download failed", throwable)

    override fun pluginLoadComplete(constTime: Long) = log("plugin loaded in ${constTime}ms")

    override fun pluginLoadError(constTime: Long, throwable: Throwable?) =
        error("plugin load failed after ${constTime}ms", throwable)

    private fun log(message: String) = RemoteLogWrapper.logI(TAG, message)

    /**
     * A null cause is still logged, as "message: null"; only a non-null cause adds a stack trace.
     */
    private fun error(message: String, t: Throwable?) = RemoteLogWrapper.logE(TAG, "$message: ${t?.stackTraceToString()}")

    private companion object {
        const val TAG = "PluginMonitor"
    }
}
