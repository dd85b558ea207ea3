package com.wellatra.library.groups.voice.exceptions

/**
 * 描    述：录音异常，业务相关异常处理
 */
class VoiceRecordException : Exception {
    /**
     * Both codes stay null unless the three-argument constructor is used, so readers must handle
     * null.
     */
    var mediaWhat: Int? = null
    var mediaExtra: Int? = null
    constructor()
    constructor(message: String?): super(message)
    constructor(message: String?, cause: Throwable?): super(message,cause)
    constructor(cause: Throwable?): super(cause)
    /**
     * 录音错误
     * @param mediaWhat 错误码 like [MediaRecorder.MEDIA_ERROR_UNKNOWN]
     * @param mediaExtra 错误附加信息 like [MediaRecorder.MEDIA_ERROR_SERVER_DIED]
     * @param message 错误描述
     */
    constructor(mediaWhat: Int?, mediaExtra: Int?, message: String?) : super(message) {
        // Either code may be null when the recorder gave no value for it.
        this.mediaWhat = mediaWhat
        this.mediaExtra = mediaExtra
    }
}
