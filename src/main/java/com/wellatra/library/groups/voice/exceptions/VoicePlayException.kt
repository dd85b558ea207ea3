package com.wellatra.library.groups.voice.exceptions

/**
 * Constructors other than the three-argument one leave mediaWhat and mediaExtra null.
 */
class VoicePlayException : Exception {
    var mediaWhat: Int? = null
    var mediaExtra: Int? = null
    constructor()
    constructor(message: String?): super(message)
    constructor(message: String?, cause: Throwable?): super(message,cause)
    constructor(cause: Throwable?): super(cause)
    /**
     * 播放错误
     * @param mediaWhat 错误码 like [MediaPlayer.MEDIA_ERROR_UNKNOWN]
     * @param mediaExtra 错误附加信息 like [MediaPlayer.MEDIA_ERROR_IO]
     * @param message 错误描述
     */
    constructor(mediaWhat: Int?, mediaExtra: Int?, message: String?) : super(message) {
        // Either code may be null when the player gave no value for it.
        this.mediaWhat = mediaWhat
        this.mediaExtra = mediaExtra
    }
}
