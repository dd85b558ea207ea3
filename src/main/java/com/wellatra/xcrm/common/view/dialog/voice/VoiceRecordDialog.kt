/*
 * A bottom-anchored dialog for press-and-hold voice recording. Pressing the record button starts
 * VoiceAudioRecorder, and lifting or cancelling the touch stops it. The recorder's callbacks
 * update the timer text and start or stop a 500 ms poll of the microphone decibel level, which
 * lights two mirrored rows of bars. When recording ends, a clip under 2 is rejected and the dialog
 * resets; a longer clip goes to onVoiceRecordListener and the dialog closes. The constructor calls
 * create() so the views exist before show() resets them.
 */
package com.wellatra.xcrm.common.view.dialog.voice

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.voice.RecorderStatusEnum
import com.wellatra.library.groups.voice.VoiceAudioRecorder
import com.wellatra.library.groups.voice.interfaces.IRecordingListener
import com.wellatra.xcrm.common.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 语音录制 dialog
 */
class VoiceRecordDialog(context: Context) : Dialog(context,R.style.uis_voice_record_dialog) {

    /**
     * Built on first use; if the context is not a LifecycleOwner, the safe cast passes null to the
     * recorder.
     */
    private val voiceAudioRecorder by lazy { VoiceAudioRecorder(context as? LifecycleOwner) }
    private val MAX_VOLUME_VIEW_COUNT = 10//最大音量view个数
    private val MAX_DECIBEL = 70//最大分贝

    private lateinit var timeTxtView: TextView
    private lateinit var voiceRecordTxtView: TextView
    private lateinit var tipTxtView: TextView
    private lateinit var leftVolumeLinLay: LinearLayout
    private lateinit var rightVolumeLinLay: LinearLayout

    /**
     * Holds the running decibel poll, or null when no poll is active.
     */
    private var micDecibelIntervalDispose: Disposable? = null
    var onVoiceRecordListener: OnVoiceRecordListener? = null

    init {
        // Runs onCreate at construction so the lateinit views are set before show() calls
        // restore().
        create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_voice_record)

        initView()

