/*
 * Room entity for one log line and its context, and the row type that the log DAO reads and
 * writes. The indices cover create_time, status, both together, and log_type, which serve the
 * DAO's status and time filters and the age-based delete. Only id, status and createTime have
 * non-null types; every other field may be null, matching the nullable columns the migrations add.
 */
package com.wellatra.library.groups.logtrace.cache.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 描述：日志所有内容
 */
@Entity(
    tableName = "log_trace_record",
    indices = [
        Index(
            value = ["create_time"],
            name = "index_create_time"
        ),
        Index(
            value = ["create_time", "status"],
            name = "index_create_time_status"
        ),
        Index(
            value = ["status"],
            name = "index_status"
        ),
        Index(
            value = ["log_type"],
            name = "index_log_type"
        )
    ]
)
/**
 * An id of 0 lets Room assign the key on insert. status stays -1 until WriteLogToDbAction sets 0
 * or 1 for records that are not APP_INFO. createTime defaults to the construction time in
 * milliseconds, which is the value the 30-day cleanup compares.
 */
data class LogTraceRecord(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,

    /**
     * Tag
     */
    var tag: String?,

    /**
     * 日志内容
     */
    var content: String?,

    /**
     * 日志类型
     */
    @ColumnInfo(name = "log_type")
    var logType: Int?,

    /**
     * 打印日志所在线程
     */
    var thread: String?,

    /**
     * 日志级别
     */
    var level: Int? = -1,

    /**
     * 日志状态
     */
    var status: Int = -1,

    /**
     * 进程名称
     */
    @ColumnInfo(name = "process_name")
    var processName: String? = null,

    /**
     * 进程ID
     */
    @ColumnInfo(name = "process_id")
    var processId: String? = null,

    /**
     * 设备ID
     */
    @ColumnInfo(name = "device_id")
    var deviceId: String? = null,

    /**
     * 网络类型
     */
    @ColumnInfo(name = "network_type")
    var networkType: String? = null,

    /**
     * 应用所处状态
     */
    @ColumnInfo(name = "app_status_txt")
    var appStatusTxt: String? = null,

    /**
     * 创建时间（毫秒）
     */
    @ColumnInfo(name = "create_time")
    var createTime: Long = System.currentTimeMillis(),

    /**
     * 便于阅读的创建时间
     */
    @ColumnInfo(name = "create_time_txt")
    var createTimeTxt: String? = null,

)
