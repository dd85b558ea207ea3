/*
 * Event that carries a scanned code's text, or null, over the RxBus.
 */
package com.wellatra.library.groups.qrcodesdk.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

class ScanCodeResultEvent(var result: String? = null): IRxBusEvent
