package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 *
 * @description 刷新线索列表
 */
class RefreshClientListEvent(
        var stage: String? = null
) : IRxBusEvent
