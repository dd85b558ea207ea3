/*
 * Moves pending log rows from the database into the log file, up to 30 per run. The outer action
 * claims the shared LogActionDispatcher.isWriting flag and enqueues an inner action on
 * ActionExecutor that reads, writes and deletes the rows. The inner action's success and error
 * paths, and the outer action's error path, clear the flag so a later run can start.
 */
package com.wellatra.library.groups.logtrace.action

import com.wellatra.library.groups.logtrace.cache.db.LogTraceDatabase
import com.wellatra.library.groups.logtrace.network.AbstractAction
import com.wellatra.library.groups.logtrace.network.ActionExecutor
import com.wellatra.library.groups.logtrace.util.FileUtils
import com.wellatra.library.groups.logtrace.util.LogUtils

/**
 * 描述：WriteLogToFileAction 将数据库日志写入日志文件
 */
class WriteLogToFileAction : AbstractAction() {

    private val recordDao = LogTraceDatabase.getInstance().getLogTraceRecordDao()

    override fun action() {
        if (LogActionDispatcher.isWriting) {
            LogUtils.d("[db] 有任务在写入文件......")
            return
        }
        LogActionDispatcher.isWriting = true
        val logFile = FileUtils.getLogFile()
        ActionExecutor.enqueue(object : AbstractAction() {
            override fun action() {
                // Rows with status 0 or 2 are fetched with no ORDER BY, so SQLite decides which 30
                // come back. Null content becomes an empty line.
                val cacheLogList = recordDao.get(listOf(0, 2), 30)
                val logText = cacheLogList.map { it.content ?: "" }
                FileUtils.saveToFile(logFile, logText)
                // Rows are deleted only after saveToFile returns, so they remain in the table if
                // the file write throws.
                recordDao.delete(cacheLogList)
                LogActionDispatcher.isWriting = false
            }

            override fun error(error: Throwable?) {
                LogActionDispatcher.isWriting = false
            }
        })
    }

    override fun error(error: Throwable?) {
        LogActionDispatcher.isWriting = false
    }

}
