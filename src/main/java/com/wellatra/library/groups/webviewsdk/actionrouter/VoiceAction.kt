/*
 * Records audio for a web page and streams the recording state back to it. doActionInternal
 * normalises the parsed VoiceOption and then starts or stops recording. Starting first requests
 * storage and microphone permissions, then builds a VoiceAudioRecorder whose listener turns each
 * start, progress, end or error event into a callBackJs report. The recorder lives in a companion
 * field, so every VoiceAction instance shares one recording. release tears that recording down
 * before a new one starts and after one ends or fails.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.Manifest
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.voice.VoiceAudioRecorder
import com.wellatra.library.groups.voice.interfaces.IRecordingListener
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.VoiceOption
import com.wellatra.library.groups.wjson.WTypeReference
import java.io.File
import java.lang.reflect.Type

/**
 * H5调用手机录音
 */
class VoiceAction : BaseWebAction<VoiceOption>() {
    /**
     * Status codes sent in VoiceRecordResponse are 0 when recording starts, 1 for each progress
     * tick and 2 when it ends.
     */
    private var VOICE_RECORD_STATUS_START = 0
    private val VOICE_RECORD_STATUS_PROGRESS = 1
    private val VOICE_RECORD_STATUS_END = 2
    /**
     * Payload sent back to the page. Progress reports fill voiceRecordedTime and micDecibel, while
     * only the end report sets voiceFilePath and voiceTimeLength.
     */
    private class VoiceRecordResponse {
        var status: Int? = null
        var voiceFilePath: String? = null
        var voiceRecordedTime: Int = 0
        var voiceTimeLength: Int? = null
        var micDecibel: Int = 0 //麦克风音量
    }

    override fun doActionInternal(context: Context, data: Bundle?, extMap: HashMap<String, Any>) {
        // A missing payload falls back to a new VoiceOption. Non-positive limits are replaced in
        // place, so a maxVoiceTime of 0 becomes 60 and a minVoiceTime of -3 becomes 1.
        var voiceOption: VoiceOption? = webBaseObject?.data
        if (voiceOption == null) {
            voiceOption = VoiceOption()
        }
        if (voiceOption.minVoiceTime <= 0) {
            voiceOption.minVoiceTime = 1
        }
        if (voiceOption.maxVoiceTime <= 0) {
            voiceOption.maxVoiceTime = 60
        }
        // Any action other than ACTION_START_RECORD stops recording. This stop path leaves
        // recordingListener attached and does not call release() on the recorder, unlike the
        // private release().
        if (voiceOption.action == VoiceOption.ACTION_START_RECORD) {
            //开始录音
            startRecorder(context, voiceOption)
        } else {
            //结束录音
            voiceAudioRecorder?.stopRecording()
            voiceAudioRecorder = null
        }

    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<VoiceOption>>() {}.type
    }

    private fun startRecorder(context: Context, voiceOption: VoiceOption) {
        //requestPermission
        APermission.getInstance().checkAndRequestPermissions(*arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO), listener = object : ICheckRequestPermissionsListener {
            override fun onPermissionGranted(permissions: Array<out String>) {
                doStartRecording(context, voiceOption)
            }

            // Shows a dialog the user cannot dismiss by tapping outside it. Cancel reports code -1
            // to the page, while Settings opens the app detail screen and sends no callback.
            override fun onPermissionShouldRationale(permissions: Array<out String>) {
                AlertDialog.Builder(context)
                        .setMessage("当前应用缺少录音权限。\n\n请到设置中打开所需权限。")
                        .setNegativeButton("取消") { dialog, which ->
                            dialog.dismiss()
                            callBackJs(-1, "录音授权被拒绝")
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        }
                        .setPositiveButton("设置") { dialog, which ->
                            APermission.getInstance().goToAppDetail()
                            dialog.dismiss()
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        }
                        .setCancelable(false)
                        .show()
            }

            override fun onPermissionDenied(refusedPermissions: Array<out String>) {
                callBackJs(-1, "录音授权被拒绝")
            }
        })
    }

    private fun doStartRecording(context: Context, voiceOption: VoiceOption) {
        // Clearing any earlier recorder first keeps the shared companion field to a single
        // recording. The context is passed as a LifecycleOwner only when it is one; otherwise null
        // is passed.
        release()
        voiceAudioRecorder = VoiceAudioRecorder(context as? LifecycleOwner)
        voiceAudioRecorder?.minVoiceTime = voiceOption.minVoiceTime.toInt()
        voiceAudioRecorder?.maxVoiceTime = voiceOption.maxVoiceTime.toInt()
        voiceAudioRecorder?.startRecording(object : IRecordingListener {
            override fun onRecordStart() {
                super.onRecordStart()
                callBackJs(data = VoiceRecordResponse().apply {
                    status = VOICE_RECORD_STATUS_START
                })
            }
            override fun onRecordProgress(voiceTimeLength: Int, voiceTime: String, micDecibel: Int) {
                super.onRecordProgress(voiceTimeLength, voiceTime, micDecibel)
                callBackJs(data = VoiceRecordResponse().apply {
                    status = VOICE_RECORD_STATUS_PROGRESS
                    this.voiceRecordedTime = voiceTimeLength
                    this.micDecibel = micDecibel
                })
            }

            // release runs before the callback, so the shared field is already cleared when the
            // page receives the final report. voiceFilePath is null when no file is passed in.
            override fun onRecordEnd(voiceFile: File?, voiceTimeLength: Int) {
                super.onRecordEnd(voiceFile, voiceTimeLength)
                release()
                callBackJs(data = VoiceRecordResponse().apply {
                    status = VOICE_RECORD_STATUS_END
                    voiceFilePath = voiceFile?.absolutePath
                    this.voiceRecordedTime = voiceTimeLength
                    this.voiceTimeLength = voiceTimeLength
                })

            }

            // An error tears the recorder down and reports code -2 instead of a status payload.
            override fun onRecordError(e: Exception) {
                super.onRecordError(e)
                e.printStackTrace()
                release()
                callBackJs(-2, "录音失败")
            }
        })

    }

    private fun release() {
        voiceAudioRecorder?.let {
            // Detaching the listener before stopRecording keeps this teardown from feeding the old
            // session's callbacks. The field is set to null even when no recorder existed.
            it.recordingListener = null
            it.stopRecording()
            it.release()
        }

        voiceAudioRecorder = null
    }

    companion object {
        private var voiceAudioRecorder: VoiceAudioRecorder? = null
    }
}
