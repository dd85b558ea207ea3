/*
 * Opens the call-center create-client dialog for a phone number sent by a web page. The number is
 * read from the raw "param" JSON string in extMap, not from the typed option the base class
 * parses. Whatever the dialog reports is sent back to the page through callBackJs.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterCreateClientApi
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallCenterCreateClientOption

import java.lang.reflect.Type

/**
 * @description 呼叫中心新建客户
 */
class CallCenterCreateClientAction : BaseWebV2Action<CallCenterCreateClientOption>() {

    /**
     * Looked up once for each action instance. Because the field is nullable and called with ?., a
     * null lookup means no dialog is shown and no callback is made.
     */
    private var iCallCenterCreateClientApi: ICallCenterCreateClientApi? =
        DubboAdapter.get(ICallCenterCreateClientApi::class.java)

    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {
        // Expects extMap["param"] to be a JSON string shaped like {"data":{"phoneNumber":"..."}}.
        val param = extMap["param"] as String
        val phoneNumber =
            WJSON.parseWJSONObject(param).getJSONObject("data")
                .getString("phoneNumber")
        // A missing or empty number opens no dialog and sends nothing back to the page.
        if (phoneNumber.isNullOrEmpty()) {
            return
        }
        // The lambda can run after this method returns, and each result it receives is passed to
        // the page unchanged.
        iCallCenterCreateClientApi?.showCreateDialog(phoneNumber) { JSON ->
            callBackJs(data = JSON)
        }
    }

    /**
     * The anonymous WTypeReference subclass keeps the full generic type at runtime, so the base
     * class can parse the payload into WebBaseObject<CallCenterCreateClientOption>.
     */
    override fun getType(): Type {
        return object :
            WTypeReference<WebBaseObject<CallCenterCreateClientOption>>() {
        }.type
    }

}
