/*
 * Returns the current call-divert configuration to a web page, but only when a user is signed in.
 * The config from CallDivertUtil is sent as it is. When that config is null, a default
 * CallDivertConfigOption serialised to a JSON string is sent instead.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.callcenter.actionrouter.CallDivertUtil
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallDivertConfigOption

import java.lang.reflect.Type

class CallDivertGetAction : BaseWebV2Action<CallDivertConfigOption>() {

    private val sp: BaseSP by lazy {
        BaseSP()
    }

    private lateinit var iLoginInfo: ILoginInfo

    init {
        // The login service is looked up once, during construction, before any action runs.
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (!iLoginInfo.hasSignIn()) {
            // A signed-out page gets no callback at all, not an empty or error reply, so any page
            // code waiting for the answer is never called.
            return
        }
        val config = CallDivertUtil.getCallDivertConfig()
        if (config != null) {
            callBackJs(data = config)
        } else {
            // 无配置时返回默认配置
            callBackJs(data = WJSON.toJSONString(CallDivertConfigOption()))
        }
    }

    override fun getType(): Type {
        return object :
            WTypeReference<WebBaseObject<CallDivertConfigOption>>() {
        }.type
    }

}
