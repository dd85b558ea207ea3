package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 *
 * @description 刷新公海列表
 */
class RefreshPublicSeaListEvent(
        var stage: String? = null
) : IRxBusEvent
