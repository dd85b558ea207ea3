/*
 * Event whose isClearBtnEnable is nullable but defaults to false rather than null.
 */
package com.wellatra.xcrm.common.event

import com.wellatra.library.groups.common.rxbus.IRxBusEvent

class RefreshMsgClearBtnEvent(
        var isClearBtnEnable: Boolean? = false
) : IRxBusEvent
