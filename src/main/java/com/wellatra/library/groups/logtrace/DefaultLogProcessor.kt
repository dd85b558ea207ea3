/*
 * Handles records the same way as DMainLogProcessor, starting from a different realtime config,
 * and also acts on salvaged config. Each non-null salvaged update is stored. It then queues two
 * bulk upload actions through ActionExecutor.enqueue: one for the database and one for a
 * directory.
 */
package com.wellatra.library.groups.logtrace

import com.wellatra.library.groups.logtrace.action.UploadDBToRemoteAction
import com.wellatra.library.groups.logtrace.action.UploadDirToRemoteAction
import com.wellatra.library.groups.logtrace.action.UploadLogToRemoteAction
import com.wellatra.library.groups.logtrace.action.WriteLogToDbAction
import com.wellatra.library.groups.logtrace.cache.db.LogTraceRecord
import com.wellatra.library.groups.logtrace.network.ActionExecutor
import com.wellatra.library.groups.logtrace.network.bean.RealtimeConfig
import com.wellatra.library.groups.logtrace.network.bean.SalvagedConfig

class DefaultLogProcessor : ILogProcessor {

    /**
     * Written only by onSalvagedConfigChanged; it stays null until the first non-null update.
     */
    @Volatile
    private var salvagedConfig: SalvagedConfig? = null

    @Volatile
    private var realtimeConfig: RealtimeConfig = RealtimeConfig(5, -1, 1)

    override fun onRealtimeConfigChanged(config: RealtimeConfig?) {
        config?.let {
            realtimeConfig = it
        }
    }

    override fun onSalvagedConfigChanged(config: SalvagedConfig?) {
        config?.let { newConfig ->
            salvagedConfig = newConfig
            // Both actions read the stored field, which holds newConfig at this point; a null
            // update returns before anything is queued.
            ActionExecutor.enqueue(UploadDBToRemoteAction.create(salvagedConfig))
            ActionExecutor.enqueue(UploadDirToRemoteAction.create(salvagedConfig))
        }
    }

    /**
     * Uses the realtime config current at this call, so a concurrent update affects only later
     * records.
     */
    override fun process(logTraceRecord: LogTraceRecord) {
        ActionExecutor.execute(WriteLogToDbAction.create(realtimeConfig, logTraceRecord))
        // 排队上传
        ActionExecutor.enqueueSingle(UploadLogToRemoteAction.create(realtimeConfig, logTraceRecord))
    }
}
