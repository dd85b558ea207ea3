/*
 * Shows one audio clip as a row with a play/pause icon, elapsed and total time, a 0–100 seek bar
 * and a speed label, and drives the single shared player from VoicePlayerManager.instance. Callers
 * bind a URL through setAudioData. If the shared player already holds that URL, the view takes
 * back its icon and progress and registers its listeners again; otherwise it returns to its
 * initial display. Taps go through playByStatus, which stops any other source and then resumes,
 * pauses or starts this one. Seek bar releases go through seekTo. The two nested listener classes
 * forward player callbacks only while the callback URL matches mAudioSource. Speed comes from
 * AudioInfo.clickTimesCount modulo 3, mapped to 1x, 1.5x or 2x.
 */
package com.wellatra.xcrm.common.view.audioplayview

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.exoplayer2.util.Util
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.weak.Weak
import com.wellatra.library.groups.play.VoicePlayer
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.CRMToastUtil
import com.wellatra.xcrm.common.util.VoicePlayerManager
import com.wellatra.xcrm.model.client.AudioInfo

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Formatter
import java.util.Locale

/**
 * 设置数据通过setAudioData(AudioInfo, param...)
 * 不使用设置setTextViewTransform和setTransformText方法说明，设置了的话内部不做任何处理
 */
class AudioPlayView : FrameLayout, View.OnClickListener {

    /**
     * Registered through SetCurrentTimeListener. onCurPositionTime fires after a user seek and on
     * each player position callback for this view's source. onPlayerEnd fires after the view has
     * refreshed its icon and progress at end of play.
     */
    interface CurrentTimeListener { //音频播放当前进度回调
        /**
         * @param time 当前进度 毫秒值
         */
        fun onCurPositionTime(time: Long)

        /**
         * 音频播放结束回调
         */
        fun onPlayerEnd()
    }

    /**
     * Inflated with no parent, so the root's XML layout params are not applied; each constructor
     * attaches it with addView.
     */
    private val audioView: View =
        LayoutInflater.from(context).inflate(R.layout.view_audio, null)
    /**
     * These lateinit views are assigned the same way in all three constructors; a new constructor
     * that skips the lookups would throw on first access.
     */
    private lateinit var tvAudioLong: TextView
    private lateinit var ivPlay: ImageView
    private lateinit var textViewTimeCountDown: TextView
    private lateinit var toTextButton: TextView
    private lateinit var seekBar: SeekBar
    private lateinit var speedTxtView: TextView

    /**
     * Rewritten on every progress change, so on release it reflects whether the last change came
     * from a drag rather than from setPlayProgressByPlay.
     */
    private var seekBarTouchFromUser = false
    private var clickTimesCount = 0
    /**
     * Total-time text shown after the slash; set from AudioInfo.size, and "--:--" when size is
     * null.
     */
    private var mTotalTimeTxt: String = "00:00"

    /**
     * Text written on reset; seekToOnly overwrites it with the dragged position, so a later reset
     * shows that position.
     */
    private var mInitTimeText = "00:00/--:--"
    /**
     * Indexed by clickTimesCount % 3, so 3 taps return to "1x".
     */
    private val timesText = arrayOf("1x", "1.5x", "2x")
    /**
     * URL this view is bound to; isSame compares it with the shared player's URL to decide whether
     * player state and callbacks belong to this view.
     */
    private var mAudioSource: String? = null
    private var mAudioInfo: AudioInfo? = null
    private var mCurrentTimeListener: CurrentTimeListener? = null
    private var iAudioPlay: IAudioPlay? = null
    /**
     * Reused buffer and formatter for Util.getStringForTime, which turns milliseconds into time
     * text; the two are meant to be used together.
     */
    private val formatBuilder = StringBuilder()
    private val formatter = Formatter(formatBuilder, Locale.getDefault())
    /**
     * 音频是否支持转文本，转文本的在TextViewTransform的visibility设置为true后触发点击事件，自定义实现可实现IAudioPlay接口，
     * 使用setAudioPlay(iAudioPlay: IAudioPlay)方法主逻辑会回调onClickDetail方法。
     * default: false
     */
    private var isSupportVoiceToText: Boolean? = false
    /**
     * 设置到路由参数中
     */
    private var opType:Int? = 0
    /**
     * 跳转路由参数
     */
    private var bizId:String? = null
    /**
     * These ids, with opType, bizId and isSupportVoiceToText, are only read when building the
     * route bundle in onClick.
     */
    private var mChangeLogId: String? = null
    private var mCallId: String? = null
    private var visitKey:String? = null

