/*
 * Checks that dialogRouteUUID is non-empty and funcName is present, then turns the whole option
 * into a generic map and posts it on RxBus as a WebProcessForwardEvent. If either check fails, or
 * the conversion throws, no event is sent.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.event.WebProcessForwardEvent
import com.wellatra.xcrm.modules.web.router.action.pojo.WebProcessOption
import java.lang.reflect.Type
import java.util.HashMap

/**
 * 留资增强
 */
class WebProcessAction : BaseWebV2Action<WebProcessOption>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val option = webBaseObject?.data ?: return
        val dialogRouteUUID = option.dialogRouteUUID
        // Both fields are required; a missing funcName or an empty UUID makes the method return
        // silently.
        if (dialogRouteUUID.isNullOrEmpty() || option.funcName == null) return

        try {
            // Serializes the option to JSON and parses it back, so subscribers get a plain
            // key-value map instead of the option type.
            val param = WJSON.parseObject<HashMap<String, Any>>(WJSON.toJSONString(option), object : WTypeReference<HashMap<String, Any>>() {}.type)
            RxBus.getInstance().post(WebProcessForwardEvent(param))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Gives the parser the full generic type so it can fill webBaseObject.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<WebProcessOption>>() {}.type
    }
}
