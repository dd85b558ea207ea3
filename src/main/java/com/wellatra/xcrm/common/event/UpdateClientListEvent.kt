package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 * @description  线索 联系人 商货单更新事件
 */
class UpdateClientListEvent(
        var keys: List<String>? = null
) : IRxBusEvent
