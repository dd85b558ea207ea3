/*
 * Processes log records for the main process. It keeps the latest realtime config. For each record
 * it hands a database write action to ActionExecutor.execute, then an upload action to
 * ActionExecutor.enqueueSingle. Both actions are built from the config current at that call.
 * Salvaged config updates are ignored.
 */
package com.wellatra.library.groups.logtrace

import com.wellatra.library.groups.logtrace.action.UploadLogToRemoteAction
import com.wellatra.library.groups.logtrace.action.WriteLogToDbAction
import com.wellatra.library.groups.logtrace.cache.db.LogTraceRecord
import com.wellatra.library.groups.logtrace.network.ActionExecutor
import com.wellatra.library.groups.logtrace.network.bean.RealtimeConfig
import com.wellatra.library.groups.logtrace.network.bean.SalvagedConfig

/**
 * 主进程策略
 */
class DMainLogProcessor : ILogProcessor {

    /**
     * Volatile so a config swapped on one thread is seen by process on another; a null update
     * keeps the previous value.
     */
    @Volatile
    private var realtimeConfig: RealtimeConfig = RealtimeConfig(1, -1, 1)

    override fun onRealtimeConfigChanged(config: RealtimeConfig?) {
        config?.let {
            realtimeConfig = it
        }
    }

    override fun onSalvagedConfigChanged(config: SalvagedConfig?) {}

    override fun process(logTraceRecord: LogTraceRecord) {
        ActionExecutor.execute(WriteLogToDbAction.create(realtimeConfig, logTraceRecord))
        // 排队上传
        ActionExecutor.enqueueSingle(UploadLogToRemoteAction.create(realtimeConfig, logTraceRecord))
    }
}
