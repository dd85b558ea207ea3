package com.wellatra.library.groups.voice.interfaces

/**
 * 描    述：播放语音回调标准接口
 */
interface IPlayingListener {
    /**
     * 描    述：播放开始
     * @param url 播放文件路径 网络录音：fileId,本地录音：localFilePath
     */
    fun onPlayStart(url: String) {}

    /**
     * 描    述：播放结束
     * @param url 播放文件路径 网络录音：fileId,本地录音：localFilePath
     */
    fun onPlayEnd(url: String) {}

    /**
     * 描    述：播放进度
     * @param progress 0~Max 总录音时间
     */
    fun onPlayProgress(progress: Int) {}

    /**
     * 描    述：播放异常
     */
    fun onPlayError(e: Exception) {}
}
