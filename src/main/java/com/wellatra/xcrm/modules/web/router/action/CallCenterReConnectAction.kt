/*
 * Handles the reconnect route by calling reConnect on the call-center service from DubboAdapter.
 * It ignores every argument and sends nothing back to the page. Because it implements
 * IWRouterAction directly, no typed option is parsed.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.annotation.Autowired
import com.wellatra.library.groups.wrouter.annotation.WRouteAction
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi

/**
 * @description: 重连电话座席
 */
@WRouteAction(path = "/native-callcenter-reconnect")
class CallCenterReConnectAction: IWRouterAction {

    @Autowired
    private var iCallCenterApi: ICallCenterApi = DubboAdapter.get(ICallCenterApi::class.java)

    override fun doAction(
        context: Context?,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {

        iCallCenterApi.reConnect()

    }

}
