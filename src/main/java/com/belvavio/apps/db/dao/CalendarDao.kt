/*
 * Room DAO for CalendarInfo rows, offering lookups by caller-built SQL, a replacing insert, and
 * fixed queries that mostly return the newest matching row by calendarDate. Only findCount
 * declares observed entities.
 */
package com.belvavio.apps.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.belvavio.apps.db.table.CalendarInfo

@Dao
interface CalendarDao : BaseDao<CalendarInfo> {
    /**
     * The caller builds the SQL, and Room maps the first result row onto CalendarInfo or returns
     * null when there are no rows.
     */
    @RawQuery
    fun findCall(sql: SupportSQLiteQuery): CalendarInfo?

    @RawQuery(observedEntities = [CalendarInfo::class])
    fun findCount(sql: SupportSQLiteQuery): Int

    @RawQuery
    fun findRecordFile(sql: SupportSQLiteQuery): Int

    /**
     * REPLACE deletes any row with a conflicting key and inserts this one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(calendarInfo: CalendarInfo)

    /**
     * 获取当前已呼叫中的应用的最后一个拨号数据
     */
    @Query("select * from CalendarInfo where appId=:appId and calendarDate > :time order by calendarDate desc limit 1")
    fun getCalendar(appId: String, time: Long): List<CalendarInfo>

    /**
     * Rows with an empty or NULL callId are excluded, because NULL != '' is never true in SQLite.
     */
    @Query("select * from CalendarInfo where appId=:appId and callId != '' order by calendarDate desc limit 1")
    fun getLastCall(appId: String): CalendarInfo?

    @Query("select * from CalendarInfo where appId=:appId and callId != '' and dstSubcsriptionId = :subscriptionId limit 1")
    fun getNear(appId: String, subscriptionId: String): CalendarInfo?

    @Query("select * from CalendarInfo where calendarId=:cid order by calendarDate desc limit 1")
    fun getCalendarByPhoneId(cid: Long): CalendarInfo?
}
