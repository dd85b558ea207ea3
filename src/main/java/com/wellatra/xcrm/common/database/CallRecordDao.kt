/*
 * Room DAO for call records keyed by call_id. Every read except getAll skips state 3 rows and
 * lists the highest id first.
 */
package com.wellatra.xcrm.common.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface CallRecordDao {

    @Insert
    fun insert(vararg entity: CallRecordEntity)

    /** Marks the call's records removed (state 3); they stay in the table. */
    @Query("UPDATE CallRecordEntity SET state = 3 Where call_id =:callId ")
    fun deleteRecord(callId: String?)

    /**
     * Updates every row with this call id. A null callId matches nothing, because call_id = NULL
     * is never true in SQL.
     */
    @Query("UPDATE CallRecordEntity SET info =:info, msg =:msg, state =:state Where call_id =:callId ")
    fun updateRecord(callId: String?, info: String?, msg: String?, state: Int)

    @Query("SELECT * FROM CallRecordEntity")
    fun getAll(): List<CallRecordEntity>

    @Query("SELECT * FROM CallRecordEntity WHERE user_id = :userId AND pid = :pid AND state != 3 ORDER BY id DESC")
    fun loadAllById(userId: Long, pid: Long): List<CallRecordEntity>

    /**
     * Same filter and order as loadAllById, capped at the five newest rows.
     */
    @Query("SELECT  * FROM CallRecordEntity WHERE user_id = :userWid AND pid = :pid AND state != 3 ORDER BY id DESC LIMIT 5")
    fun loadTopById(userWid: Long, pid: Long): List<CallRecordEntity>
}
