/*
 * Every member returns Unit, so results reach callers only through the callback lambdas and the
 * IUploadListener passed in.
 */
package com.wellatra.xcrm.dubbo.modules.callcenter

import com.wellatra.xcrm.model.call.CallRecordInfo
import com.wellatra.xcrm.model.call.DxCardCacheInfo
import com.wellatra.xcrm.model.call.MidNumberConfig

/**
 * Description：改版-三方外呼管理
 */
interface ICallCenterApi2 {

    fun init(callback: (() -> Unit)? = null)

    /**
     * The interval defaults to 0 and is a Long; a null listener clears it.
     */
    fun setCallRecordUploadListener(callbackInternal: Long = 0, uploadListener: IUploadListener?)

    fun startAutoUpload()

    fun stopAutoUpload()

    /**
     * Receives per-record upload events; each callback carries the CallRecordInfo it concerns, so
     * one listener can follow several records at once.
     */
    interface IUploadListener {
        fun onProgress(
            progress: Float, contentLength: Long, callRecordInfo: CallRecordInfo
        )

        // resposeJson is nullable, so an upload can end without a response body reaching the
        // listener.
        fun onEndUpload(resposeJson: String?, callRecordInfo: CallRecordInfo)

        fun onError(callRecordInfo: CallRecordInfo, throwable: Throwable)
    }

    fun getMidNumberConfigList(
        bindUserWid: String?,
        iccIdList: MutableList<String>?,
        simInfoList: List<Map<String, String>>?,
        callback: ((List<MidNumberConfig>?) -> Unit)?
    )

    fun mutilUploadAssign(list: MutableList<CallRecordInfo>?)

    fun getDxCacheBySimCardIndex(simIndex: Int, callback: ((DxCardCacheInfo?) -> Unit)?)

    fun release()
}
