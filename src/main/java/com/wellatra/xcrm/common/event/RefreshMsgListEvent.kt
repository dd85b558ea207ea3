/*
 * IRxBusEvent type with no data; receivers tell it apart by its class alone.
 */
package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

class RefreshMsgListEvent : IRxBusEvent
