package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 *
 * @description  共用字段修改事件
 */
class MultiplexfieldCheckoutEvent(
        var content: String? = null
) : IRxBusEvent
