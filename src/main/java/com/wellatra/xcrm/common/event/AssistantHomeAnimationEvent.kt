package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 * @description：悬浮窗口动画
 */
class AssistantHomeAnimationEvent(
    val type: Int = 0,
    //动画所在模块，主要是PageName
    val content:String= ""
) : IRxBusEvent
