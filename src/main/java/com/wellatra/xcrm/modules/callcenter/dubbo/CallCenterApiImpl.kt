/*
 * Implements the call center interface by forwarding init, reconnect and logout to the
 * CallCenterSDK singleton; reConnect maps to the SDK's reLogin.
 */
package com.wellatra.xcrm.modules.callcenter.dubbo

import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK

/**
 *
 * @description 云话接口实现
 */
class CallCenterApiImpl : ICallCenterApi {
    override fun init() {
        doInit()
    }

    override fun reConnect() {
        CallCenterSDK.getInstance().reLogin()
    }

    private fun doInit() {
        CallCenterSDK.getInstance().init()
    }

    override fun logout(isNeedOffWork: Boolean) {
        CallCenterSDK.getInstance().logout(isNeedOffWork)
    }
}
