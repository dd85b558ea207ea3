/*
 * Records microphone audio to an AMR-NB file with MediaRecorder, which writes straight to disk and
 * gives no sample data. Starting configures the source, format, encoder and output file, then
 * prepares and starts; failures and errors from the recorder set STOP and go to the listener.
 * Loudness comes from the recorder's peak amplitude, and release stops and frees the recorder.
 */
package com.wellatra.library.groups.voice

import android.media.MediaRecorder
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.CommonAppGlobal
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.voice.exceptions.VoiceRecordException
import java.io.File
import kotlin.math.log10

/**
 * MediaRecorder录音机(不能实时采集声音)
 */
class VoiceMediaRecorder(owner: LifecycleOwner) : BaseVoiceRecorder(owner) {

    private var mediaRecorder: MediaRecorder? = null

    override fun doStartRecorderWrapped() {
        mediaRecorder = MediaRecorder()
        mediaRecorder?.run {
            try {
                // MediaRecorder needs this order: source, output format, encoder, output file,
                // then prepare and start.
                this.setAudioSource(MediaRecorder.AudioSource.MIC)
                this.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                this.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                voiceFile = createVoiceFile()
                this.setOutputFile(voiceFile?.absolutePath)
                // Errors the recorder reports after start set STOP and reach the listener as
                // VoiceRecordException with the platform's codes.
                this.setOnErrorListener { mr, what, extra ->
                    currRecorderStatusEnum = RecorderStatusEnum.STOP
                    recordingListener?.onRecordError(VoiceRecordException(what, extra, "录音异常"))
                }
                this.prepare()
                this.start()
                startTimerInterval()
                recordingListener?.onRecordStart()
            } catch (e: Exception) {
                e.printStackTrace()
                currRecorderStatusEnum = RecorderStatusEnum.STOP
                recordingListener?.onRecordError(e)
            }
        }
    }

    private fun createVoiceFile(): File {
        val timeStamp = System.currentTimeMillis()
        return File(FileUtil.getDirectory(CommonAppGlobal.CACHE_ROOT + VOICE_DIR_PATH), "voice-" + timeStamp + ".amr")
    }

    /**
     * 计算声音的大小
     */
    override fun calMicDecibel(): Int {
        var decibel = 0
        // The peak amplitude is divided by 600 in integer math, and only ratios above 1 give a
        // value: a peak of 6000 gives ratio 10 and 20 * log10(10) = 20, while any peak under 1200
        // gives 0.
        val ratio = (mediaRecorder?.maxAmplitude ?: 0)/ 600
        if (ratio > 1) {
            decibel = (20 * log10(ratio.toDouble())).toInt()
        }
        return decibel
    }

    override fun releaseRecorder() {
        mediaRecorder?.let {
            try {
                // stop() throws if no valid audio was captured, for example right after start. The
                // catch and finally still let release be attempted even when stop fails, and the reference
                // is always cleared.
                it.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                it.release()
            }
        }
        mediaRecorder = null
    }

}
