/*
 * Answers a web-page request for the current login information by sending the ILoginInfo record
 * back to the page through the callback.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.LoginInfo

/**
 * [LoginUserAction]
 *
 * @description          获取登录用户信息（包含工号等）、当前所在企业信息accountId、corpId
 */
class LoginUserAction : BaseWebAction<Any?>() {
    //用户登录信息
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // An empty LoginInfo is sent when none is held, so the page always gets an object instead
        // of null.
        callBackJs(data = iLoginInfo.loginInfo ?: LoginInfo())
    }
}
