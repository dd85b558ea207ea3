/*
 * Sends the web page the SIP AON account that the user chose and saved on the device. It reads the
 * raw saved value from ASdk under the SIP prefix and parses it as a CallSipAccountOption. Only the
 * anoSip account inside it is passed back.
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
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallSipAccount
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallSipAccountOption
import java.lang.reflect.Type
import java.util.HashMap

/**
 * 描述：用于呼叫中心 - 获取本地已选的SIP AON账号
 */
class CallGetSipAonSelectedConfig : BaseWebV2Action<CallSipAccountOption>() {

    private val sp: BaseSP by lazy {
        BaseSP()
    }
    private var iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (!iLoginInfo.hasSignIn()) {
            return
        }
        val value = ASdk.getInstance().getLocalConfigValue("key_local_sip_")
        // The ?. chain turns a null parse result into a null account, the same outcome as a
        // missing anoSip.
        val account: CallSipAccount? = WJSON.parseObject(value, CallSipAccountOption::class.java)?.anoSip
        // When no account is saved, the method returns without answering the page, unlike the
        // mode-config actions, which send a default.
        if (account != null) {
            callBackJs(data = account)
        }
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<CallSipAccountOption>>(){}.type
    }
}