        iniWindow()
    }

    private fun initView() {
        timeTxtView = findViewById(R.id.timeTxtView)
        voiceRecordTxtView = findViewById(R.id.voiceRecordTxtView)
        tipTxtView = findViewById(R.id.tipTxtView)
        leftVolumeLinLay = findViewById(R.id.leftVolumeLinLay)
        rightVolumeLinLay = findViewById(R.id.rightVolumeLinLay)

        // The bars must be added before changeVolumeView reads the child counts of both rows.
        addVolumeView()

        //录音
        voiceRecordTxtView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    voiceRecordTxtView.setBackgroundResource(R.drawable.voice_icon_voice_record_press)
                    // Prevents a repeated down event from restarting a recording that is already
                    // running.
                    if (!voiceAudioRecorder.isRecording) {
                        startRecord()
                    }
                }
                // CANCEL is handled too, so a gesture taken over by a parent view still stops the
                // recording.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    voiceRecordTxtView.setBackgroundResource(R.drawable.voice_icon_voice_record_normal)
                    // Skips the stop call when the recorder is already stopped.
                    if (voiceAudioRecorder.currRecorderStatusEnum != RecorderStatusEnum.STOP) {
                        stopRecord()
                    }
                }
            }

            // Consuming every event keeps the later UP and CANCEL events coming to this listener.
            true
        }
    }

    //添加声音波view
    private fun addVolumeView() {
        // The do-while runs exactly MAX_VOLUME_VIEW_COUNT times, adding 10 bars to each row, each
        // spaced 4dp from its neighbour.
        var i = 0
        if (MAX_VOLUME_VIEW_COUNT > 0) {
            do {
                i++
                val leftVolumeV = createVolumeView()
                val rightVolumeV = createVolumeView()
                (leftVolumeV.layoutParams as ViewGroup.MarginLayoutParams).rightMargin  =  DensityUtil.dp2px(4f)
                (rightVolumeV.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = DensityUtil.dp2px(4f)
                leftVolumeLinLay.addView(leftVolumeV)
                rightVolumeLinLay.addView(rightVolumeV)
            } while (i < MAX_VOLUME_VIEW_COUNT)
        }
    }

    //构架音量 view
    private fun createVolumeView(): View {
        // Each bar is 1.5dp by 12dp, and alpha 0.4 marks its unlit state.
        val view = View(context)
        view.setBackgroundResource(R.drawable.rounded_blue_shape4)
        val layoutParams = LinearLayout.LayoutParams(DensityUtil.dp2px(1.5f), DensityUtil.dp2px(12f))
        view.layoutParams = layoutParams
        view.alpha = 0.4f
        return view
    }

    /**
     * 根据分贝，切换音量view
     */
    private fun changeVolumeView(decibel: Int) {
        // Caps loud input so no more than all 10 bars light.
        val decibel = if (decibel > MAX_DECIBEL) MAX_DECIBEL else decibel
        // Scales the level to a bar count; for example, 35 gives round(35/70*10) = 5 and 70 gives
        // 10.
        val showCount = Math.round(decibel.toFloat() / MAX_DECIBEL * MAX_VOLUME_VIEW_COUNT)

        //左边
        val leftCount = leftVolumeLinLay.childCount
        if (leftCount > 0) {
            var i = 0
            do {
                val index = i++
                val view = leftVolumeLinLay.getChildAt(index)
                // The left row lights its last showCount bars; with showCount 3, indices 7 to 9
                // light.
                if (index >= MAX_VOLUME_VIEW_COUNT - showCount) {
                    view.alpha = 1f
                } else {
                    view.alpha = 0.4f
                }
            } while (i < leftCount)
        }

        //右边
        val rightCount = rightVolumeLinLay.childCount
        if (rightCount > 0) {
            var i = 0
            do {
                val index = i++
                val view = rightVolumeLinLay.getChildAt(index)
                // The right row lights its first showCount bars, mirroring the left row.
                if (index < showCount) {
                    view.alpha = 1f
                } else {
                    view.alpha = 0.4f
                }
            } while (i < rightCount)
        }
    }

    /**
     * 开始录音
     */
    private fun startRecord() {
        timeTxtView.text = "00:00"
        tipTxtView.text = "松手上传"

        voiceAudioRecorder.startRecording(object : IRecordingListener {
            override fun onRecordStart() {
                L.v("VoiceRecordDialog ========>录音开始")

                // Polling starts only after the recorder reports that recording has begun.
                startMicDecibelInterval()
            }

            override fun onRecordProgress(voiceTimeLength: Int, voiceTime: String, micDecibel: Int) {
                L.v("VoiceRecordDialog ========>录音进度 $voiceTimeLength  $voiceTime")

                timeTxtView.text = voiceTime
            }

            override fun onRecordEnd(voiceFile: File?, voiceTimeLength: Int) {
                L.v("VoiceRecordDialog ========>录音结束 $voiceTimeLength  $voiceFile")

                // A short clip shows a toast and resets the UI but keeps the dialog open for
                // another try.
                if (voiceTimeLength < 2) {
                    ToastUtil.showCenter("录音太短，请重试")
                    restore()
                } else {
                    onVoiceRecordListener?.onRecordEnd(voiceFile,voiceTimeLength)
                    dismiss()
                }

                // Polling stops in both branches once recording has ended.
                stopMicDecibelInterval()
            }

            override fun onRecordError(e: Exception) {
                L.v("VoiceRecordDialog ========>录音异常")

                e.printStackTrace()
                // On error only the poll is stopped; the timer and tip text keep their current
                // values.
                stopMicDecibelInterval()
            }
        })
    }

    /**
     * 停止录音
     */
    private fun stopRecord() {
        tipTxtView.text = "长按说话"
        // The result arrives later through onRecordEnd, not from this call.
        voiceAudioRecorder.stopRecording()
    }

    /**
     * 启动 获取麦克风录入分贝
     */
    private fun startMicDecibelInterval() {
        // Disposing any earlier poll first keeps two polls from running at once.
        stopMicDecibelInterval()

        // onBackpressureLatest drops ticks the main thread cannot keep up with; observeOn moves
        // the view updates to the main thread, and the empty error handler ignores failures.
        micDecibelIntervalDispose = Flowable.interval(500, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val decibel = voiceAudioRecorder.calMicDecibel()
                    changeVolumeView(decibel)
                }, {})
    }

    private fun stopMicDecibelInterval() {
        micDecibelIntervalDispose?.dispose()
        // Clearing the field turns later calls into no-ops.
        micDecibelIntervalDispose = null
    }

    //恢复
    private fun restore() {
        timeTxtView.text = "00:00"
        tipTxtView.text = "长按说话"
        // A level of 0 dims every bar.
        changeVolumeView(0)
    }

    /**
     * 设置 弹窗的窗口宽高
     */
    private fun iniWindow() {
        val window = window
        // Anchors the window to the bottom at full width and wrapped height, with the
        // bottom-in/out animation.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            var params = window.attributes
            if (params == null) {
                params = WindowManager.LayoutParams()
            }
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
            window.setWindowAnimations(com.wellatra.library.groups.uis.R.style.uis_bottom_in_out_anim)
        }
    }

    override fun show() {
        super.show()
        // Each show starts from the idle state: timer at zero, default tip and all bars dimmed.
        restore()
    }

    /**
     * Receives the file, which may be null, and the length of clips of length 2 or more.
     */
    interface OnVoiceRecordListener {
        fun onRecordEnd(voiceFile: File?,voiceTimeLength: Int)
    }

}
