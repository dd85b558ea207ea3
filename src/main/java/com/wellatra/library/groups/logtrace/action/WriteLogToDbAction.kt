/*
 * Stores one log record in the Room log database, sets its upload status from the realtime config,
 * and deletes records older than 30 days after each write. While LogActionDispatcher reports that
 * a database copy is in progress, both create and action put records into a shared static queue
 * instead of writing them. The next action that runs outside a copy writes that queue, plus its
 * own record, in one batch insert. errCount is also shared by all instances and limits how many
 * failures are printed.
 */
package com.wellatra.library.groups.logtrace.action

import androidx.sqlite.db.SimpleSQLiteQuery

import com.wellatra.library.groups.logtrace.LogTraceSdk
import com.wellatra.library.groups.logtrace.LogType
import com.wellatra.library.groups.logtrace.cache.db.LogTraceDatabase
import com.wellatra.library.groups.logtrace.cache.db.LogTraceRecord
import com.wellatra.library.groups.logtrace.network.AbstractAction
import com.wellatra.library.groups.logtrace.network.bean.RealtimeConfig
import com.wellatra.library.groups.logtrace.util.DateUtil
import com.wellatra.library.groups.logtrace.util.LogUtils

import java.util.concurrent.LinkedBlockingQueue

/**
 * 描述：WriteLogToDbAction
 */
class WriteLogToDbAction private constructor(
    val config: RealtimeConfig?,
    val logTraceRecord: LogTraceRecord,
) : AbstractAction() {

    /**
     * The DAO is taken from the singleton database when the action is constructed.
     */
    private val recordDao = LogTraceDatabase.getInstance().getLogTraceRecordDao()

    override fun action() {
        // This is checked again at run time because a copy may have started after create returned
        // this action. The record joins the queue and waits for a later flush.
        if (LogActionDispatcher.isDBCopying) {
            cacheLogList.offer(logTraceRecord)
            return
        }
        // Records of type APP_INFO keep the status they were built with. All other records get 1
        // when config.openLog is 1 and 0 otherwise, including when config is null.
        if (logTraceRecord.logType != LogType.APP_INFO.ordinal) {
            logTraceRecord.status =
                if (config == null) 0
                else if (config.openLog == 1) 1
                else 0
        }
        // The queued records go first so the batch keeps arrival order. Generated ids are not
        // written back to the batched records, unlike the single insert below.
        if (cacheLogList.isNotEmpty()) {
            LogUtils.d("cacheLogList is not empty 执行批量插入")
            cacheLogList.offer(logTraceRecord)
            recordDao.insert(cacheLogList.toList())
            cacheLogList.clear()
        } else {
            val id = recordDao.insert(logTraceRecord)
            logTraceRecord.id = id
        }
        if (LogTraceSdk.getInstance().isDebug()) {
            LogUtils.d("[db] 添加日志到数据库 $logTraceRecord in ${Thread.currentThread()}")
        }
        clearExpireLog()
    }

    /**
     * Deletes rows created before midnight 30 days back, then runs VACUUM to shrink the file. On
     * day D the cutoff is D-30 at 00:00:00.000, so a row from D-31 is removed and a row from D-30
     * at noon stays. Errors are logged and not rethrown, so a failed cleanup does not affect the
     * insert that already happened.
     */
    private fun clearExpireLog() {
        try {
            val nowString = DateUtil.getNowString("yyyy-MM-dd")
            val beforeAfterDate = DateUtil.getBeforeAfterDate(nowString, -30)
            val logTime = DateUtil.getTimeStamp("$beforeAfterDate 00:00:00.000")
            // A non-positive timestamp skips both the delete and the vacuum.
            if (logTime <= 0) return
            recordDao.clear(logTime)
            recordDao.vacuumDb(SimpleSQLiteQuery("VACUUM"))
        } catch (e: Throwable) {
            LogUtils.d("clearExpireLog error: ${e.stackTraceToString()}", true)
        }
    }

    /**
     * errCount is static and never reset here. Once three failures have happened across all
     * instances, the print argument stays false.
     */
    override fun error(error: Throwable?) {
        errCount++
        val print = errCount < 4;
        LogUtils.e("[db] 日志入库失败 error: ${error?.stackTraceToString()}", print)
    }

    companion object {
        private val cacheLogList = LinkedBlockingQueue<LogTraceRecord>()
        private var errCount = 0

        /**
         * Returns null and queues the record when a copy is in progress, so callers must not
         * enqueue anything on null.
         */
        @JvmStatic
        fun create(config: RealtimeConfig?, logTraceRecord: LogTraceRecord)
                : WriteLogToDbAction? {
            if (LogActionDispatcher.isDBCopying) {
                cacheLogList.offer(logTraceRecord)
                return null
            }
            return WriteLogToDbAction(config, logTraceRecord)
        }
    }

}
