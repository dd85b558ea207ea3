/*
 * Sends a router action straight to the call-center service's reconnect call. The context, bundle
 * and extMap arguments are all ignored.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi

/**
 * @description 呼叫中心重连
 */
class CallCenterReConnectAction : IWRouterAction {
    private lateinit var iCallCenterApi: ICallCenterApi

    init {
        // Runs during construction, so the lateinit field is set before doAction can run.
        iCallCenterApi = DubboAdapter.get(ICallCenterApi::class.java)
    }

    override fun doAction(
        context: Context?,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {
        iCallCenterApi.reConnect()
    }
}
