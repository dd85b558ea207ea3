/*
 * Room DAO for recordings waiting for upload. It inserts rows, replaces whole rows by primary key,
 * deletes and looks up by call id, and pages through one company's and user's rows. Null pid,
 * userWid or callId arguments match no rows, because = NULL is never true in SQL.
 */
package com.wellatra.xcrm.common.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface CallRecordVoiceInfoDao {

    @Insert
    fun insert(vararg entity: CallRecordVoiceInfo)

    /**
     * Matches on the primary key, so an entity whose id was never assigned by an insert updates
     * nothing.
     */
    @Update
    fun update(entity: CallRecordVoiceInfo)

    @Query("DELETE FROM call_record_voice_info WHERE call_id = :callId ")
    fun delete(callId: String?)

    /** One page, newest first: [pageNum] is the offset of its first row, [pageSize] its length. */
    @Query("SELECT * FROM call_record_voice_info where pid = :pid AND user_wid = :userWid order by create_time desc limit :pageNum, :pageSize")
    fun queryPaging(pid: Long?, userWid: Long?, pageNum: Int, pageSize: Int): List<CallRecordVoiceInfo>

    /**
     * Returns null when no row matches, and the first row found when several share the call id.
     */
    @Query("SELECT * FROM call_record_voice_info where call_id = :callId")
    fun queryByCallId(callId: String?): CallRecordVoiceInfo?
}
