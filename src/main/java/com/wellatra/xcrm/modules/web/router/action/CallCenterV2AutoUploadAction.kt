/*
 * Turns the page's auto-upload request into a start or stop call on the second call-center
 * service. The base class parses the request into WebBaseObject<CallCenterV2AutoUploadOption>
 * using the type from getType, and doActionInternal reads its data. If the object or its data is
 * missing, the action ends without calling the service.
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
import com.wellatra.xcrm.modules.web.router.action.pojo.CallCenterV2AutoUploadOption
import java.lang.reflect.Type

/**
 * @description: 开启或关闭呼叫中心自动上传
 */
@WRouteAction(path = "/native-callcenter-auto-upload")
class CallCenterV2AutoUploadAction: BaseWebAction<CallCenterV2AutoUploadOption>() {

    @Autowired
    private var iCallCenterApi2: ICallCenterApi2 = DubboAdapter.get(ICallCenterApi2::class.java)

    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {

        getWebBaseObject()?.data?.also {

            // An action of null or 0 means stop. Any other value, such as 1 or -1, starts auto
            // upload.
            if (it.action == null || it.action == 0) {

                iCallCenterApi2.stopAutoUpload()

            } else {

                iCallCenterApi2.startAutoUpload()

            }
        } ?: return

    }

    /**
     * The anonymous subclass keeps the full generic type at runtime, so parsing produces the
     * option type rather than a raw object.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<CallCenterV2AutoUploadOption>>() {}.type
    }

}
