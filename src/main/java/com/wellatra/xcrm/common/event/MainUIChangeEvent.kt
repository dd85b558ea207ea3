package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 *
 * @description  底部主页导航栏显示状态事件
 */
class MainUIChangeEvent(
        var isShowTab: Boolean = true
) : IRxBusEvent
