/*
 * Cancels call diversion when a web page asks. CallDivertUtil loads the saved divert settings from
 * shared preferences and then cancels the diverted number. The page then gets a callback with null
 * data. The parsed CallDivertConfigOption payload is never read.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallDivertUtil
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallDivertConfigOption

import java.lang.reflect.Type

/**
 * 取消转移呼叫
 */
class CallDivertCancelAction : BaseWebV2Action<CallDivertConfigOption>() {

    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {
        CallDivertUtil.loadCallDivertFromSp()
        CallDivertUtil.cancelDivertNumber()
        // A null data callback only tells the page that the steps above have finished.
        callBackJs(data = null)
    }

    override fun getType(): Type {
        return object :
            WTypeReference<WebBaseObject<CallDivertConfigOption>>() {
        }.type
    }

}
