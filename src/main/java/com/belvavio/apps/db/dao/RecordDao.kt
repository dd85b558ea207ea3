/*
 * Contract for the Record table: insert replaces a row whose id already exists, and getRecord
 * looks up a single row by phone and time.
 */
package com.belvavio.apps.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvavio.apps.db.table.Record

@Dao
interface RecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: Record)

    /**
     * 号码和通话时间都相同的录音, 没有时为null
     */
    @Query("select * from Record where phone = :phone and time = :time limit 1")
    fun getRecord(phone: String, time: Long): Record?
}
