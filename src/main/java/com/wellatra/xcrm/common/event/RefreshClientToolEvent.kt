package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 *
 * @description 刷新线索工具
 */
class RefreshClientToolEvent : IRxBusEvent
