/*
 * Room entity for one call row. YHApiUtil inserts one per call made through a deputy number, then
 * counts rows by appId, deputy and calendarDate to apply the per-number limits.
 */
package com.belvavio.apps.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 一条通话记录(手机通话记录的本地副本), CalendarDao 读写
 */
@Entity
class CalendarInfo {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /**
     * 系统通话记录里的id
     */
    @ColumnInfo(name = "calendarId")
    var cId: Long = 0
    var checkType: Int = 0
    var callId: String? = null
    var name: String? = null
    var phone: String? = null
    var geocoded: String? = null

    /**
     * 通话开始时间(毫秒)
     */
    @ColumnInfo(name = "calendarDate")
    var startTime: Long = 0
    var endTime: Long = 0
    var duration: Int = 0
    var imei: String? = null

    /**
     * 拨出所用的卡
     */
    @ColumnInfo(name = "dstSubcsriptionId")
    var subscriptionId: String? = null
    var subscriptionNumber: String? = null
    var type: Int? = null
    var from: Int? = null

    /**
     * 录音文件路径
     */
    var record: String? = null
    var recordState: Int = 0
    var appId: String? = null
    /**
     * The deputy number the call used; countCalls matches on this column.
     */
    var deputy: String? = null
    var operateId: Int = 0
}
