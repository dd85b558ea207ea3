package com.wellatra.xcrm.common.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 待上传的通话录音: one call's recording waiting for upload, its call record kept as JSON in
 * [content]. An id of 0 lets the database assign one.
 */
@Entity(tableName = "call_record_voice_info")
data class CallRecordVoiceInfo(
    @PrimaryKey(autoGenerate = true) var id: Long,
    @ColumnInfo(name = "call_id") var callId: String?,
    var pid: Long?,
    @ColumnInfo(name = "user_wid") var userWid: Long?,
    @ColumnInfo(name = "record_upload_status") var recordUploadStatus: Int?,
    var content: String?,
    @ColumnInfo(name = "create_time") var createTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "create_time_txt") var createTimeTxt: String? =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(createTime))
)
