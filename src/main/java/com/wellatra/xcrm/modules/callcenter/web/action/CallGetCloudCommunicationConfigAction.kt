/*
 * Returns the locally saved cloud-communication call mode to the web page. After the sign-in
 * check, it asks ASdk for the config stored under the cloud prefix. If there is none, it falls
 * back to a default CallModeConfig, so a signed-in page always gets a reply.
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
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallModeConfig
import java.lang.reflect.Type
import java.util.HashMap

/**
 * 描述：用于呼叫中心 - 获取云通信的本地通信模式配置
 */
class CallGetCloudCommunicationConfigAction : BaseWebV2Action<CallModeConfig>() {

    private val sp: BaseSP by lazy {
        BaseSP()
    }
    private var iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (!iLoginInfo.hasSignIn()) {
            return
        }
        // The argument is the key prefix for cloud settings; the smart-trumpet action makes the
        // same call with its own prefix.
        val localConfig = ASdk.getInstance().getLocalConfigByType("key_local_cloud_")
        if (localConfig != null) {
            callBackJs(data = localConfig)
        } else {
            // The default is sent as a WJSON string rather than as the object itself.
            callBackJs(data = WJSON.toJSONString(CallModeConfig()))
        }
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<CallModeConfig>>(){}.type
    }
}
