/*
 * Describes one recording segment of a call: its local path, remote url, file size and duration.
 */
package com.wellatra.xcrm.model.call

import com.wellatra.xcrm.model.base.BaseModel
import kotlin.jvm.Transient

/**
 * 文件上传状态
 */
class CallRecordVoice(
        var nativeFullPath: String? = null,
        var url: String? = null,//录音地址
        var fileSize: Long? = null,//录音文件大小
        var duration: Long? = null//录音文件时长
) : BaseModel() {
    /**
     * Marked transient on the JVM, so serializers that honour that modifier skip this runtime
     * progress value.
     */
    @Transient
    var appUploadProgress: Float? = null//app上传进度
}
