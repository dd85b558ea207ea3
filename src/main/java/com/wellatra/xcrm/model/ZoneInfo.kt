/*
 * A ZoneInfo built without arguments gets zone 0086 and display +86, while regexp and zoneName
 * stay null.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class ZoneInfo(
    var displayName: String? = DEFAULT_ZONE_DISPLAY,
    var regexp: String? = null,
    var zone: String? = DEFAULT_ZONE,
    var zoneName: String? = null
) : BaseModel() {

    companion object {
        const val DEFAULT_ZONE = "0086"
        const val DEFAULT_ZONE_DISPLAY = "+86"
    }
}
