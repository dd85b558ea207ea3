/*
 * Handles a pass-through push message by parsing it into PushMessageInfo and taking the route from
 * r, falling back to b, and the payload from p, falling back to c. A non-empty payload is
 * URL-encoded as param, and addRouteParam adds a fromPushPenetrate flag. The app then navigates
 * and posts CallHasUnreadMsgEvent.
 */
package com.wellatra.xcrm.modules.message.push

import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.pushsdk.core.PushMessageInfo
import com.wellatra.library.groups.pushsdk.event.PushPenetrateMessageEvent
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.CallHasUnreadMsgEvent
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import java.net.URLEncoder

class PushPenetrateMessageEventImpl : IRxBusCallback<PushPenetrateMessageEvent> {
    override fun receive(event: PushPenetrateMessageEvent?) {
        RemoteLogWrapper.logI("PushPenetrateMessageEventImpl", "接收到透传消息: ${event?.pushPenetrateMessage}")
        val pushMessageInfo: PushMessageInfo? = WJSON.parseObject(event?.pushPenetrateMessage,PushMessageInfo::class.java)
        if (pushMessageInfo == null) {
            return
        }
        // The fallback to b applies only when r is null; an empty r is kept and then stops
        // handling at the empty-route check.
        var backPath = pushMessageInfo.r
        if (backPath == null) backPath = pushMessageInfo.b

        var payload = pushMessageInfo?.p
        if (payload == null) payload = pushMessageInfo?.c

        if (backPath.isNullOrEmpty()) return

        val path =
                    if (!payload.isNullOrEmpty()) {
                        addRouteParam("$backPath?param=${URLEncoder.encode(payload, "UTF-8")}", "fromPushPenetrate", true)
                    } else {
                        backPath
                    }
        WRouter.getInstance().build(path).navigation()
        // Posted only after navigation, so the early returns for an unparsable message or an empty
        // route skip this event.
        RxBus.getInstance().post(CallHasUnreadMsgEvent())
    }
}