    /**
     * The three constructors run identical wiring, so a change to one must be copied to the other
     * two.
     */
    constructor(context: Context) : super(context) {
        addView(audioView)
        tvAudioLong = audioView.findViewById(R.id.tvAudioLong)
        ivPlay = audioView.findViewById(R.id.icon_play)
        textViewTimeCountDown = audioView.findViewById(R.id.textViewTimeCountDown)
        toTextButton = audioView.findViewById(R.id.textViewTransform)
        seekBar = audioView.findViewById(R.id.seekBarProcess)
        speedTxtView = audioView.findViewById(R.id.speedTxtView)
        //0 1 2
        //1X 1.5X 2X
        ivPlay.setOnClickListener(this)
        toTextButton.setOnClickListener(this)
        speedTxtView.setOnClickListener(this)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                seekBarTouchFromUser = fromUser
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                //歌曲进度更改到随机位置
                if (seekBarTouchFromUser) {
                    // Treats progress as a percentage, matching the 0–100 values written by
                    // setPlayProgressByPlay and seekToOnly; for example, 37 becomes 0.37.
                    seekTo(seekBar.progress / 100.0f)
                    // Reports the player's position right after the seek request so a listener can
                    // sync, for example, a transcript.
                    val curTimePostion = VoicePlayerManager.instance?.voicePlayer?.getCurrDuration()
                    if (curTimePostion != null) {
                        mCurrentTimeListener?.onCurPositionTime(curTimePostion)
                    }
                }
                // Tracked on every release, whether or not it caused a seek.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }

        })
    }

    /**
     * Same wiring as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(audioView)
        tvAudioLong = audioView.findViewById(R.id.tvAudioLong)
        ivPlay = audioView.findViewById(R.id.icon_play)
        textViewTimeCountDown = audioView.findViewById(R.id.textViewTimeCountDown)
        toTextButton = audioView.findViewById(R.id.textViewTransform)
        seekBar = audioView.findViewById(R.id.seekBarProcess)
        speedTxtView = audioView.findViewById(R.id.speedTxtView)
        //0 1 2
        //1X 1.5X 2X
        ivPlay.setOnClickListener(this)
        toTextButton.setOnClickListener(this)
        speedTxtView.setOnClickListener(this)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                seekBarTouchFromUser = fromUser
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                //歌曲进度更改到随机位置
                if (seekBarTouchFromUser) {
                    seekTo(seekBar.progress / 100.0f)
                    val curTimePostion = VoicePlayerManager.instance?.voicePlayer?.getCurrDuration()
                    if (curTimePostion != null) {
                        mCurrentTimeListener?.onCurPositionTime(curTimePostion)
                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }

        })
    }

    /**
     * Same wiring as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addView(audioView)
        tvAudioLong = audioView.findViewById(R.id.tvAudioLong)
        ivPlay = audioView.findViewById(R.id.icon_play)
        textViewTimeCountDown = audioView.findViewById(R.id.textViewTimeCountDown)
        toTextButton = audioView.findViewById(R.id.textViewTransform)
        seekBar = audioView.findViewById(R.id.seekBarProcess)
        speedTxtView = audioView.findViewById(R.id.speedTxtView)
        //0 1 2
        //1X 1.5X 2X
        ivPlay.setOnClickListener(this)
        toTextButton.setOnClickListener(this)
        speedTxtView.setOnClickListener(this)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                seekBarTouchFromUser = fromUser
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                //歌曲进度更改到随机位置
                if (seekBarTouchFromUser) {
                    seekTo(seekBar.progress / 100.0f)
                    val curTimePostion = VoicePlayerManager.instance?.voicePlayer?.getCurrDuration()
                    if (curTimePostion != null) {
                        mCurrentTimeListener?.onCurPositionTime(curTimePostion)
                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }

        })
    }

    /**
     * 按钮的visibility设置方法
     */
    fun setTextViewTransform(visibility:Boolean){
        // GONE rather than INVISIBLE, so the hidden button takes no space in the row.
        toTextButton.visibility = if (visibility) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * 设置音频资源
     */
    fun setAudioData(source: String?) {
        // Stored before the comparison, so isSame and any listeners registered during restore use
        // the new URL.
        mAudioSource = source
        val sourceAbs = VoicePlayerManager.instance?.voicePlayer
        // A null source always resets. A URL the player already holds restores: a list item
        // scrolled back into view shows the live state of the clip playing there.
        if (source != null && sourceAbs?.getUrl() == mAudioSource) {
            //如果相同, 拿到上次的播放状态
            restorePlayStatus()
        } else {
            resetViewStatus()
        }
    }


    /**
     * Reads the shared player's total whichever URL it holds, and gives 0 when there is no manager
     * or player.
     */
    var duration: Long = 0L
        //音频总时长
        get() = VoicePlayerManager.instance?.voicePlayer?.getTotalDuration() ?: 0L

    /**
     * Listeners are registered first so that callbacks arriving after this point update this view;
     * then the icon and progress are read from the player.
     */
    private fun restorePlayStatus() {
        setPlayListener()
        switchPlayIconByPlayStatus()
        setPlayProgressByPlay()
    }

    /**
     * Used when the player is not on this view's URL, so the display comes from view state alone.
     */
    private fun resetViewStatus() {
        //其他音频资源，恢复状态
        seekBar.progress = 0
        ivPlay.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_play))
        textViewTimeCountDown.text = mInitTimeText

        // The speed label is set only when an AudioInfo is bound. The player receives that speed
        // when this view starts playback, through currSpeed in playByStatus.
        mAudioInfo?.also {
            if (it.clickTimesCount > 0) {
                // For example, clickTimesCount 4 gives 4 % 3 = 1, so the label reads "1.5x" and
                // the speed is 1.5.
                val count = it.clickTimesCount % 3
                speedTxtView.text = timesText[count]
                val speed = when (count) {
                    0 -> 1.0F
                    1 -> 1.5F
                    2 -> 2.0F
                    else -> 1.0F
                }
                setSpeed(speed)
            } else {
                speedTxtView.text = "倍速"
                setSpeed(1.0F)
            }
        }
    }

    //根据播放状态切换播放图标
    private fun switchPlayIconByPlayStatus() {
        // Only a started player shows the pause icon; the stopped, paused and unknown states all
        // show play.
        if (VoicePlayerManager.instance?.voicePlayer?.isStop() == true) {
            ivPlay.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.icon_play
                )
            )
        } else if (VoicePlayerManager.instance?.voicePlayer?.isStart() == true) {
            ivPlay.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.icon_pause
                )
            )
        } else if (VoicePlayerManager.instance?.voicePlayer?.isPause() == true) {
            ivPlay.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.icon_play
                )
            )
        } else {
            ivPlay.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.icon_play
                )
            )
        }
    }

    //根据播放进度设置View状态
    private fun setPlayProgressByPlay() {
        // The player reports "--:--" for an unknown position, which is shown as "00:00". The total
        // comes from mTotalTimeTxt, which is taken from AudioInfo.size, not from the player.
        var textLeft =
            VoicePlayerManager.instance?.voicePlayer?.getCurrDurationFormat()
        if (textLeft == "--:--") {
            textLeft = "00:00"
        }
        textViewTimeCountDown.text = "$textLeft/$mTotalTimeTxt"


        val totalDuration = VoicePlayerManager.instance?.voicePlayer?.getTotalDuration()


        // A null or zero total is replaced by 1 so the division cannot fail. The ratio then equals
        // the current milliseconds, and the clamp below caps it at 100.
        val totalDurationDecimal = BigDecimal.valueOf(
            if (totalDuration == null || totalDuration == 0L) 1L else totalDuration //防止除数为0
        )
        val currDurationDecimal = BigDecimal.valueOf(
            VoicePlayerManager.instance?.voicePlayer?.getCurrDuration() ?: 0L
        )
        // Example: 45,000 ms of 120,000 ms is 0.375. Division to scale 2 with HALF_UP gives 0.38,
        // and ×100 gives 38.
        var currentProcess =
            currDurationDecimal.divide(totalDurationDecimal, 2, RoundingMode.HALF_UP).toDouble()
        // Rounding after ×100 keeps a value like 0.38 from truncating to 37 through floating-point
        // error.
        currentProcess = Math.round(currentProcess * 100).toInt().toDouble()
        var currentProcessInt = currentProcess.toInt()
        // Clamped to the seek bar's 0–100 range, for example when the position briefly passes the
        // reported total.
        if (currentProcessInt < 0) {
            currentProcessInt = 0
        }
        if (currentProcessInt > 100) {
            currentProcessInt = 100
        }

        seekBar.progress = currentProcessInt
    }

    private fun setPlayListener() {
        // Without a bound URL no listener is registered, because each listener needs a URL to
        // filter callbacks.
        if (mAudioSource == null) {
            return
        }
        // Each call builds a fresh pair that captures the current URL. After setAudioData changes
        // the URL, the pair must be built again, or callbacks keep matching the old one.
        val audioPlayListener =
            AudioPlayListener(mAudioSource!!, this)
        val audioIMediaControlListener =
            AudioIMediaControlListener(mAudioSource!!, this)

        VoicePlayerManager.instance?.setPlayListener(audioPlayListener)
        VoicePlayerManager.instance?.setMediaControlListener(audioIMediaControlListener)
    }

    /**
     * Refreshes the view when the player reports the end of this view's source, and stops the
     * player on errors while the view is still bound to the captured URL.
     */
    class AudioPlayListener(
        var url: String,
        audioPlayView: AudioPlayView
    ) : VoicePlayer.IPlayingListener {
        /**
         * Reads of the view through the Weak delegate can yield null, so every use below goes
         * through ?.
         */
        private val audioPlayView by Weak { audioPlayView }
        override fun onPlayEnd(url: String) {
            super.onPlayEnd(url)
            // Compares the URL the player reports, so an end event for another clip leaves this
            // view untouched.
            if (audioPlayView?.isSame(url) == true) {
                audioPlayView?.switchPlayIconByPlayStatus()
                audioPlayView?.setPlayProgressByPlay()
                audioPlayView?.mCurrentTimeListener?.onPlayerEnd()
            }
        }

        /**
         * No URL arrives with the error, so the captured url is checked against the view's current
         * source.
         */
        override fun onPlayError(e: Exception) {
            super.onPlayError(e)
            if (audioPlayView?.isSame(url) == true) {
                VoicePlayerManager.instance?.stopPlay(true)
            }

        }
    }

    /**
     * Filters progress callbacks by the captured URL. Most of them are only logged; position
     * values go to the caller's listener, and time-string ticks redraw the progress.
     */
    class AudioIMediaControlListener(
        var url: String,
        audioPlayView: AudioPlayView
    ) :
        VoicePlayer.IMediaControlListener {
        private val audioPlayView by Weak { audioPlayView }
        override fun onDurationTime(durationTime: Long) {
            super.onDurationTime(durationTime)
            if (audioPlayView?.isSame(url) == true) {
                L.v(
                    "VoicePlayer== onDurationTime=====>" + durationTime + "  " +
                            VoicePlayerManager.instance?.voicePlayer?.getCurrDuration()
                            + "  " + VoicePlayerManager.instance?.voicePlayer?.getTotalDuration()
                )
            }

        }

        override fun onCurPositionTime(curPositionTime: Long) {
            super.onCurPositionTime(curPositionTime)
            if (audioPlayView?.isSame(url) == true) {
                L.v(
                    "VoicePlayer== onCurPositionTime=====>" + curPositionTime +
                            "  " + VoicePlayerManager.instance?.voicePlayer?.getCurrDuration() + "  " + VoicePlayerManager.instance?.voicePlayer?.getTotalDuration()
                )
                // Forwards the raw position so the caller's listener follows playback only for
                // this clip.
                audioPlayView?.mCurrentTimeListener?.onCurPositionTime(curPositionTime)
            }

        }

        override fun onBufferedPositionTime(bufferedPosition: Long) {
            super.onBufferedPositionTime(bufferedPosition)
            if (audioPlayView?.isSame(url) == true) {
                L.v("VoicePlayer== onBufferedPositionTime=====>" + bufferedPosition)
            }

        }

        override fun onDurationTimeString(durationTimeString: String) {
            super.onDurationTimeString(durationTimeString)
            if (audioPlayView?.isSame(url) == true) {
                L.v("VoicePlayer== onDurationTimeString=====>" + durationTimeString)
            }

        }

        override fun onCurTimeString(curTimeString: String) {
            super.onCurTimeString(curTimeString)
            if (audioPlayView?.isSame(url) == true) {
                L.v("VoicePlayer== onCurTimeString=====>" + curTimeString)
                // Each time-string tick is what moves the seek bar and time text during playback.
                audioPlayView?.setPlayProgressByPlay()
            }

        }
    }

    /**
     * progress is a 0–1 fraction used only for a new start, so a plain tap starts from the
     * beginning.
     */
    fun playByStatus(progress: Float = 0f) {
        mAudioSource?.also {
            val currAudioSll = VoicePlayerManager.instance?.voicePlayer
            val isCurSource = isSame(currAudioSll?.getUrl())
            // Another source held by the shared player is stopped before the state checks, so
            // those checks do not act on another view's clip.
            if (!isCurSource) {
                VoicePlayerManager.instance?.stopPlay(true)
            }
            //判断状态
            if (VoicePlayerManager.instance?.voicePlayer?.isPause() == true) {
                // A volume warning is shown on resume and on a new start, but not on pause.
                checkAudioVolume()
                //已暂停，恢复播放
                VoicePlayerManager.instance?.resumePlay()
                VoicePlayerManager.instance?.voicePlayer?.resumePlay()
            } else if (VoicePlayerManager.instance?.voicePlayer?.isStart() == true) {
                //播放中
                //暂停播放
                VoicePlayerManager.instance?.pausePlay()
                VoicePlayerManager.instance?.voicePlayer?.pausePlay()
            } else {
                checkAudioVolume()
                //新播放
                VoicePlayerManager.instance?.setTarget(this.toString())
                VoicePlayerManager.instance?.seekTo(progress)
                VoicePlayerManager.instance?.setSpeed(currSpeed)
                setPlayListener()
                VoicePlayerManager.instance?.startPlay(it)
            }
            // Runs after every branch so the icon matches the player's new state.
            switchPlayIconByPlayStatus()
        }
    }

    /**
     * progress is a 0–1 fraction. If the player holds this URL but is not started, playByStatus
     * resumes it or starts it at progress before the seek. For another URL, a new play starts at
     * progress.
     */
    fun seekTo(progress: Float) {
        mAudioSource?.also {
            if (isSame(VoicePlayerManager.instance?.voicePlayer?.getUrl())) {
                if (VoicePlayerManager.instance?.voicePlayer?.isStart() == false) {
                    playByStatus(progress)
                }
                VoicePlayerManager.instance?.seekTo(progress)
            } else {
                playByStatus(progress)
            }
        }
    }

    /**
     * 客户拖动进度条seek,更新UI和歌曲播放进度
     */
    fun seekToOnly(p: Long) {
        mAudioSource?.also {
            //计算拖动进度比例
            val currProgressDecimal = BigDecimal.valueOf(p)
            // A null or zero size leaves the ratio unknown, so no seek is made.
            val totalProgressDecimal = BigDecimal.valueOf(
                mAudioInfo?.size?.toLong()
                    ?.times(1000) ?: 0L
            )
            if (totalProgressDecimal.signum() == 0) return@also
            val currentProcess =
                currProgressDecimal.divide(totalProgressDecimal, 2, RoundingMode.HALF_UP).toDouble()
            // ×100 turns the two-decimal ratio into the seek bar's percentage, and Math.round
            // absorbs floating-point error.
            val currentProcessInt = Math.round(currentProcess * 100).toInt()

            //更新当前时间 和 歌曲总时长
            val curTimeTxt = Util.getStringForTime(formatBuilder, formatter, p)
            mInitTimeText = "$curTimeTxt/$mTotalTimeTxt"
            textViewTimeCountDown.text = mInitTimeText

            //更新进度条
            VoicePlayerManager.instance?.seekTo(currentProcessInt / 100.0f)
            seekBar.progress = currentProcessInt
        }
    }

    /**
     * The speed reaches the player only when an AudioInfo is bound and the player holds this URL;
     * otherwise it applies at the next start through currSpeed.
     */
    private fun setSpeed(speed: Float = 1f) {
        mAudioInfo?.also {
            val currAudioSll = VoicePlayerManager.instance?.voicePlayer
            val isCurSource = isSame(currAudioSll?.getUrl())
            if (isCurSource) {
                VoicePlayerManager.instance?.setSpeed(speed)
            }
        }

    }

    /**
     * 判断url是否为当前音频资源（url不能为空）
     */
    private fun isSame(url: String?): Boolean {
        // Null or empty URLs never match, so an unbound view never claims a player that has no
        // URL.
        return !url.isNullOrEmpty() && url == mAudioSource
    }

    /**
     * Uses the same mapping as resetViewStatus; a clickTimesCount of 0 or less means 1x.
     */
    private val currSpeed: Float
        get() {
            var speed = 1f
            mAudioInfo?.apply {
                if (clickTimesCount > 0) {
                    val count = clickTimesCount % 3
                    speed = when (count) {
                        0 -> 1.0F
                        1 -> 1.5F
                        2 -> 2.0F
                        else -> 1.0F
                    }
                }
            }
            return speed
        }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.icon_play -> {
                playByStatus()

            }

            R.id.textViewTransform -> {//转文字

                //跳转到转文字界面
                if (iAudioPlay?.onClickDetail() == true) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }

                // These keys are the parameters of the "/common/voiceplayer" route; values may be
                // null.
                val bundle = HashMap<String, Any?>()
                bundle["audioInfo"] = mAudioInfo
                bundle["callId"] = mCallId
                bundle["changeLogId"] = mChangeLogId
                bundle["opType"] = opType
                bundle["visitKey"] = visitKey
                bundle["isSupportVoiceToText"] = isSupportVoiceToText
                bundle["bizId"] = bizId

                WRouter.getInstance().build(RoutePath.withParam("/common/voiceplayer", bundle)).navigation()
            }
            R.id.speedTxtView -> {//倍速
                mAudioInfo?.run {
                    // A negative count is reset to 0 before the increment, so the first tap gives
                    // 1 and "1.5x", then "2x", then "1x".
                    if (clickTimesCount < 0) {
                        clickTimesCount = 0
                    }
                    clickTimesCount++
                    val count = clickTimesCount % 3
                    speedTxtView.text = timesText[count]
                    // The count is stored on the AudioInfo itself, so the chosen speed persists
                    // when the view is rebound to the same object.
                    setSpeed(currSpeed)

                }
            }
        }
        // Tracked for play and speed taps, and for conversion taps that open the route.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 自己定义文案
     */
    fun setTransformText(text:String?){
        // Sets the conversion button's label only; its visibility is left as it is.
        toTextButton.text = text
    }

    fun setAudioPlay(iAudioPlay: IAudioPlay){
        this.iAudioPlay = iAudioPlay
    }
    /**
     * 设置音频资源和必要信息参数
     */

    fun  setAudioData(
        audioInfo: AudioInfo,
        callId: String?,
        changeLogId: String?,
        visitKey:String? = null,
        bizId:String? = null,
        opType:Int? = null,
        isSupportVoiceToText:Boolean = false){
        mChangeLogId = changeLogId
        mCallId = callId
        // mAudioInfo is set before setAudioData(url) runs below, so resetViewStatus can restore
        // the speed label from it.
        mAudioInfo = audioInfo
        this.opType =opType
        this.isSupportVoiceToText = isSupportVoiceToText
        this.visitKey = visitKey
        this.bizId = bizId
        // size is a length in seconds. For example, 95 becomes 95,000 ms for the total text.
        val sizeTime = audioInfo.size
        if(sizeTime == null){
            mTotalTimeTxt = "--:--"
            mInitTimeText = "00:00/--:--"
        }else{
            mTotalTimeTxt = Util.getStringForTime(formatBuilder, formatter, (sizeTime * 1000).toLong())
            mInitTimeText = "00:00/$mTotalTimeTxt"
        }
        // Runs last so the time texts above are in place before a reset writes mInitTimeText.
        setAudioData(audioInfo.url)


    }

    /**
     * 设置音频播放进度回调
     */
    fun SetCurrentTimeListener(listener: CurrentTimeListener?) {
        // Pass null to stop callbacks; there is one listener per view, and a new one replaces the
        // old.
        mCurrentTimeListener = listener
    }

    /**
     * Only warns when the music stream volume is 0; playback still goes ahead.
     */
    fun checkAudioVolume() {
        val mAudioManager =
            context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val volumn = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (volumn == 0) {
            CRMToastUtil.show("您正处于静音状态")
        }
    }

    /**
     * 设置音频背景色
     */
    fun setAudioViewBackground(drawable: Drawable?) {
        // Applied to the inflated row, not to this FrameLayout, so the frame's own background is
        // left as it is.
        audioView.background = drawable
    }
}
