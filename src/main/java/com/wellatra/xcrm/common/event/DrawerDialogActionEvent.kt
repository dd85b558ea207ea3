/*
 * Event carrying a nullable action string, which is null when the sender gives none.
 */
package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

class DrawerDialogActionEvent(
        var action: String? = null
) : IRxBusEvent
