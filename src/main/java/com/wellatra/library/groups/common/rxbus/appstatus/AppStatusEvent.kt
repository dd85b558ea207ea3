package com.wellatra.library.groups.common.rxbus.appstatus

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

/**
 * 前后台事件
 */
class AppStatusEvent(
    var currAppStatus: AppStatus = AppStatus.FOREGROUND
) : IRxBusEvent
