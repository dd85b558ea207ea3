package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 * 通话成功消息
 */
class CallSuccessEvent : IRxBusEvent
