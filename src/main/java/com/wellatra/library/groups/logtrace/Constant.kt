/*
 * Constants shared by the log-trace package: tags, database file name, default log counts and
 * record status codes.
 */
package com.wellatra.library.groups.logtrace

const val TAG = "log-trace"
const val LOG_TRACE_DATABASE_NAME = "log_trace.db"

const val TAG_APP_INFO = "__APP_INFO__"

// 默认实时日志大小
internal const val DEFAULT_MAX_LOG_COUNT = 30

internal const val DEFAULT_MIN_LOG_COUNT = 1

// 一次性写入文件的文件个数
internal const val DEFAULT_WROTE_TO_FILE_COUNT = 30

/**
 * 日志记录状态（候选）
 */
const val RECORD_STATUS_CANDIDATE: Int = 1

/**
 * 日志记录状态（上传成功）
 */
const val RECORD_STATUS_DONE: Int = 2

/**
 * Status 0, set apart from the candidate (1) and done (2) states above.
 */
const val RECORD_STATUS_DEFAULT: Int = 0
