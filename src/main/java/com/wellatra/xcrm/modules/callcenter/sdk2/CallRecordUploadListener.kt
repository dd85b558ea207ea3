/*
 * Turns one upload's progress, end and error callbacks into calls on a listener held in the
 * companion and shared by all uploads. Progress is averaged over the voice list, rounded to two
 * decimals and throttled by a shared interval. Errors also show a retry toast on the main thread.
 */
package com.wellatra.xcrm.modules.callcenter.sdk2

import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.rxnetwork.adapter.call.WResult
import com.wellatra.library.groups.rxnetwork.upload.IUploadListener
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi2
import com.wellatra.xcrm.model.call.CallRecordInfo
import com.wellatra.xcrm.model.call.CallRecordVoice
import java.io.FileNotFoundException
import java.math.BigDecimal

class CallRecordUploadListener(
        //录音任务
        var callRecordInfo: CallRecordInfo,
        var callRecordVoice: CallRecordVoice,//当前上传任务数据结构
): IUploadListener {
    /**
     * Starting at 0 lets the first progress update pass the throttle check.
     */
    private var lastTimestamp = 0L
    /**
     * Holds only the constructor's voice, so the average equals that voice's own progress unless
     * more entries are added.
     */
    private var uploadVoiceList = arrayListOf(callRecordVoice)

    companion object {
        // Minimum number of milliseconds between forwarded progress callbacks, shared by all
        // instances. At 0, every update is forwarded.
        var callbackInternal : Long = 0L
        var uploadListener: ICallCenterApi2.IUploadListener? = null
    }

    override fun onStartUpload() {
        super.onStartUpload()
    }

    override fun onProgress(progress: Float, contentLength: Long) {
        super.onProgress(progress, contentLength)
        callRecordVoice.appUploadProgress = progress
        var totalProgress = 0f
        var totalSize = 0

        //多文件上传，以总进度共享给监听
        uploadVoiceList.forEach {
            if (!it.nativeFullPath.isNullOrEmpty()){
                totalSize ++
                totalProgress += it.appUploadProgress ?: 0f
            }
        }
        // If no entry has a path, the divisor becomes 1, so the result is 0 and no division by
        // zero occurs.
        if (totalSize == 0){
            totalSize = 1
        }
        // With two voices at 0.4 and 0.8, the average is 0.6.
        val multiProgress = totalProgress / totalSize

        //回调给外部的进度只取两位小数
        val scaleProgress = BigDecimal(multiProgress.toDouble()).setScale(2,BigDecimal.ROUND_HALF_UP).toFloat()

        val currentTimeMillis = System.currentTimeMillis()
        // An update that reaches 1 after rounding is always forwarded, even inside the throttle
        // window, so completion is never dropped.
        if (currentTimeMillis - lastTimestamp >= callbackInternal || scaleProgress == 1f){
            lastTimestamp = currentTimeMillis
            uploadListener?.onProgress(scaleProgress,contentLength,callRecordInfo)
        }

    }

    override fun onCancelUpload() {
        super.onCancelUpload()
    }

    override fun onEndUpload(wResult: WResult<String>) {
        super.onEndUpload(wResult)
        // The body is null when there is no response, and it is forwarded as null.
        val responseJson = wResult.response()?.body()
        uploadListener?.onEndUpload(responseJson,callRecordInfo)
        responseJson?.length
        log("onError 上传结束 responseJson: $responseJson")
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        uploadListener?.onError(callRecordInfo,throwable)
        // Any error thrown while posting the toast or logging is swallowed, so onError itself
        // never throws.
        try {
            //找不到文件时不提示
            if (uploadListener != null && throwable !is FileNotFoundException){
                UIOnMainThread.runOnUiThread {
                    ToastUtil.showCenter("上传失败，稍后会自动重试")
                }
            }
            log("onError 上传失败 error: ${throwable.stackTraceToString()}")
        } catch (e: Throwable) {
        }
    }

    private fun log(msg: String) {
        // The record is serialized to JSON on every log call.
        CallCenterSDK2.instance.logV2("CallRecordUploadListener callRecordInfo: ${WJSON.toJSONString(callRecordInfo)} nativeFullPath: ${callRecordVoice.nativeFullPath} $msg")
    }
}
