/*
 * Bus event carrying an action code and an optional hot category; a new event defaults to
 * ACTION_REFRESH with no category.
 */
package com.wellatra.xcrm.modules.home.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent
import com.wellatra.xcrm.model.HotCategory

class HomeActionEvent(
    var action: Int = ACTION_REFRESH,
    var category: HotCategory? = null
) : IRxBusEvent {
    companion object {
        var ACTION_REFRESH: Int = 0
        var ACTION_TAB_CLICK: Int = 1
    }
}
