package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 *
 * @description 刷新线索列表选择状态
 */
class RefreshClientSelectListEvent : IRxBusEvent
