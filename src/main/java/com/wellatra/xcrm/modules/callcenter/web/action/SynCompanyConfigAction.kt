/*
 * Bridges a web-page request into a company config sync: the flags from the param JSON go to
 * SyncUtil.syncCompany, and its callback rechecks authorisation through ASdk and then answers the
 * page with the callback value.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.wellatra.xcrm.modules.callcenter.aSdk.SyncUtil
import java.lang.reflect.Type

/**
 * 同步混拨配置,前端放到kt 中 就径直触发对应的ASDK 的同步操作
 */
class SynCompanyConfigAction : BaseWebV2Action<String>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // The cast throws if param is missing or is not a String.
        val param = extMap["param"]  as String
        // The JSON key is forcedSync, while the local variable is named forceSync.
        val wJson = WJSON.parseWJSONObject(param).getJSONObject("data")
        val forceSync = wJson.getBoolean("forcedSync")
        val isAnoAuth = wJson.getBoolean("isAnoAuth")

        SyncUtil().syncCompany(forceSync,isAnoAuth){
             // callBackJs is reached only after checkUserAuthWithAon returns.
             ASdk.getInstance().checkUserAuthWithAon()
             callBackJs(0,null,it)
        }
    }

    override fun getType(): Type {
        // The anonymous subclass keeps the generic type available at runtime.
        return object : WTypeReference<WebBaseObject<String>>() {}.type
    }


}
