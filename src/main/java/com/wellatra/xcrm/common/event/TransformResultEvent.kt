package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 *
 * @description  转化结果回传
 */
class TransformResultEvent(
        var option: Any
) : IRxBusEvent
