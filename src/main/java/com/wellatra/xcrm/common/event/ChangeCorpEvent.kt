/*
 * Event carrying a new pid and the previous oldPid, both nullable and defaulting to null.
 */
package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

class ChangeCorpEvent(
        var pid: Long? = null,
        var oldPid: Long? = null
) : IRxBusEvent
