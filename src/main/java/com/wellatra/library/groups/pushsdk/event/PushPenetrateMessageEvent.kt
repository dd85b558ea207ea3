package com.wellatra.library.groups.pushsdk.event

import android.content.Context

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 * Description: 推送透传消息事件
 */
class PushPenetrateMessageEvent(
    var pushContext: Context? = null,
    var pushPenetrateMessage: String? = null
) : IRxBusEvent
