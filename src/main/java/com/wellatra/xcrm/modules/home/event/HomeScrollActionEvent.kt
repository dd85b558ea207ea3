/*
 * Bus event carrying a scroll action code: ACTION_NORMAL (0) by default, or ACTION_SUSPENDED (1).
 */
package com.wellatra.xcrm.modules.home.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

class HomeScrollActionEvent(var action: Int = ACTION_NORMAL) : IRxBusEvent {

    companion object {
        var ACTION_NORMAL = 0
        var ACTION_SUSPENDED = 1
    }

}
