/*
 * Holds the recording state shared by concrete recorders. startRecording resets the counters,
 * marks START, keeps the screen on and hands off to the subclass. The once-a-second timer is
 * started only through startTimerInterval, which only a subclass can call. stopRecording discards
 * a file shorter than minVoiceTime before reporting. The owner's ON_DESTROY triggers release. The
 * screen flag reaches a window only when the owner is an Activity, or a Fragment attached to one.
 */
package com.wellatra.library.groups.voice

import android.app.Activity
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.weak.Weak
import com.wellatra.library.groups.voice.interfaces.IRecordingListener
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 录音机基类：录音状态、计时（每秒回调进度与分贝，到最长时长自动停止）、录音时屏幕常亮，
 * 页面销毁时释放录音机。子类只负责具体录音机的启动、释放与分贝计算。
 */
abstract class BaseVoiceRecorder(owner: LifecycleOwner?) : LifecycleEventObserver {

    companion object {
        /**
         * 录音文件目录，位于 CommonAppGlobal.CACHE_ROOT 之下
         */
        const val VOICE_DIR_PATH = "voice/"
    }

    /**
     * 弱引用持有，不延长页面的生命周期
     */
    var lifecycleOwner: LifecycleOwner? by Weak { owner }

    var recordingListener: IRecordingListener? = null

    var currRecorderStatusEnum: RecorderStatusEnum = RecorderStatusEnum.STOP

    val isRecording: Boolean
        get() = currRecorderStatusEnum == RecorderStatusEnum.START

    /**
     * 最短录音时长（秒），不足时不保留录音文件
     */
    var minVoiceTime: Int = 1

    /**
     * 最长录音时长（秒），到时自动停止
     */
    var maxVoiceTime: Int = 60

    /**
     * 录音文件，录音太短时为 null
     */
    var voiceFile: File? = null

    /**
     * 已录时长（秒）
     */
    var voiceTimeLength: Int = 0
        protected set

    private var timerDispose: Disposable? = null

    init {
        // Registering here means a recorder built with an owner is released on that owner's
        // ON_DESTROY without any further call.
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    /**
     * 启动具体的录音机；失败时子类把状态置为 STOP 并回调 onRecordError
     */
    protected abstract fun doStartRecorderWrapped()

    /**
     * 停止并释放具体的录音机
     */
    protected abstract fun releaseRecorder()

    /**
     * 当前麦克风音量（分贝）
     */
    abstract fun calMicDecibel(): Int

    /**
     * 开始录音
     */
    fun startRecording(listener: IRecordingListener?) {
        recordingListener = listener
        voiceFile = null
        voiceTimeLength = 0
        currRecorderStatusEnum = RecorderStatusEnum.START
        keepScreenOn()
        doStartRecorderWrapped()
        // The subclass signals a failed start by setting STOP, so the screen flag set just above
        // is undone.
        if (currRecorderStatusEnum == RecorderStatusEnum.STOP) {
            unKeepScreenOn()
        }
    }

    /**
     * 停止录音，回调录音文件（太短时为 null）与时长
     */
    open fun stopRecording() {
        // Setting STOP first means any tick that still fires before the timer is disposed does
        // nothing.
        currRecorderStatusEnum = RecorderStatusEnum.STOP
        unKeepScreenOn()
        releaseRecorder()
        endTimerInterval()
        // For example, with minVoiceTime 1 a recording stopped before the first tick has length 0.
        // Its file is deleted, and the listener gets null.
        if (voiceTimeLength < minVoiceTime) {
            voiceFile?.delete()
            voiceFile = null
        }
        recordingListener?.onRecordEnd(voiceFile, voiceTimeLength)
    }

    /**
     * 释放：不再回调，停止计时与录音机
     */
    open fun release() {
        // Unlike stopRecording, release reports nothing and does not delete a short file.
        recordingListener = null
        currRecorderStatusEnum = RecorderStatusEnum.STOP
        endTimerInterval()
        releaseRecorder()
        unKeepScreenOn()
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            release()
        }
    }

    /**
     * 每秒：时长加一，回调进度（时长、mm:ss、分贝），到最长时长时停止录音
     */
    protected fun startTimerInterval() {
        endTimerInterval()
        // The first tick comes after one second, then one every second, delivered on the main
        // thread. onBackpressureLatest drops backed-up ticks instead of failing.
        timerDispose = Flowable.interval(1, 1, TimeUnit.SECONDS)
            .onBackpressureLatest()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (currRecorderStatusEnum == RecorderStatusEnum.START) {
                    voiceTimeLength++
                    recordingListener?.onRecordProgress(voiceTimeLength, formatVoiceTime(voiceTimeLength), calMicDecibel())
                    // With the default of 60, the 60th tick reports 01:00 and then stops the
                    // recording, which also disposes this timer.
                    if (voiceTimeLength >= maxVoiceTime) {
                        stopRecording()
                    }
                }
            }, { it.printStackTrace() })
    }

    protected fun endTimerInterval() {
        timerDispose?.dispose()
        timerDispose = null
    }

    /**
     * For example, 75 seconds formats as 01:15.
     */
    private fun formatVoiceTime(seconds: Int): String =
        String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)

    /**
     * Any other owner, or a Fragment with no activity, gives null, and the screen flag is then
     * left untouched.
     */
    private fun window(): Window? = when (val owner = lifecycleOwner) {
        is Activity -> owner.window
        is Fragment -> owner.activity?.window
        else -> null
    }

    protected fun keepScreenOn() {
        window()?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    protected fun unKeepScreenOn() {
        window()?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
