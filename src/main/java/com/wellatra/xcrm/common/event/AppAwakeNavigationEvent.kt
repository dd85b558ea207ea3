/*
 * Event type with no data, implementing IRxBusEvent; its class alone identifies it.
 */
package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

class AppAwakeNavigationEvent : IRxBusEvent
