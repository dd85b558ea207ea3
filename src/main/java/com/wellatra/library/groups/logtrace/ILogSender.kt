/*
 * Entry points for sending log entities or typed strings, and common params, toward the log
 * service.
 */
package com.wellatra.library.groups.logtrace

import java.util.HashMap

interface ILogSender {

    fun send(logTraceEntity: LogTraceEntity)

    fun send(logTraceEntity: LogTraceEntity, callback: LogCallback)

    fun send(logType: LogType, tag: String?, str: String)

    fun sendCommonParams(params: HashMap<String, String>)
}
