/*
 * Serves as the SDK's singleton entry point. init stores the configuration, builds a LogSender,
 * sets up ApplicationUtil, the manager, debug logging and lifecycle, then sends app info. send and
 * sendCommonParams forward to logSender only after init. Before init they log a hint and drop the
 * call, so init must come first.
 */
package com.wellatra.library.groups.logtrace

import android.app.Application
import com.wellatra.library.groups.logtrace.util.ApplicationUtil
import com.wellatra.library.groups.logtrace.util.CommonUtil
import com.wellatra.library.groups.logtrace.util.JsonUtils
import com.wellatra.library.groups.logtrace.util.LogUtils
import java.util.HashMap

/**
 * SDK 功能入口点
 */
internal class LogTraceSdk private constructor() {

    companion object {
        @JvmStatic
        val instance: LogTraceSdk
            get() = Singleton.INSTANCE.sdk

        /**
         * Kotlin 调用方也写作 getInstance() (Java 风格)
         */
        @JvmName("sdk")
        fun getInstance(): LogTraceSdk = instance
    }

    /**
     * Assigned only by init. LogTraceManager reads it for common params, device id and polling.
     */
    internal var traceConfiguration: LogTraceConfiguration? = null

    @Volatile
    private var isInit = false

    /**
     * This is assigned only in init, so the send paths check isInit first instead of touching an
     * unassigned lateinit.
     */
    private lateinit var logSender: ILogSender

    fun init(configuration: LogTraceConfiguration?): LogTraceSdk {
        configuration ?: throw RuntimeException("configuration 不能为null")

        // A null configuration still throws before this check. A later init returns this without
        // replacing the configuration or the sender.
        if (isInit) return this

        isInit = true
        this.traceConfiguration = configuration
        this.logSender = LogSender(configuration)

        // A context that is not an Application skips ApplicationUtil.init.
        val application = this.traceConfiguration?.context as? Application

        application?.also {
            ApplicationUtil.init(it)
        }

        // 初始化
        LogTraceManager.instance.init()

        LogUtils.debug(configuration.isDebug)

        CommonUtil.initLifecycle()

        // 首次发送 APP 基本信息
        sendAppInfo()

        return this
    }

    /**
     * App 基本信息
     */
    private fun sendAppInfo() {
        // Only the LogTrace process sends app info, so other processes send nothing here.
        if (!CommonUtil.isLogTraceInProcess()) return

        val map = HashMap<String, String?>().apply {
            put("channel", traceConfiguration?.channel)
            put("appIdentifier", traceConfiguration?.context?.packageName)
            put("appVersion", CommonUtil.getAppVersion(traceConfiguration?.context))
            put("hardware", CommonUtil.getHardware())
            put("systemVersion", CommonUtil.getSystemVersion())
            put("deviceID", traceConfiguration?.deviceId)
            put("__SDKVersion__", "2.3.0")
        }
        // This call passes checkInit because isInit was set earlier in init.
        send(LogType.APP_INFO, "__APP_INFO__", JsonUtils.toJson(map))
    }

    internal fun isDebug(): Boolean {
        // Returns true only when a configuration exists and its isDebug equals true.
        return (this.traceConfiguration != null && this.traceConfiguration!!.isDebug == true)
    }

    fun send(logType: LogType, tag: String? = null, msg: String) {
        if (!checkInit()) {
            return
        }

        logSender.send(logType, tag, msg)
    }

    fun sendCommonParams(params: HashMap<String, String>) {
        if (!checkInit()) {
            return
        }
        logSender.sendCommonParams(params)
    }

    /**
     * Returns false and logs a hint instead of throwing when init has not run.
     */
    fun checkInit(): Boolean {
        if (!isInit) {
            LogUtils.d("日志SDK没有初始化，需要调用 init()方法")
        }
        return isInit
    }

    /**
     * The single SDK instance is created when Singleton is first accessed.
     */
    private enum class Singleton private constructor() {
        INSTANCE;

        var sdk: LogTraceSdk = LogTraceSdk()
    }

}
