package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 * 触发刷新未读消息数UI
 */
class CallHasUnreadMsgEvent : IRxBusEvent
