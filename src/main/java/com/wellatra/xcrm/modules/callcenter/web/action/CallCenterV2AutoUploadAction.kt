/*
 * Turns automatic upload on or off in the v2 call-center service when a web page asks. The base
 * class parses the payload into CallCenterV2AutoUploadOption, and its action value decides between
 * start and stop. Nothing is sent back to the page.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi2
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallCenterV2AutoUploadOption

import java.lang.reflect.Type

/**
 * @description 呼叫中心v2自动上传开关
 */
class CallCenterV2AutoUploadAction : BaseWebV2Action<CallCenterV2AutoUploadOption>() {
    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {
        // When the payload or its data is null, neither start nor stop is called.
        webBaseObject?.data?.let {
            // 未指定或为0时关闭自动上传
            when (it.action) {
                // Any value other than null or 0 starts the upload. For example, action 1 and
                // action -1 both call startAutoUpload.
                null, 0 -> iCallCenterApi2.stopAutoUpload()
                else -> iCallCenterApi2.startAutoUpload()
            }
        }
    }

    /**
     * Declared below doActionInternal, but init assigns it during construction, so it is set
     * before any action runs.
     */
    private lateinit var iCallCenterApi2: ICallCenterApi2

    init {
        iCallCenterApi2 = DubboAdapter.get(ICallCenterApi2::class.java)
    }

    override fun getType(): Type {
        return object :
            WTypeReference<WebBaseObject<CallCenterV2AutoUploadOption>>() {
        }.type
    }

}
