package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 * 未读消息数: posted (sticky) when the message count changes.
 */
class MsgUnreadCountEvent(var count: Int = 0) : IRxBusEvent
