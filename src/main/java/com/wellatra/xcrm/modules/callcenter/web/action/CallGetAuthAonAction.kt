/*
 * Tells the web page whether the call SDK reports AON capability. After the sign-in check, it
 * turns ASdk's withAon flag into an integer authFlag inside a CallCheckAonResOption and sends that
 * object back through callBackJs.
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
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallCheckAonResOption
import java.lang.reflect.Type
import java.util.HashMap

/**
 * 描述：是否有呼叫中心权限-AON权限
 */
class CallGetAuthAonAction : BaseWebV2Action<CallCheckAonResOption>() {

    private val sp: BaseSP by lazy {
        BaseSP()
    }
    private var iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // Signed-out users get no callback at all, so the page receives no reply.
        if (!iLoginInfo.hasSignIn()) {
            return
        }

        val callMode = CallCheckAonResOption().apply {
            // Boolean to integer: withAon true gives authFlag 1, and false gives 0.
            authFlag = if (ASdk.getInstance().withAon) 1 else 0
        }
        callBackJs(data = callMode)
    }
    /**
     * Declares the wrapper type that incoming request data is parsed into.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<CallCheckAonResOption>>(){}.type
    }
}
