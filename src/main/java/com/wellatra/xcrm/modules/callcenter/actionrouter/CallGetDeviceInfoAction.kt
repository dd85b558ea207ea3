/*
 * Router action that ignores its context, bundle and extras and asks CallCenterSDK2 to send the
 * call device id.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.modules.callcenter.sdk2.CallCenterSDK2

class CallGetDeviceInfoAction :IWRouterAction{
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        CallCenterSDK2.getInstance().sendCallDeviceId()
    }

}
