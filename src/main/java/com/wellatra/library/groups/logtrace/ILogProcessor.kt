/*
 * Adds per-record handling to config updates for each processor.
 */
package com.wellatra.library.groups.logtrace

import com.wellatra.library.groups.logtrace.cache.db.LogTraceRecord

/**
 * 日志处理
 */
interface ILogProcessor : IConfigHolder {

    fun process(logTraceRecord: LogTraceRecord)
}
