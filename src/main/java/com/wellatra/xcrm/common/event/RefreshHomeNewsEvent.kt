package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 *
 * @description 是否禁止弹框新闻公告
 */
class RefreshHomeNewsEvent(
        var openFlag: Boolean? = null
) : IRxBusEvent
