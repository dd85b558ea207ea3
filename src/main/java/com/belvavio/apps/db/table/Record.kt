/*
 * Room entity that RecordDao stores; an id left at 0 gets a new id from SQLite on insert.
 */
package com.belvavio.apps.db.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 一次通话的录音: 号码、通话时间和录音文件
 */
@Entity
class Record {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var phone: String? = null
    var time: Long = 0
    var path: String? = null
}
