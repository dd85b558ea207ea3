/*
 * Handles a web-page request to update the stored phone and account details of the logged-in user.
 * The payload is read as a WebBaseObject wrapping LoginInfoOption. Its phone, zone, display name,
 * token, accountId and userWid are passed in that order to ILoginInfo.changePhoneInfo, and then
 * the page gets an empty callback.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.web.router.action.pojo.LoginInfoOption
import java.lang.reflect.Type

/**
 * [LoginInfoUpdateAction]
 *
 * @description          更新用户信息
 */
class LoginInfoUpdateAction : BaseWebAction<LoginInfoOption?>() {
    //用户登录信息
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // If the request has no data, the action ends here and the page gets no callback at all.
        val option = webBaseObject?.data ?: return
        iLoginInfo.changePhoneInfo(option.phone,
            option.zone,
            option.displayName,
            option.token,
            option.accountId,
            option.userWid
        )
        callBackJs()
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<LoginInfoOption>>() {}.type
    }
}
