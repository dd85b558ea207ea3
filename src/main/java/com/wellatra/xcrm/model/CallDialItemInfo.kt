/*
 * Describes one dial item: title, subtitle, background color, icon resource and an action string
 * that defaults to press.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class CallDialItemInfo(
    var title: String? = null,
    var subTitle: String? = null,
    var bgColor: String? = "#F4F7F9",
    var iconResId: Int? = null,
    var action: String? = ACTION_PRESS
) : BaseModel() {
    /**
     * The action field is expected to hold one of these values, but nothing here checks it.
     */
    companion object {
        const val ACTION_NONE = "none"
        const val ACTION_PRESS = "press"
        const val ACTION_CALL = "call"
        const val ACTION_DEL = "del"
    }
}
