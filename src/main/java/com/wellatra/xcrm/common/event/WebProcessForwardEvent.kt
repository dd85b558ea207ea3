package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 *
 * @description web进程通讯事件
 */
class WebProcessForwardEvent(
        var option: Map<String, Any?>
) : IRxBusEvent
