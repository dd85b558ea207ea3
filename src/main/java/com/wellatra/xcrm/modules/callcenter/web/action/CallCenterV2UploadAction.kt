/*
 * Passes the list from a web page's CallCenterV2UploadOption to the v2 call-center service's
 * mutilUploadAssign. Nothing happens when the parsed payload or its data is null, and no result is
 * returned to the page.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi2
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallCenterV2UploadOption

import java.lang.reflect.Type

class CallCenterV2UploadAction : BaseWebV2Action<CallCenterV2UploadOption>() {
    private lateinit var iCallCenterApi2: ICallCenterApi2

    init {
        // The service is looked up once per action instance, before doActionInternal can run.
        iCallCenterApi2 = DubboAdapter.get(ICallCenterApi2::class.java)
    }

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        webBaseObject?.data?.let {
            iCallCenterApi2.mutilUploadAssign(it.list)
        }
    }

    /**
     * Gives the base class the generic type it parses the page payload into.
     */
    override fun getType(): Type {
        return object :
            WTypeReference<WebBaseObject<CallCenterV2UploadOption>>() {
        }.type
    }

}
