package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 * @description：关闭延申界面
 */
class AssistantWindowDismissEvent : IRxBusEvent
