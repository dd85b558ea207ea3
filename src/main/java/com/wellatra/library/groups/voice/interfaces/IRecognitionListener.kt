package com.wellatra.library.groups.voice.interfaces

import java.io.File

/**
 * 描    述：语音识别回调标准接口
 */
interface IRecognitionListener {
    /**
     * 描    述：语音识别开始
     */
    fun onRecognitionStart() {}

    /**
     * 描    述：语音识别结束
     */
    fun onRecognitionEnd(voiceFile: File?, voiceTimeLength: Int) {}

    /**
     * 描    述：语音识别异常
     */
    fun onRecognitionError(e: Exception) {}
}
