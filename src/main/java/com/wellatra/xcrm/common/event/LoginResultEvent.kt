package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 * @description ：登录结果回传
 */
class LoginResultEvent(
        var result: Boolean = false
) : IRxBusEvent
