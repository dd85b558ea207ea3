/*
 * Contract for on-device storage of call records, calendar entries and multi-number settings.
 * Every method except getCalendars returns a plain value and so completes before returning.
 * getCalendars hands back an Observable list of CalendarInfo.
 */
package com.belvavio.apps.data.source

import com.belvavio.apps.db.table.CalendarInfo
import com.belvavio.apps.db.table.MultiNumber
import com.belvavio.apps.db.table.Record
import com.belvavio.apps.entity.MultiCallSize
import com.belvavio.apps.entity.PhoneSimInfo
import io.reactivex.Observable

/**
 * LocalDataSource
 */
interface LocalDataSource {

    fun addCalendars(labelList: List<CalendarInfo>)

    fun getCallPhoneExist(phoneId: Long): Boolean

    fun addCallRecord(record: Record)

    /**
     * The return type is nullable, so callers must handle the case where no Record matches phone
     * and time.
     */
    fun getCallRecordOfPhone(phone: String, time: Long): Record?

    fun getCalendars(time: Long): Observable<List<CalendarInfo>>

    fun getCalendarPowerCount(imsi: String): Int

    /**
     * Returns an Int dial mode derived from the device's SIM list and the given MultiNumber.
     */
    fun getMultiNumberDialMode(simInfoList: List<PhoneSimInfo>, multiNumber: MultiNumber): Int

    fun getMultiNumberDeputy(multiNumber: MultiNumber, type: Int): String

    fun getMultiNumberCallSize(): MultiCallSize

    /**
     * findRecordFile returns nothing, so implementations act on the file at path for record id
     * without reporting a result.
     */
    fun findRecordFile(id: Long, path: String)

    fun getCallRecordFileList(fileState: Int): List<CalendarInfo>

}
