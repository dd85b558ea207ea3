package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 * @description：显示延申界面返回按钮
 */
class AssistantWindowShowBackEvent : IRxBusEvent
