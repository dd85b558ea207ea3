/*
 * Open class that implements every IPlayingListener callback by calling the interface's empty
 * defaults, so subclasses override only the callbacks they need.
 */
package com.wellatra.library.groups.voice.interfaces

/**
 * 描    述：播放语音回调简便实现接口（选择覆写实现）
 */
open class SimplePlayingListener : IPlayingListener {
    override fun onPlayStart(url: String) {
        super.onPlayStart(url)
    }

    override fun onPlayEnd(url: String) {
        super.onPlayEnd(url)
    }

    override fun onPlayProgress(progress: Int) {
        super.onPlayProgress(progress)
    }

    override fun onPlayError(e: Exception) {
        super.onPlayError(e)
    }
}
