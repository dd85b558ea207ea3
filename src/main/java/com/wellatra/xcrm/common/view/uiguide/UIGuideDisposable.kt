/*
 * A handle whose dispose marks its code for removal at the bus's next dispatch.
 */
package com.wellatra.xcrm.common.view.uiguide

class UIGuideDisposable(var eventCode: String) {

    fun dispose() {
        UIGuideBus.getInstance().removeEvent(eventCode)
    }
}
