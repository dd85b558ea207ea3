/*
 * Event pairing a tipsType with a tipsCount, both nullable Ints defaulting to 0.
 */
package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

class UpdateTipsEvent(
        var tipsType: Int? = 0,
        var tipsCount: Int? = 0
) : IRxBusEvent
