/*
 * Plays one voice clip at a time with MediaPlayer. startPlay stops the previous clip, prepares the
 * new source asynchronously, and starts it and a progress timer once it is prepared. Completion,
 * an error or stopPlay all end in releasePlayer, the one teardown path, which drops the listener
 * along with the player.
 */
package com.wellatra.library.groups.voice

import android.media.AudioAttributes
import android.media.MediaPlayer
import com.wellatra.library.groups.voice.exceptions.VoicePlayException
import com.wellatra.library.groups.voice.interfaces.IPlayingListener
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 语音播放（MediaPlayer）：网络地址或本地文件路径，一次只播放一条，
 * 开始新的播放会先停止上一条。
 */
class VoicePlayer {

    private var mediaPlayer: MediaPlayer? = null
    private var playingListener: IPlayingListener? = null
    private var url: String = ""
    private var progressDispose: Disposable? = null

    /**
     * 开始播放
     * @param url 网络录音地址或本地录音文件路径
     */
    fun startPlay(url: String, playingListener: IPlayingListener?) {
        // Stopping first fires onPlayEnd for the old clip to its own listener before the new
        // listener replaces it.
        stopPlay()
        this.url = url
        this.playingListener = playingListener
        try {
            mediaPlayer = MediaPlayer().apply {
                setAudioAttributes(AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build())
                setOnPreparedListener { player ->
                    player.start()
                    playingListener?.onPlayStart(url)
                    startProgress()
                }
                setOnCompletionListener {
                    // Completion goes through stopPlay so that a finished clip reports onPlayEnd.
                    stopPlay()
                }
                setOnErrorListener { _, what, extra ->
                    releasePlayer()
                    playingListener?.onPlayError(VoicePlayException(what, extra, "播放异常"))
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    true
                }
                setDataSource(url)
                prepareAsync()
            }
        } catch (e: Exception) {
            releasePlayer()
            playingListener?.onPlayError(VoicePlayException("播放异常", e))
        }
    }

    /**
     * 停止播放；正在播放的一条回调 onPlayEnd
     */
    fun stopPlay() {
        // The listener and whether a player exists are read before releasePlayer clears both.
        // Calling with no player reports nothing.
        val listener = playingListener
        val wasPlaying = mediaPlayer != null
        releasePlayer()
        if (wasPlaying) {
            listener?.onPlayEnd(url)
        }
    }

    private fun releasePlayer() {
        progressDispose?.dispose()
        progressDispose = null
        mediaPlayer?.run {
            // Detached first, so this player can no longer call back into stopPlay or the error
            // path.
            setOnCompletionListener(null)
            setOnErrorListener(null)
            try {
                if (isPlaying) stop()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            release()
        }
        mediaPlayer = null
        playingListener = null
    }

    /**
     * 每秒回调一次播放进度（已播放秒数）
     */
    private fun startProgress() {
        progressDispose = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .onBackpressureLatest()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // currentPosition is in milliseconds, so 2500 reports 2. The first tick is
                // immediate, so 0 is reported at the start.
                mediaPlayer?.let { playingListener?.onPlayProgress(it.currentPosition / 1000) }
            }, { it.printStackTrace() })
    }
}
