/*
 * Implements the RxBus event interface, carrying a selected client item together with its stage
 * string; both fields are mutable.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent
import com.wellatra.xcrm.model.ClientListItemInfo

class SelectClientEvent(
    // 当前选择的客户
    var item: ClientListItemInfo,
    // 阶段值
    var stage: String,
) : IRxBusEvent
