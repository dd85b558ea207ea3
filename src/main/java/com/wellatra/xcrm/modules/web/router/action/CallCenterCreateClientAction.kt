/*
 * Handles the web route that opens a create-client dialog. It reads the raw "param" string from
 * extMap, pulls data.phoneNumber out of it, and passes the number to the injected create-client
 * service. The service's callback result goes back to the page through callBackJs. The typed
 * option described by getType is not read here, because the phone number is parsed by hand from
 * the raw string.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.annotation.Autowired
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.annotation.WRouteAction
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterCreateClientApi
import com.wellatra.xcrm.modules.web.router.action.pojo.CallCenterCreateClientOption
import java.lang.reflect.Type

/**
 * @description: 创建客户
 */
@WRouteAction(path = "/native-callcenter-create-client-dialog")
class CallCenterCreateClientAction: BaseWebAction<CallCenterCreateClientOption>() {

    @Autowired
    private var iCallCenterCreateClientApi: ICallCenterCreateClientApi? = DubboAdapter.get(
        ICallCenterCreateClientApi::class.java
    )

    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {

        // Expects the page's request JSON as a String under "param". If the key is missing or
        // holds another type, the cast throws.
        val param = extMap["param"] as String

        // Walks param to the "data" object and then to its "phoneNumber" field, so the page must
        // send the number nested inside "data".
        val phoneNumber = WJSON.parseWJSONObject(param).getJSONObject("data").getString("phoneNumber")

        // A missing or empty phone number ends the action without opening the dialog or calling
        // back to the page.
        if (phoneNumber.isNullOrEmpty()) {
            return
        }

        // The service field is nullable. If it is null, nothing happens and the page gets no
        // callback.
        iCallCenterCreateClientApi?.showCreateDialog(phoneNumber) {

            // Whatever the dialog reports back is passed straight to the calling page as the
            // callback data.
            callBackJs(data = it)

        }

    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<CallCenterCreateClientOption>>() {}.type
    }

}
