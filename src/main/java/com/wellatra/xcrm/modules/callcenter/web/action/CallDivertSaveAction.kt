/*
 * Stores the web page's call-divert setting on the device, separately for each user. getType makes
 * the request parse as a WebBaseObject of String. Its data is written through BaseSP, and the page
 * is then answered with code 0 and empty strings.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import java.lang.reflect.Type
import java.util.HashMap

/**
 * 描述：用于呼叫中心 - 按用户保存本地呼转配置
 */
class CallDivertSaveAction : BaseWebV2Action<String>() {

    private val sp: BaseSP by lazy {
        BaseSP()
    }
    private var iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    /**
     * Does nothing, and sends no callback, unless a user is signed in.
     */
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (!iLoginInfo.hasSignIn()) {
            return
        }
        val value = getWebBaseObject()?.data
        val loginInfo = iLoginInfo.loginInfo
        // The key is a fixed prefix plus the signed-in user's userWid, so each user keeps a
        // separate stored value.
        sp.store("key_local_call_divert_${loginInfo?.userWid}", value)
        callBackJs(0, "", "")
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<String>>(){}.type
    }
}
