/*
 * Router action that logs the user out, passing an optional title and message from the request to
 * ILoginInfo.logout.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo

/**
 * [LogoutAction]
 *
 * @description          退出登录
 */
class LogoutAction : IWRouterAction {
    //用户登录信息
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // The param entry must be a JSON string. A missing data object or missing keys become a
        // null title and a null message.
        val data = RouteParamUtil.parseWJSONObject(extMap["param"] as String)?.getJSONObject("data")
        iLoginInfo.logout(data?.getString("title"), data?.getString("message"))
    }
}
