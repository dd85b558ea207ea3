package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 *
 * @description  底部主页导航栏切换事件
 */
class MainTabChangeEvent(
    /**
     * 目标tab的路由名称
     */
    var route: String? = null,
    /**
     * 目标tab的index
     */
    var tabIndex: Int = -1,
    /**
     * 是否显示tab
     */
    var showTab: Boolean = false
) : IRxBusEvent
