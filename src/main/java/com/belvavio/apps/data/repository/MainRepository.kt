/*
 * Provides one entry point that implements both the remote and the local data-source contracts and
 * forwards every call unchanged. Network calls go to mHttpDataSource, and database or file work
 * goes to mLocalDataSource. Callers get the object through getInstance, which builds one shared
 * instance lazily. Once it exists, the sources passed to later calls are ignored. destroyInstance
 * clears it, so the next getInstance builds a new repository from the sources it is then given.
 */
package com.belvavio.apps.data.repository

import com.belvavio.apps.data.http.response.BaseEntity
import com.belvavio.apps.data.source.HttpDataSource
import com.belvavio.apps.data.source.LocalDataSource
import com.belvavio.apps.db.table.CalendarInfo
import com.belvavio.apps.db.table.MultiNumber
import com.belvavio.apps.db.table.Record
import com.belvavio.apps.entity.CallRecord
import com.belvavio.apps.entity.MultiCallSize
import com.belvavio.apps.entity.PhoneSimInfo
import com.belvavio.apps.entity.analysis.DialLimitConfig
import com.belvavio.apps.entity.analysis.DialNumber
import com.belvavio.apps.entity.analysis.LoginAnalysis
import com.belvavio.apps.entity.analysis.RecordConfig
import com.belvavio.apps.entity.analysis.SubmitReturn
import io.reactivex.Observable

/**
 * MainRepository
 * 统一管理数据
 */
class MainRepository private constructor(private val mHttpDataSource: HttpDataSource,
                                         private val mLocalDataSource: LocalDataSource)
    : HttpDataSource, LocalDataSource {

    companion object {
        @Volatile
        private var INSTANCE: MainRepository? = null

        /**
         * Uses double-checked locking. The outer null check skips locking once the instance is
         * built. The inner check stops two threads that both saw null from each constructing a
         * repository. The return type is nullable, so callers must handle or assert non-null.
         */
        fun getInstance(httpDataSource: HttpDataSource, localDataSource: LocalDataSource): MainRepository? {
            if (INSTANCE == null) {
                synchronized(MainRepository::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = MainRepository(httpDataSource, localDataSource)
                    }
                }

            }
            return INSTANCE
        }

        /**
         * References already held by callers keep pointing at the old repository. Only later
         * getInstance calls see the new one.
         */
        fun destroyInstance() {
            INSTANCE = null
        }
    }

    override fun getDialLimitConfig(): Observable<BaseEntity<DialLimitConfig>> {
        return mHttpDataSource.getDialLimitConfig()
    }

    override fun getLoginAndLimitConfig(account: String, passWord: String): Observable<BaseEntity<LoginAnalysis>> {
        return mHttpDataSource.getLoginAndLimitConfig(account, passWord)
    }

    override fun checkDialLimit(phone: String): Observable<BaseEntity<String>> {
        return mHttpDataSource.checkDialLimit(phone)
    }

    override fun checkDialNumber(phone: String): Observable<BaseEntity<DialNumber>> {
        return mHttpDataSource.checkDialNumber(phone)
    }

    /**
     * The nullable bid and xiaoke parameters pass through as they are. The meaning of type is
     * documented on HttpDataSource.dialCloudPhone.
     */
    override fun dialCloudPhone(calla: String, callees: String, xNumber: String, type: Int, bid: String?, xiaokeCallId: String?, xiaokeCustomParam: String?): Observable<BaseEntity<Any>> {
        return mHttpDataSource.dialCloudPhone(calla, callees, xNumber, type, bid, xiaokeCallId, xiaokeCustomParam)
    }

    override fun recordConfig(model: String): Observable<BaseEntity<RecordConfig>> {
        return mHttpDataSource.recordConfig(model)
    }

    /**
     * insertCalendar and updateCalendar go to the HTTP source and send the call list remotely.
     * addCalendars is the one that writes calendar entries through the local source.
     */
    override fun insertCalendar(callList: List<CallRecord>): Observable<BaseEntity<SubmitReturn>> {
        return mHttpDataSource.insertCalendar(callList)
    }

    override fun updateCalendar(callList: List<CallRecord>): Observable<BaseEntity<SubmitReturn>> {
        return mHttpDataSource.updateCalendar(callList)
    }

    override fun addCalendars(labelList: List<CalendarInfo>) {
        mLocalDataSource.addCalendars(labelList)
    }

    override fun getCallPhoneExist(phoneId: Long): Boolean {
        return mLocalDataSource.getCallPhoneExist(phoneId)
    }

    override fun addCallRecord(record: Record) {
        mLocalDataSource.addCallRecord(record)
    }

    override fun getCallRecordOfPhone(phone: String, time: Long): Record? {
        return mLocalDataSource.getCallRecordOfPhone(phone, time)
    }

    /**
     * getCalendars is the only local query here that returns an Observable. The other local
     * methods return plain values, so they complete before returning, on whatever thread calls
     * them.
     */
    override fun getCalendars(time: Long): Observable<List<CalendarInfo>> {
        return mLocalDataSource.getCalendars(time)
    }

    override fun getCalendarPowerCount(imsi: String): Int {
        return mLocalDataSource.getCalendarPowerCount(imsi)
    }

    override fun getMultiNumberDialMode(simInfoList: List<PhoneSimInfo>, multiNumber: MultiNumber): Int {
        return mLocalDataSource.getMultiNumberDialMode(simInfoList, multiNumber)
    }

    override fun getMultiNumberDeputy(multiNumber: MultiNumber, type: Int): String {
        return mLocalDataSource.getMultiNumberDeputy(multiNumber, type)
    }

    override fun getMultiNumberCallSize(): MultiCallSize {
        return mLocalDataSource.getMultiNumberCallSize()
    }

    /**
     * findRecordFile returns nothing, so any effect of matching the file at path to id happens
     * inside the local source.
     */
    override fun findRecordFile(id: Long, path: String) {
        mLocalDataSource.findRecordFile(id, path)
    }

    override fun getCallRecordFileList(fileState: Int): List<CalendarInfo> {
        return mLocalDataSource.getCallRecordFileList(fileState)
    }
}
