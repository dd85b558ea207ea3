package com.wellatra.library.groups.pushsdk.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 * Description: 推送点击事件
 */
class PushNotificationClickEvent(var pushParamJson: String? = null) : IRxBusEvent
