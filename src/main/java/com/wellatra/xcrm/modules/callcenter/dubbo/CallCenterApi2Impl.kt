/*
 * Implements the version 2 call center interface by delegating to the CallCenterSDK2 singleton,
 * DxCardManager and a network API built from NetRepositoryAdapter. init always calls release
 * first, so each initialisation tears down phone state tracking, the SDK and the upload listener
 * before the SDK starts again. Upload listener settings live in static fields of
 * CallRecordUploadListener that every instance shares, and release resets them to 0 and null.
 */
package com.wellatra.xcrm.modules.callcenter.dubbo

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi2
import com.wellatra.xcrm.model.call.CallRecordInfo
import com.wellatra.xcrm.model.call.DxCardCacheInfo
import com.wellatra.xcrm.model.call.MidNumberConfig
import com.wellatra.xcrm.modules.callcenter.manager.DxCardManager
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateManager
import com.wellatra.xcrm.modules.callcenter.sdk2.CallCenterSDK2
import com.wellatra.xcrm.modules.callcenter.sdk2.CallRecordUploadListener
import com.wellatra.xcrm.request.modules.callcenter.CallCenterV2NetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 *
 * @description 云话V2dubbo层接口实现
 */
class CallCenterApi2Impl : ICallCenterApi2 {
    private var callCenterV2NetApi = NetRepositoryAdapter.create(CallCenterV2NetApi::class.java, this)

    override fun init(callback: (() -> Unit)?) {
        release()
        CallCenterSDK2.getInstance().init(callback)
    }

    override fun release() {
        PhoneStateManager.getInstance().release()
        CallCenterSDK2.getInstance().release()
        setCallRecordUploadListener(0, null)
    }

    override fun getDxCacheBySimCardIndex(simIndex: Int, callback: ((DxCardCacheInfo?) -> Unit)?) {
        // The variable is declared before construction so that the completion lambda can refer to
        // the manager it is passed to. The cache is read from the manager inside that lambda.
        var dxCardManager: DxCardManager? = null
        dxCardManager = DxCardManager {
            val dxCacheBySimCardIndex = dxCardManager?.getDxCacheBySimCardIndex(simIndex)
            callback?.invoke(dxCacheBySimCardIndex)
        }
        dxCardManager?.run {
            needCallerVerifyByApp = false
            getCacheFromSimCard(simIndex)
        }

    }

    override fun getMidNumberConfigList(bindUserWid: String?, iccIdList: MutableList<String>?, simInfoList: List<Map<String, String>>?, callback: ((List<MidNumberConfig>?) -> Unit)?) {
        HashMap<String, Any?>().apply {
            put("bindUserWid", bindUserWid)
            put("iccIdList", iccIdList)
            put("simInfoList", simInfoList)
            // The callback is invoked only from onSuccess, with the response data, which may be
            // null; nothing here calls it on failure.
            callCenterV2NetApi.getMidNumberConfigList(this).subscribe(object : NetworkResponseSubscriber<BaseResponse<List<MidNumberConfig>>>() {
                override fun onSuccess(t: BaseResponse<List<MidNumberConfig>>) {
                    super.onSuccess(t)
                    callback?.invoke(t.data)
                }
            })
        }
    }

    override fun mutilUploadAssign(list: MutableList<CallRecordInfo>?) {
        CallCenterSDK2.getInstance().mutilUploadAssign(list)
    }

    override fun startAutoUpload() {
        CallCenterSDK2.getInstance().startAutoUpload()
    }

    override fun stopAutoUpload() {
        CallCenterSDK2.getInstance().stopAutoUpload()
    }

    override fun setCallRecordUploadListener(callbackInternal: Long, uploadListener: ICallCenterApi2.IUploadListener?) {
        // These are shared static fields, so the last caller's interval and listener apply to
        // every instance.
        CallRecordUploadListener.callbackInternal = callbackInternal
        CallRecordUploadListener.uploadListener = uploadListener
    }
}
