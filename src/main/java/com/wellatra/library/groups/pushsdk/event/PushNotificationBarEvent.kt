package com.wellatra.library.groups.pushsdk.event

import android.content.Context

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 * Description: 推送通知到通知栏事件
 */
class PushNotificationBarEvent(
    var pushContext: Context? = null,
    var pushMessage: String? = null
) : IRxBusEvent
