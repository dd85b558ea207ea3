/*
 * Event that tags a clue operation with an integer operateType, whose codes are defined in the
 * companion.
 */
package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 *
 * @description 自定义线索的消息事件
 */
class CustomClueEvent(
        var operateType: Int = -1
) : IRxBusEvent {
    /**
     * The default operateType of -1 matches neither code here.
     */
    companion object {
        //公共接收线索成功
        val TYPE_OPERATE_RECIEVE_SUCCESS = 1
        //线索指派成功
        val TYPE_OPERATE_ASSIGN_SUCCESS = 2
    }
}
