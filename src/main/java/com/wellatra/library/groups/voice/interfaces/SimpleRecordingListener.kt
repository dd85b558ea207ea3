/*
 * Open class that implements every IRecordingListener callback by calling the interface's empty
 * defaults, so subclasses override only the callbacks they need and inherit no-ops for the rest.
 */
package com.wellatra.library.groups.voice.interfaces

import java.io.File

/**
 * 描    述：录音回调简便实现接口（选择覆写实现）
 */
open class SimpleRecordingListener : IRecordingListener {
    override fun onRecordStart() {
        super.onRecordStart()
    }

    override fun onRecordProgress(voiceTimeLength: Int, voiceTime: String, micDecibel: Int) {
        super.onRecordProgress(voiceTimeLength, voiceTime, micDecibel)
    }

    override fun onRecordEnd(voiceFile: File?, voiceTimeLength: Int) {
        super.onRecordEnd(voiceFile, voiceTimeLength)
    }

    /**
     * The override inherits the interface's default voiceSegIndex of 0, so callers may still omit
     * that argument.
     */
    override fun onAudioRecordDataProgress(byteArray: ByteArray, voiceSegIndex: Int) {
        super.onAudioRecordDataProgress(byteArray, voiceSegIndex)
    }

    override fun onRecordError(e: Exception) {
        super.onRecordError(e)
    }
}
