/*
 * Forwards a batch upload request from the page to the second call-center service. The base class
 * parses the request with the type from getType. The option's list is then handed to
 * mutilUploadAssign, and nothing is sent back to the page.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.annotation.Autowired
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.annotation.WRouteAction
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi2
import com.wellatra.xcrm.modules.web.router.action.pojo.CallCenterV2UploadOption
import java.lang.reflect.Type

/**
 * @description: 批量上传
 */
@WRouteAction(path = "/native-callcenter-upload")
class CallCenterV2UploadAction: BaseWebAction<CallCenterV2UploadOption>() {

    @Autowired
    private var iCallCenterApi2: ICallCenterApi2 = DubboAdapter.get(
        ICallCenterApi2::class.java)

    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {

        (getWebBaseObject()?.data ?: return)?.also {

            // Runs only when both the parsed object and its data exist; otherwise the method
            // returns first. The list is passed on unchanged, whatever its size.
            iCallCenterApi2.mutilUploadAssign(it.list)

        }

    }

    /**
     * Supplies the full generic type so the request is parsed into CallCenterV2UploadOption.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<CallCenterV2UploadOption>>() {}.type
    }

}
