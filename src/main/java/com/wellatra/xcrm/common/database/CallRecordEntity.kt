/*
 * Room entity whose table takes the class name CallRecordEntity. The Kotlin property recordInfo is
 * stored in column info, and id stays 0 before insert so autoGenerate can assign the key.
 */
package com.wellatra.xcrm.common.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 通话记录: one call of a user in a company (pid), with its record info and state; state 3 marks
 * a removed record.
 */
@Entity
class CallRecordEntity(
    @ColumnInfo(name = "call_id") var callId: String?,
    @ColumnInfo(name = "user_id") var userId: Long,
    var pid: Long,
    @ColumnInfo(name = "info") var recordInfo: String?,
    var msg: String?,
    var state: Int
) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
