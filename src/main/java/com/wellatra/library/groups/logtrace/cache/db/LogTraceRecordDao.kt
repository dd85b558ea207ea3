/*
 * Room DAO for log_trace_record. It provides inserts that abort on key conflict, reads filtered by
 * status and time, updates, deletes by entity, age-based clearing, counts, and a raw query used
 * for VACUUM.
 */
package com.wellatra.library.groups.logtrace.cache.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface LogTraceRecordDao {

    /**
     * ABORT makes a duplicate id throw. The returned new row id is what WriteLogToDbAction stores
     * back on the record.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(log: LogTraceRecord): Long

    /**
     * Ids are returned in list order. With ABORT, one conflicting row fails the whole call.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(logs: List<LogTraceRecord>): List<Long>

    @Query("SELECT * FROM log_trace_record WHERE status = :status limit :count")
    fun get(status: Int, count: Int): List<LogTraceRecord>

    /**
     * Returns the newest rows first by id, limited to those created at or after startTimeMilli.
     */
    @Query("SELECT * FROM log_trace_record WHERE status = :status and create_time >= :startTimeMilli ORDER BY id DESC limit :count")
    fun get(status: Int, count: Int, startTimeMilli: Long): List<LogTraceRecord>

    @Query("SELECT * FROM log_trace_record WHERE status in (:status) limit :count")
    fun get(status: List<Int>, count: Int): List<LogTraceRecord>

    /**
     * Matches status greater than or equal to the argument, so passing 1 also returns rows with
     * status 2 and higher.
     */
    @Query("SELECT * FROM log_trace_record WHERE status >= :status and create_time >= :logTime ORDER BY id DESC limit :count")
    fun getByTime(status: Int, logTime: Long, count: Int): List<LogTraceRecord>

    @Update
    fun update(log: LogTraceRecord): Int

    @Update
    fun update(logs: List<LogTraceRecord>): Int

    /**
     * Rows are matched by primary key, so each record must carry its row id.
     */
    @Delete
    fun delete(logs: List<LogTraceRecord>): Int

    /**
     * 删除指定时间之前的日志
     */
    @Query("DELETE FROM log_trace_record WHERE create_time < :logTime")
    fun clear(logTime: Long)

    @Query("SELECT COUNT(*) FROM log_trace_record WHERE status = :status")
    fun selectCountByStatus(status: Int): Long

    @Query("SELECT COUNT(*) FROM log_trace_record WHERE status = :status AND create_time > :logTime")
    fun selectCountByStatusTime(status: Int, logTime: Long): Long

    /**
     * A raw query lets a statement such as VACUUM, which has no annotated method here, run through
     * Room.
     */
    @RawQuery
    fun vacuumDb(query: SupportSQLiteQuery?): Int
}
