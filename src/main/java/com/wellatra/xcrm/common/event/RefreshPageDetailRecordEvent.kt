package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 *
 * @description 页面详情页记录刷新事件
 */
class RefreshPageDetailRecordEvent : IRxBusEvent
