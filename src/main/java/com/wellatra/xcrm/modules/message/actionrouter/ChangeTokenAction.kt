/*
 * Router action that reads a SocketLoginInfoOption from the bundle, updates the stored phone info
 * and token through ILoginInfo, and then posts the new token and account id on RxBus as a
 * ChangeTokenEvent. When the bundle yields no option, nothing happens.
 */
package com.wellatra.xcrm.modules.message.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.event.ChangeTokenEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.message.actionrouter.option.SocketLoginInfoOption

/**
 * 描述：IWRouter Action，用于更新LoginInfo.PhoneInfo Token
 **/
class ChangeTokenAction : IWRouterAction {

    private lateinit var iLoginInfo: ILoginInfo

    /**
     * The ILoginInfo implementation is looked up once per action instance, before any doAction
     * call.
     */
    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        RouteParamUtil.parseRouteParam(bundle, SocketLoginInfoOption::class.java)?.apply {
            iLoginInfo.changePhoneInfo(phone, zone, displayName, changeToken, accountId, userWid)
            RxBus.getInstance().post(ChangeTokenEvent(changeToken, accountId))
        }

    }

}
