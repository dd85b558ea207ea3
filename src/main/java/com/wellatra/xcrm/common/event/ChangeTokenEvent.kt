/*
 * Event carrying a token and an accountId; either may be null and both default to null.
 */
package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

class ChangeTokenEvent(
        var token: String? = null,
        var accountId: Long? = null
) : IRxBusEvent
