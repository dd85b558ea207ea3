/*
 * Keeps one lazily created VoicePlayer and gives it two fixed relay listeners, which forward each
 * callback to whichever listeners are set at that moment. Seek position and speed are stored on
 * the manager. seekTo and setSpeed act directly on a playing source, and onPlayStart applies the
 * stored values to the next source. release drops the player, so the next startPlay builds a fresh
 * one.
 */
package com.wellatra.xcrm.common.util

import com.wellatra.library.groups.play.VoicePlayer

/**
 * 全局语音播放: one player for the whole app, so a recording started in one list row stops the
 * one playing in another. The listeners can be replaced while a source plays (a row rebound after
 * scrolling takes the callbacks over); a seek or speed set before [startPlay] is applied once the
 * new source starts.
 */
class VoicePlayerManager private constructor() {

    var voicePlayer: VoicePlayer? = null
        private set

    private var playListener: VoicePlayer.IPlayingListener? = null
    private var mediaControlListener: VoicePlayer.IMediaControlListener? = null

    /** Who started the current playback (the playing view). */
    private var target: String? = null

    /** Start position of the next source, as a fraction (0..1) of its length. */
    private var startProgress = 0f
    private var speed = 1f

    /** Hands the player's callbacks to the current listeners; starts the source at its position and speed. */
    private val relayPlayListener = object : VoicePlayer.IPlayingListener {
        override fun onPlayStart(url: String) {
            // Applies the pending position to the source now starting, then clears it so it serves
            // one source only. Speed is set again on every start, so a speed chosen between
            // sources takes effect.
            if (startProgress > 0f) seekTo(startProgress)
            startProgress = 0f
            voicePlayer?.speed = speed
            playListener?.onPlayStart(url)
        }

        override fun onPlayEnd(url: String) {
            playListener?.onPlayEnd(url)
        }

        override fun onPlayProgress(progress: Int) {
            playListener?.onPlayProgress(progress)
        }

        override fun onPlayError(e: Exception) {
            playListener?.onPlayError(e)
        }
    }

    private val relayMediaControlListener = object : VoicePlayer.IMediaControlListener {
        override fun onCurTimeString(curTimeString: String) {
            mediaControlListener?.onCurTimeString(curTimeString)
        }

        override fun onDurationTimeString(durationTimeString: String) {
            mediaControlListener?.onDurationTimeString(durationTimeString)
        }

        override fun onBufferedPositionTime(bufferedPosition: Long) {
            mediaControlListener?.onBufferedPositionTime(bufferedPosition)
        }

        override fun onCurPositionTime(curPositionTime: Long) {
            mediaControlListener?.onCurPositionTime(curPositionTime)
        }

        override fun onDurationTime(durationTime: Long) {
            mediaControlListener?.onDurationTime(durationTime)
        }
    }

    fun setPlayListener(listener: VoicePlayer.IPlayingListener?) {
        playListener = listener
    }

    fun setMediaControlListener(listener: VoicePlayer.IMediaControlListener?) {
        mediaControlListener = listener
    }

    fun setTarget(target: String?) {
        this.target = target
    }

    fun startPlay(url: String) {
        // The player is made on first use and then reused. The relays are passed on each start, so
        // later listener changes need no new call here.
        val player = voicePlayer ?: VoicePlayer().also { voicePlayer = it }
        player.startPlay(url, relayPlayListener, relayMediaControlListener)
    }

    /** Moves to [progress] (0..1) of the playing source, or starts the next source there. */
    fun seekTo(progress: Float) {
        val player = voicePlayer
        val total = player?.getTotalDuration() ?: 0L
        // Without a started player or a known length, the value is stored instead. Otherwise 0.25
        // of a 60000 ms source seeks to 15000 ms; values outside 0..1 are clamped.
        if (player != null && player.isStart() && total > 0) {
            player.seekTo((total * progress.coerceIn(0f, 1f)).toLong())
        } else {
            startProgress = progress.coerceIn(0f, 1f)
        }
    }

    fun setSpeed(speed: Float) {
        this.speed = speed
        // Kept for later sources as well as applied to the current player, if there is one.
        voicePlayer?.speed = speed
    }

    fun pausePlay() {
        voicePlayer?.pausePlay()
    }

    fun resumePlay() {
        voicePlayer?.resumePlay()
    }

    /** Stops the source; with [isCallPlayEnd] the listener hears its end. */
    fun stopPlay(isCallPlayEnd: Boolean) {
        voicePlayer?.stopPlay(isCallPlayEnd)
    }

    /** Stops the source and drops the player, its listeners and the owner (a closing page). */
    fun release(isCallPlayEnd: Boolean) {
        stopPlay(isCallPlayEnd)
        // The next startPlay then creates a new player, and the stored seek and speed go back to
        // their defaults.
        voicePlayer = null
        playListener = null
        mediaControlListener = null
        target = null
        startProgress = 0f
        speed = 1f
    }

    private object Singleton {
        /**
         * Created on first access of Singleton, which happens through getInstance.
         */
        val instance = VoicePlayerManager()
    }

    companion object {
        @JvmStatic
        fun getInstance(): VoicePlayerManager = Singleton.instance

        /** Kotlin callers also write VoicePlayerManager.instance */
        val instance: VoicePlayerManager
            @JvmName("instance") get() = getInstance()
    }
}
