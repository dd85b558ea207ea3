/*
 * Receives log entities and common-parameter JSON, and runs all of its work on one dedicated
 * HandlerThread, so tasks execute in posting order on a single thread. init picks a log processor
 * based on whether CommonUtil reports the main process, and starts config polling only in the
 * LogTrace process. Each handled entity becomes a LogTraceRecord with formatted time, device id,
 * network type and process details, then goes to that processor. Polled config changes reach the
 * same processor through the worker thread. Records handled before init's task has run find no
 * processor and are skipped.
 */
package com.wellatra.library.groups.logtrace

import android.os.Handler
import android.os.HandlerThread
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.wellatra.library.groups.logtrace.cache.db.LogTraceRecord
import com.wellatra.library.groups.logtrace.test.LogTraceJob
import com.wellatra.library.groups.logtrace.util.CommonUtil
import com.wellatra.library.groups.logtrace.util.DateUtil
import com.wellatra.library.groups.logtrace.util.LogUtils
import com.wellatra.library.groups.logtrace.util.NetworkUtil

internal class LogTraceManager private constructor() : LogTraceInterface.Stub() {

    companion object {

        @JvmStatic
        val instance: LogTraceManager
            get() = Singleton.INSTANCE.logTraceManager
    }

    /**
     * Every task posted by safeRunOnWorkerThread runs on this thread, one after another.
     */
    private val mLogManagerThread = HandlerThread("log-trace-manager-thread", Thread.MAX_PRIORITY)
    private lateinit var mLogManagerHandler: Handler

    /**
     * This stays null until init's posted task runs, and every use goes through ?. so earlier
     * calls do nothing.
     */
    private var iLogProcessor: ILogProcessor? = null

    @Volatile
    private var isInit = false

    /**
     * The thread is started before its looper is read, so the Handler can be bound to it in the
     * constructor.
     */
    init {
        mLogManagerThread.start()
        mLogManagerHandler = Handler(mLogManagerThread.looper)
    }

    fun init() {
        safeRunOnWorkerThread {
            // isInit is read and set only inside posted tasks, so repeated init calls run in turn
            // and only the first one picks a processor and starts polling.
            if (isInit) return@safeRunOnWorkerThread

            isInit = true
            iLogProcessor = if (CommonUtil.isMainInProcess()) DMainLogProcessor() else DefaultLogProcessor()

            startPollingFetchConfig()
        }
    }

    override fun refreshCommonParams(json: String?) {
        LogUtils.d("common params: $json")

        safeRunOnWorkerThread {
            val paramsJson = json ?: return@safeRunOnWorkerThread
            if (paramsJson.isBlank()) {
                return@safeRunOnWorkerThread
            }

            // 解析：将 JSON 转为 Map
            val type = object : TypeToken<Map<String?, String?>?>() {}.type
            // A parse failure throws here and is caught by safeRunOnWorkerThread, which leaves the
            // local params unchanged.
            val incomingParams: Map<String, String> = GsonBuilder().create().fromJson(paramsJson, type)

            val traceConfiguration = LogTraceSdk.instance.traceConfiguration

            // 如果：本地公参不存在 或者 为空，则重新赋值
            if (traceConfiguration?.commonParams.isNullOrEmpty()) {
                traceConfiguration?.commonParams = HashMap()
            }
            // 添加：将传入的公参添加至本地
            traceConfiguration?.commonParams?.putAll(incomingParams)
        }
    }

    override fun handleWithCallback(logEntity: LogTraceEntity?, callback: CallbackInterface?) {
        // empty impl
    }

    override fun handle(logEntity: LogTraceEntity?) {
        saveLog(logEntity)
    }

    private fun saveLog(log: LogTraceEntity?) {
        log ?: return

        safeRunOnWorkerThread {
            log.run {
                LogTraceRecord(
                        tag = tag, content = content, logType = logType, thread = thread,
                        level = logLevel, createTime = timestamp ?: System.currentTimeMillis()
                ).apply {
                    createTimeTxt = DateUtil.toPattern(createTime, "yyyy-MM-dd HH:mm:ss.SSS")

                    processName = log.processName
                    processId = log.processId

                    deviceId = LogTraceSdk.instance.traceConfiguration?.deviceId

                    networkType = NetworkUtil.getNetworkType()

                    appStatusTxt = log.appStatusTxt
                }
            }.also {
                iLogProcessor?.process(it)
            }
        }
    }

    private fun startPollingFetchConfig() {
        if (!CommonUtil.isLogTraceInProcess()) {
            // 只有在 LogTrace 进程初始化时，才进行轮训
            return
        }

        // The callbacks are re-posted to the worker thread, so processor changes stay serialized
        // with record processing.
        LogTraceJob.pollingFetchConfig(LogTraceSdk.instance.traceConfiguration, { config ->
            safeRunOnWorkerThread {
                iLogProcessor?.onRealtimeConfigChanged(config)
            }
        }, { config ->
            safeRunOnWorkerThread {
                iLogProcessor?.onSalvagedConfigChanged(config)
            }
        })
    }

    /**
     * Because Throwable is caught, one failing task only prints its trace and later tasks on the
     * thread still run.
     */
    private fun safeRunOnWorkerThread(block: () -> Unit) {
        mLogManagerHandler.post {
            try {
                block()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The enum constant is built once, when Singleton is first accessed, and the JVM's class
     * initialization makes that creation thread-safe.
     */
    private enum class Singleton private constructor()  {
        INSTANCE;

        var logTraceManager: LogTraceManager = LogTraceManager()
    }
}
