package com.wellatra.library.groups.voice.interfaces

import java.io.File

/**
 * 描    述：录音回调标准接口
 */
interface IRecordingListener {
    /**
     * 开始录音
     */
    fun onRecordStart() {}

    /**
     * 录音进度
     * @param voiceTimeLength 录音时间长度
     * @param voiceTime 显示的录音时间格式化字符串
     * @param micDecibel 分贝
     */
    fun onRecordProgress(voiceTimeLength: Int, voiceTime: String, micDecibel: Int) {}

    /**
     * 结束录音
     * @param voiceFile 录音文件
     */
    fun onRecordEnd(voiceFile: File?, voiceTimeLength: Int) {}

    /**
     * 说话分包录制回调
     */
    fun onAudioRecordDataProgress(byteArray: ByteArray, voiceSegIndex: Int = 0) {}

    /**
     * 录音异常
     */
    fun onRecordError(e: Exception) {}
}
