/*
 * Handles a router call that removes the stored captcha ticket for a URL. The URL is read from the
 * data object inside the JSON string passed under the param key.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent

class CaptchaRemoveTicketAction : IWRouterAction {

    private val iWebComponent = DubboAdapter.get(IWebComponent::class.java)

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // The param entry is expected to hold that JSON string.
        val param = extMap["param"] as String
        val jsonObject = RouteParamUtil.parseWJSONObject(param)?.getJSONObject("data");
        // When there is no data object or no url, nothing is removed.
        val url = jsonObject?.getString("url") ?: return
        iWebComponent.removeCaptchaTicket(url)
    }
}
