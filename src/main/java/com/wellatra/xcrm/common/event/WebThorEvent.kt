package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 *
 * @description  更新模块事件
 */
class WebThorEvent(
        var moduleName: String
) : IRxBusEvent
