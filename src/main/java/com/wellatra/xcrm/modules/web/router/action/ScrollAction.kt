/*
 * Reads the raw "param" string from extMap, parses its "data" object and posts a ScrollEvent
 * carrying the "top" value, which tells the page how far to scroll.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.xcrm.common.event.ScrollEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.model.CaptchaTicketInfo
import java.util.HashMap

/**
 * 通知h5滚动指定高度
 */
class ScrollAction : BaseWebV2Action<CaptchaTicketInfo>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val param = extMap["param"]
        // The cast throws if the "param" entry is missing or is not a String.
        val data = RouteParamUtil.parseWJSONObject(param as String)?.getJSONObject("data")
        // If "data" is absent, y becomes -1; a payload of {"data":{"top":120}} gives y = 120.
        val scrollY = data?.getIntValue("top") ?: -1
        RxBus.getInstance().post(ScrollEvent(y = scrollY))
    }
}
