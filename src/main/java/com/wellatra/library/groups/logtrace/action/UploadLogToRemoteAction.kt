/*
 * Sends log records to the server in real time, and only while openLog equals 1. A record tagged
 * "log-trace" is sent on its own at once. Other records collect in a cache shared by all instances
 * and go out in batches once it holds the configured minimum. Batches pause while the dispatcher
 * reports that the database is being copied. After the synchronous post, the sent records are
 * written back through the DAO with status 2 and removed from the cache.
 */
package com.wellatra.library.groups.logtrace.action

import com.wellatra.library.groups.logtrace.LogTraceSdk
import com.wellatra.library.groups.logtrace.cache.LruCacheList
import com.wellatra.library.groups.logtrace.cache.db.LogTraceDatabase
import com.wellatra.library.groups.logtrace.cache.db.LogTraceRecord
import com.wellatra.library.groups.logtrace.cache.db.LogTraceRecordDao
import com.wellatra.library.groups.logtrace.network.AbstractAction
import com.wellatra.library.groups.logtrace.network.DefaultRequestListener
import com.wellatra.library.groups.logtrace.network.HttpClientProxy
import com.wellatra.library.groups.logtrace.network.bean.RealtimeConfig
import com.wellatra.library.groups.logtrace.util.DateUtil
import com.wellatra.library.groups.logtrace.util.LogUtils
import org.json.JSONObject
import kotlin.math.min

class UploadLogToRemoteAction private constructor(
    val config: RealtimeConfig?,
    val logTraceRecord: LogTraceRecord
) :
    AbstractAction() {

    private val recordDao: LogTraceRecordDao by lazy {
        LogTraceDatabase.getInstance().getLogTraceRecordDao()
    }

    companion object {
        /**
         * Shared across all instances. Only the first three errors are printed, because isPrint is
         * true only while errCount is below 4.
         */
        private var errCount: Int = 0

        @JvmStatic
        fun create(
            config: RealtimeConfig?,
            logTraceRecord: LogTraceRecord
        ): UploadLogToRemoteAction? {
            // create passes isAdd as false, so the record enters the cache only when action runs.
            if (!canUpload(config, logTraceRecord)) return null
            return UploadLogToRemoteAction(config, logTraceRecord)
        }

        /**
         * Formats the current time with seconds fixed to 00 and parses it back, which gives the
         * start of the current minute; for example, 10:15:42 becomes 10:15:00. Returns 0 if
         * formatting or parsing throws.
         */
        private fun getTodayTimeStamp(): Long {
            var todayTimeStamp = 0L
            try {
                val nowString = DateUtil.getNowString("yyyy-MM-dd HH:mm:00")
                todayTimeStamp = DateUtil.getTimeStamp(nowString)
            } catch (e: Throwable) {
                LogUtils.d("[upload] getTodayTimeStamp error: ${e.stackTraceToString()}", true)
            }
            return todayTimeStamp
        }


        private fun canUpload(
            config: RealtimeConfig?,
            logTraceRecord: LogTraceRecord,
            isAdd: Boolean = false
        ): Boolean {
            if (config == null) return false
            if (config.openLog != 1) {
                LogUtils.d("[upload] canUpload 实时上传配置关闭停止上传")
                return false
            }

            // 永远符合上传
            if (logTraceRecord.tag == "log-trace") return true

            val minCount = getMinCount(config)
            // The contains check adds a record at most once. With minCount 5 and 3 cached records,
            // this returns false.
            if (isAdd) {
                if (!logLruCache.contains(logTraceRecord)) {
                    logLruCache.add(logTraceRecord)
                }
                if (logLruCache.size < minCount) {
                    LogUtils.d("[upload] canUpload 实时上传-未达到最小上传阀值minCount: ${minCount} 当前数量: ${logLruCache.size}")
                    return false
                }
            }
            return true
        }

        /**
         * A logCount of 50 gives 30, a logCount of 10 gives 10, and a null config or null logCount
         * gives 1.
         */
        private fun getMinCount(config: RealtimeConfig?) =
            min(30, if (config != null && config.logCount != null) config.logCount!! else 1)

        /**
         * Constructed with a capacity of 100 and shared by every instance as the pending batch.
         */
        private val logLruCache = LruCacheList<LogTraceRecord>(100)
    }

    override fun action() {
        if (!canUpload(config, logTraceRecord, true)) return
        if (LogTraceSdk.instance.isDebug()) {
            LogUtils.d("[upload] 实时上传 Thread: ${Thread.currentThread()}")
        }

        val records: List<LogTraceRecord>
        // A "log-trace" record bypasses both the cache and the database-copy pause.
        if (logTraceRecord.tag == "log-trace") {
            records = arrayListOf(logTraceRecord)
        } else {
            // 回捞正在复制DB 暂停完成回捞任务
            if (LogActionDispatcher.isDBCopying) {
                LogUtils.d("[upload] 回捞任务正在复制 DB 上报暂停")
                return
            }
            val minCount = getMinCount(config)
            // subList throws when the cache holds fewer than minCount records, and runCatching
            // turns that into an empty list that fails the size check. For example, with minCount
            // 5 and 7 cached records, the first 5 are sent and 2 wait.
            val subList = kotlin.runCatching {
                logLruCache.subList(0, minCount)
            }.getOrDefault(arrayListOf())

            if (subList == null || subList.size < minCount) {
                LogUtils.d("[upload] 实时上传-未达到最小上传阀值minCount: ${minCount} 当前数量: ${subList?.size}")
                return
            }
            records = subList
        }

        // 实际请求
        val common = JSONObject()
        common.put("contents", records)
        // The post blocks until it finishes, and the success callback only logs the result.
        HttpClientProxy.postSync("applog/uploadLog",
            common,
            object : DefaultRequestListener<String>() {
                override fun onSucceed(t: String?) {
                    LogUtils.d("[upload]✅上传成功:${records.size}, res: $t")
                }

                override fun onComplement() {
                }
            })

        // 本地更新为已上传状态
        records.forEach {
            it.status = 2
        }
        // Removing the sent records means the next batch starts from the records that are still
        // waiting.
        recordDao.update(records)
        logLruCache.removeAll(records)
    }

    override fun error(e: Throwable?) {
        errCount++
        val isPrint = errCount < 4
        LogUtils.d("[upload]❌ 日志上传异常 ${e?.stackTraceToString()}", isPrint)
    }
}
