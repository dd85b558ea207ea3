package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 *
 * @description  滚动坐标点事件
 */
class ScrollEvent(val x: Int = -1, val y: Int = -1) : IRxBusEvent
