/*
 * A serializable event that carries one guide's info and implements IRxBusEvent.
 */
package com.wellatra.xcrm.common.view.uiguide

import com.wellatra.library.groups.common.rxbus.IRxBusEvent
import java.io.Serializable

open class UIGuideEvent(var guideInfo: UIGuideInfo) : IRxBusEvent, Serializable
