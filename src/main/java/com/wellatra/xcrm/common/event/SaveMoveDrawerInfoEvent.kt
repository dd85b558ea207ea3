package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 *
 * @description 保存移动信息
 */
class SaveMoveDrawerInfoEvent : IRxBusEvent
