/*
 * Open class that implements every IRecognitionListener callback by calling the interface's empty
 * defaults, so subclasses override only the callbacks they need.
 */
package com.wellatra.library.groups.voice.interfaces

import java.io.File

/**
 * 描    述：语音识别回调简便实现接口（选择覆写实现）
 */
open class SimpleRecognitionListener : IRecognitionListener {
    override fun onRecognitionStart() {
        super.onRecognitionStart()
    }

    override fun onRecognitionEnd(voiceFile: File?, voiceTimeLength: Int) {
        super.onRecognitionEnd(voiceFile, voiceTimeLength)
    }

    override fun onRecognitionError(e: Exception) {
        super.onRecognitionError(e)
    }
}
