/*
 * Plays one audio URL at a time through an ExoPlayer instance and can follow an optional lifecycle
 * owner, pausing on ON_PAUSE and releasing on ON_DESTROY. startPlay records the URL and listeners.
 * On API 22 and below it first caches http(s) .wav files locally through CommonClient, then hands
 * off to doPlay. doPlay releases any previous player, builds and prepares a fresh one, and its
 * state listener reports the first start, runs progress polling on a shared main-thread Handler,
 * and reports the end. When isChangeAudioMode is set, proximity readings switch output between
 * speaker and earpiece during playback, unless wired headphones are connected.
 */
package com.wellatra.library.groups.play

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.Util
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.CommonAppGlobal
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.weak.Weak
import com.wellatra.library.groups.play.sources.AVMediaSource
import com.wellatra.library.groups.rxnetwork.common.CommonClient
import com.wellatra.library.groups.rxnetwork.download.DownloadListener
import java.io.File
import java.util.Formatter
import java.util.Locale

/**
 * Passing an owner makes init register this object as that owner's lifecycle observer. Without an
 * owner, nothing here calls the private release, so stopPlay is the only way to free the player.
 */
class VoicePlayer @JvmOverloads constructor(owner: LifecycleOwner? = null) :
        GenericLifecycleObserver {
    /**
     * Starts from the constructor argument; release sets it to null, which is why ON_DESTROY
     * removes the observer before calling release.
     */
    var lifecycleOwner: LifecycleOwner? by Weak { owner }

    /**
     * Gates both registerSensorManager and unregisterSensorManager. While false, proximity is
     * never read and unregistering does not force speaker routing.
     */
    var isChangeAudioMode = false

    private val audioManager by lazy { ApplicationWrapper.aInstance.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    private val sensor by lazy { sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) }
    /**
     * Set on the first STATE_READY that has playWhenReady, so onPlayStart fires once per player
     * instance; stopPlay resets it. sensorListener also reads it and keeps the speaker on until it
     * is true.
     */
    private var isCallbackPlayStart: Boolean = false

    /**
     * Transient gain that pauses when ducked, with an empty change listener, so focus loss does
     * not pause playback here. AudioFocusRequest needs API 26, and every use below sits behind an
     * SDK_INT >= O check.
     */
    private val mAudioFocusRequest by lazy {
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setWillPauseWhenDucked(true)
                .setAudioAttributes(android.media.AudioAttributes.Builder().setUsage(android.media.AudioAttributes.USAGE_GAME)
                        .setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
                .setOnAudioFocusChangeListener {
                }.build()
    }
    private val sensorManager by lazy { ApplicationWrapper.aInstance.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager }

    private var playListener: IPlayingListener? = null
    private var mediaControlListener: IMediaControlListener? = null


    private var totalDuration = 0L
    private var currDuration = 0L

    private var totalDurationFormat: String? = "--:--"
    private var currDurationFormat: String? = "--:--"


    private var simpleExoPlayer: SimpleExoPlayer? = null

    private var isPause = false
    private var isStart = false
    private var isStop = false

    /**
     * Created on the first READY-while-playing and posted to mainHandler; stopLoadStatus removes
     * it and sets it to null. The current-position getters read from it, so they return 0 and
     * "--:--" whenever it is null.
     */
    private var loadStatusRunable: LoadStatusRunable? = null

    /**
     * Reads 1f when there is no player, and the setter does nothing then. Because every doPlay
     * builds a new player, a speed set earlier does not carry over to the next URL.
     */
    var speed: Float
        get() = simpleExoPlayer?.playbackParameters?.speed ?: 1f
        set(value) {
            simpleExoPlayer?.playbackParameters = PlaybackParameters(value)
        }

    fun getTotalDuration(): Long {
        return simpleExoPlayer?.duration ?: 0L
    }

    /**
     * Util.getStringForTime uses mm:ss below an hour, so a duration of 125000 ms becomes "02:05",
     * and h:mm:ss from one hour up.
     */
    fun getTotalDurationFormat(): String {
        val formatBuilder = StringBuilder()
        val formatter = Formatter(formatBuilder, Locale.getDefault())
        return Util.getStringForTime(formatBuilder, formatter, getTotalDuration())
    }

    fun getCurrDuration(): Long {
        return loadStatusRunable?.curtime ?: 0
    }

    fun getCurrDurationFormat(): String? {
        return loadStatusRunable?.curtimeFormat ?: "--:--"
    }


    fun isStop() = isStop
    /**
     * Both flags come from playWhenReady. With no player, isStart is false and isPause is also
     * false, since null == false is false.
     */
    fun isStart() = simpleExoPlayer?.playWhenReady ?: false
    fun isPause() = simpleExoPlayer?.playWhenReady == false

    private var url = ""

    // Identifies the pending wav download; a stop or a newer play makes older results stale.
    private var downloadSeq = 0

    fun getUrl(): String {
        return url
    }

    /**
     * The stored url is the original remote one, so getUrl and onPlayEnd report it even when
     * playback runs from a cached local file.
     */
    @JvmOverloads
    fun startPlay(url: String, playListener: IPlayingListener?, mediaControlListener: IMediaControlListener? = null) {
        this.url = url
        this.playListener = playListener
        this.mediaControlListener = mediaControlListener

        // 5.1及以下系统的wav网络文件先下载到本地缓存再播放
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val formatUrl = url.lowercase()
            if ((formatUrl.startsWith(CommonAppGlobal.HTTPS_PROTOCOL_PREFIX)
                            || formatUrl.startsWith(CommonAppGlobal.HTTP_PROTOCOL_PREFIX))
                    && formatUrl.endsWith(".wav")) {
                val tempFileDir = { cacheLocalFile: String ->
                    L.v("tempFileDir====>${cacheLocalFile}")
                    doPlay(cacheLocalFile)
                }
                val tempDir = FileUtil.getDirectory(File(FileUtil.getDirectory(CommonAppGlobal.CACHE_ROOT),
                        "files").absolutePath)

                // A .nomedia marker tells the Android media scanner to skip this cache directory.
                var nomediaFile = File(tempDir.absolutePath, ".nomedia")
                if (!nomediaFile.exists()) nomediaFile.createNewFile()
                // The name comes from url.hashCode(), so the same URL maps to the same file and a
                // second play reuses it without downloading again.
                val fileName = "audio-${url.hashCode()}.wav"
                val file = File(tempDir.absolutePath, fileName)
                if (file.exists()) {
                    tempFileDir.invoke(file.absolutePath)
                } else {
                    // Any later stopPlay(false), including the one inside doPlay, bumps
                    // downloadSeq, so this callback finds a mismatch and does nothing.
                    val seq = ++downloadSeq
                    commonClient.download(url, tempDir.absolutePath,
                            fileName, object : DownloadListener {
                        override fun onCancelDownload() {}
                        override fun onStartDownload() {}
                        override fun onProgress(progress: Float, total: Long) {}
                        override fun onError(throwable: Throwable) {
                            // Here playListener is this call's parameter, which shadows the field.
                            // A non-Exception Throwable is wrapped so it fits onPlayError.
                            if (seq == downloadSeq) playListener?.onPlayError(throwable as? Exception ?: Exception(throwable))
                        }
                        override fun onEndDownload(file: File) {
                            // The download callback plays the returned local path.
                            if (seq == downloadSeq) tempFileDir.invoke(file.absolutePath)
                        }
                    }, null)
                }

            } else {
                doPlay(url)
            }
        } else {
            doPlay(url)
        }
    }

    private val commonClient by lazy { CommonClient() }

    /**
     * Runs after the properties declared above it. addObserver may replay earlier lifecycle
     * events, but only ON_PAUSE and ON_DESTROY are acted on.
     */
    init {
        owner?.lifecycle?.addObserver(this)
    }

    val sensorListener: SensorEventListener = object : SensorEventListener {
        override fun onAccuracyChanged(p0: Sensor?, p1: Int) {

        }

        // If the sensor's maximumRange is 5.0, a reading of 5.0 counts as far and selects the
        // speaker, while 0.0 counts as near and selects the earpiece. Before playback has started,
        // the speaker is always selected.
        override fun onSensorChanged(p0: SensorEvent?) {
            // 一.使用辅助接口判断耳机是否接入
            if (isHeadphonesPlugged()) return
            if (p0 == null) return

            // 二.判断距离感应
            if (isCallbackPlayStart) {
                val range = p0.values[0]
                if (range >= sensor?.maximumRange!!) {
                    changeToSpeaker()

                } else {
                    changeToReceiver()

                }
            } else {
                changeToSpeaker()
            }
        }
    }

    private fun registerSensorManager() {
        if (!isChangeAudioMode) return
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }


    /**
     * Unregistering also forces speaker routing, so pausing, stopping or ending playback leaves
     * the audio mode back at MODE_NORMAL.
     */
    private fun unregisterSensorManager() {
        if (!isChangeAudioMode) return
        sensorManager.unregisterListener(sensorListener)
        changeToSpeaker()
    }

    /**
     * Restores MODE_NORMAL and ExoPlayer's default attributes. The true argument lets the player
     * handle audio focus itself, and the speakerphone is turned on.
     */
    private fun changeToSpeaker() {
        audioManager.run {
            mode = AudioManager.MODE_NORMAL
        }
        simpleExoPlayer?.setAudioAttributes(AudioAttributes.DEFAULT, true)
        audioManager.isSpeakerphoneOn = true

    }

    private fun changeToHeadset() {
        audioManager.isSpeakerphoneOn = false
    }

    /**
     * Communication mode plus the voice-communication usage sends output to the earpiece, and the
     * speakerphone is turned off.
     */
    private fun changeToReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        } else {
            @Suppress("DEPRECATION")
            audioManager.mode = AudioManager.MODE_IN_CALL
        }
        val atb = AudioAttributes.Builder().setUsage(C.USAGE_VOICE_COMMUNICATION)
        simpleExoPlayer?.setAudioAttributes(atb.build(), true)

        audioManager.isSpeakerphoneOn = false

    }

    /**
     * On API 23 and above, only wired headphones or headsets count, so Bluetooth devices do not
     * stop proximity switching. Older versions use the deprecated isWiredHeadsetOn.
     */
    private fun isHeadphonesPlugged(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL)
            for (deviceInfo in audioDevices) {
                if (deviceInfo.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || deviceInfo.type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                    return true
                }
            }
            return false
        } else {
            @Suppress("DEPRECATION")
            return audioManager.isWiredHeadsetOn
        }
    }


    internal fun doPlay(url: String) {
        // Releases any previous player, bumps downloadSeq and clears isCallbackPlayStart, so
        // simpleExoPlayer is always null at the check below and a new player is built.
        stopPlay(false)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                audioManager.requestAudioFocus(mAudioFocusRequest)
            isStop = false
            val context = ApplicationWrapper.aInstance.getApplication()
            if (simpleExoPlayer == null) {
                simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
                simpleExoPlayer?.run {

                    addAnalyticsListener(object : AnalyticsListener {
                    })

                    addListener(object : Player.EventListener {
                        override fun onLoadingChanged(isLoading: Boolean) {
                        }

                        // Pausing through playWhenReady also arrives here as READY with
                        // playWhenReady false, which stops polling and the sensor.
                        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                            when (playbackState) {
                                Player.STATE_IDLE -> {
                                    L.v("VoicePlayer onPlayerStateChanged=====>STATE_IDLE")
                                }

                                Player.STATE_BUFFERING -> {
                                    L.v("VoicePlayer onPlayerStateChanged=====>STATE_BUFFERING")
                                }

                                Player.STATE_READY -> {
                                    L.v("VoicePlayer onPlayerStateChanged=====>STATE_READY")
                                    if (playWhenReady && !isCallbackPlayStart) {
                                        isCallbackPlayStart = true
                                        registerSensorManager()

                                        // This url is doPlay's parameter, so on the cached-wav
                                        // path onPlayStart receives the local file path, while
                                        // onPlayEnd gets the remote field value.
                                        playListener?.onPlayStart(url)
                                    }
                                    if (playWhenReady) {
                                        startListenProgress()
                                    } else {
                                        stopLoadStatus()
                                    }
                                }

                                Player.STATE_ENDED -> {
                                    // Passing true reports onPlayEnd and leaves downloadSeq
                                    // unchanged.
                                    stopPlay(true)
                                    unregisterSensorManager()
                                }
                            }
                        }

                        // Only reported; the player stays allocated until stopPlay or the next
                        // play.
                        override fun onPlayerError(error: ExoPlaybackException) {
                            playListener?.onPlayError(error)
                        }
                    })

                    val mediaSource = AVMediaSource.Factory(context)
                            .create(mutableListOf<String>()
                                    .apply {
                                        this.add(url)
                                    })

                    prepare(mediaSource)
                    // Playback begins by itself once the source reaches READY, which triggers the
                    // start branch above.
                    playWhenReady = true
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            playListener?.onPlayError(e)
            stopPlay(false)
        }
    }

    /**
     * The runnable is built only once per play, but it is posted again on each READY-while-playing
     * event.
     */
    private fun startListenProgress() {
        if (loadStatusRunable == null
                && simpleExoPlayer != null)
            loadStatusRunable = LoadStatusRunable(mainHandler, simpleExoPlayer!!, mediaControlListener)
        mainHandler.post(loadStatusRunable)
        registerSensorManager()

    }

    fun seekTo(positionMs: Long) {
        simpleExoPlayer?.seekTo(positionMs)
    }


    /**
     * Has no effect after stopPlay, because the player is null by then.
     */
    fun resumePlay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            audioManager.requestAudioFocus(mAudioFocusRequest)
        simpleExoPlayer?.run {
            playWhenReady = true
        }
    }

    fun pausePlay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            audioManager.abandonAudioFocusRequest(mAudioFocusRequest)

        simpleExoPlayer?.run {
            playWhenReady = false
        }
    }

    /**
     * isCallPlayEnd is true only for STATE_ENDED. Explicit stops pass false, which also
     * invalidates any pending wav download.
     */
    @JvmOverloads
    fun stopPlay(isCallPlayEnd: Boolean = false) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            audioManager.abandonAudioFocusRequest(mAudioFocusRequest)
        isStop = true
        if (!isCallPlayEnd) downloadSeq++
        stopLoadStatus()
        simpleExoPlayer?.run {
            stop()
            release()
        }
        // Fires after the player is released but before the field is cleared.
        if (isCallPlayEnd) playListener?.onPlayEnd(url)
        simpleExoPlayer = null
        isCallbackPlayStart = false
    }

    /**
     * Reached only from ON_DESTROY. It drops the listener and owner so this object holds no
     * references to them afterwards.
     */
    private fun release() {
        stopPlay(false)
        playListener = null
        lifecycleOwner = null
    }

    /**
     * Removing callbacks before clearing the field keeps a queued post from running again.
     */
    private fun stopLoadStatus() {
        loadStatusRunable?.mainHandler?.removeCallbacks(loadStatusRunable)
        loadStatusRunable = null
        unregisterSensorManager()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        event?.let {
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    pausePlay()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    // Must run before release, because release sets lifecycleOwner to null and the
                    // observer could then no longer be removed.
                    lifecycleOwner?.lifecycle?.removeObserver(this)
                    release()

                    unregisterSensorManager()
                }
                else -> {
                }
            }
        }

    }

    /**
     * One Handler on the main looper is shared by every instance, so all progress polling runs on
     * the main thread.
     */
    companion object {
        @JvmStatic
        private var mainHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Handed to LoadStatusRunable together with the player. Every method defaults to empty, so
     * implementers override only what they need.
     */
    interface IMediaControlListener {
        fun onCurTimeString(curTimeString: String) {}
        fun onDurationTimeString(durationTimeString: String) {}

        fun onBufferedPositionTime(bufferedPosition: Long) {}
        fun onCurPositionTime(curPositionTime: Long) {}
        fun onDurationTime(durationTime: Long) {}
    }

    /**
     * onPlayStart fires once per player at the first ready-and-playing state, and onPlayEnd fires
     * on natural completion. onPlayError covers player errors, download errors and exceptions
     * thrown inside doPlay.
     */
    interface IPlayingListener {
        fun onPlayStart(url: String) {}
        fun onPlayEnd(url: String) {}
        fun onPlayProgress(progress: Int) {}
        fun onPlayError(e: Exception) {}
    }
}
