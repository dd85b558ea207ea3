/*
 * Reacts to a notification arriving in the notification bar by posting CallHasUnreadMsgEvent, so
 * the message centre recounts unread messages.
 */
package com.wellatra.xcrm.modules.message.push

import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.pushsdk.event.PushNotificationBarEvent
import com.wellatra.xcrm.common.event.CallHasUnreadMsgEvent

/**
 * 通知栏消息到达，更新消息中心统计
 */
class PushNotificationBarEventImpl : IRxBusCallback<PushNotificationBarEvent> {

    /**
     * The event's contents are not read; every arrival triggers the same recount.
     */
    override fun receive(event: PushNotificationBarEvent) {
        RxBus.getInstance().post(CallHasUnreadMsgEvent())
    }

}
