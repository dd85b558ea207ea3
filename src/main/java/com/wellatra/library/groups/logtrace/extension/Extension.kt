/*
 * Extension helpers that turn a string into a log entity or parse one back from JSON, convert maps
 * and stored records to JSON, cap an entity's content size, and run a block once or repeatedly.
 * Parsing and conversion failures are caught and give null or a fallback map instead of throwing.
 */
package com.wellatra.library.groups.logtrace.extension

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.wellatra.library.groups.logtrace.LogTraceEntity
import com.wellatra.library.groups.logtrace.LogType
import com.wellatra.library.groups.logtrace.cache.db.LogTraceRecord
import com.wellatra.library.groups.logtrace.util.CommonUtil
import com.wellatra.library.groups.logtrace.util.JsonUtils
import com.wellatra.library.groups.logtrace.util.LogUtils
import kotlin.math.floor
import org.json.JSONArray

/**
 * entity
 */
fun String.logEntity(logType: LogType, tag: String?): LogTraceEntity {
    // Fills the entity from the calling thread's description, the current time in milliseconds,
    // the process name and id, and the app status text, with the log type stored as its ordinal.
    return LogTraceEntity(
            this,
            tag,
            logType.ordinal,
            0, Thread.currentThread().toString(), System.currentTimeMillis(), CommonUtil.processName,
            CommonUtil.processId.toString(), CommonUtil.getAppStatusTxt()
    )
}

fun String.logEntity(): LogTraceEntity? {
    var logEntity: LogTraceEntity? = null
    try {
        // If Gson throws on malformed JSON, the stack trace is printed and null is returned.
        logEntity = GsonBuilder().create().fromJson(this, LogTraceEntity::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return logEntity
}

fun Map<String, String>.toJson(): String? {
    return try {
        JsonUtils.toJson(this)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun String.toHashMap(): HashMap<String, String> {
    return try {
        val type = object : TypeToken<HashMap<String, String>>() {}.type
        GsonBuilder().create().fromJson(this, type)
    } catch (e: Throwable) {
        LogUtils.d("logTrace >>>> extension toHashMap error json: $this")
        if (LogUtils.debug) {
            e.printStackTrace()
        }
        // The fallback keeps the raw string under "_log_", so callers always get a map.
        hashMapOf("_log_" to this)
    }
}

fun List<LogTraceRecord>.toJSONObj(): JSONArray? {
    return try {
        JSONArray(this.map {
            "tag: ${it.tag} ${it.content}"
        })
    } catch (e: Exception) {
        null
    }
}

fun LogTraceEntity.safetyCheck() : Boolean {
    //每个字符占用的字节大小为 4 ,512 * 1024= 52w
    return if ((this.content?.length ?: 0) * 4 < 512 * 1024){
        true
    }else{
        false
    }
}

fun LogTraceEntity.safetyContent(){
    if (!this.safetyCheck()) {
        val content = this.content.toString()
        // Cuts to floor(131072.0 - 1) = 131071 chars, which then passes safetyCheck.
        this.content = content.substring(0, floor(512 * 1024 * 1.0 / 4 - 1).toInt())
    }
}

/**
 * do block 之前在 try-catch 里面执行
 *
 * @param period 间隔执行时间 如果 period <= 0 只执行一次
 */
fun interval(period: Long, block: () -> Unit) {
    var hasNext = true

    while (hasNext) {
        try {
            block()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // A period of 0 or less runs the block once; a positive period loops on the calling thread
        // until interrupted, because Thread.sleep sits outside the try and its
        // InterruptedException escapes.
        if (period > 0) {
            Thread.sleep(period)
            hasNext = true
        } else {
            hasNext = false
        }
    }
}
