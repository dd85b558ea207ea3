/*
 * Describes one tab by type and description, with a default-display flag that starts as false
 * rather than null in both constructors.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class TrackTabInfo : BaseModel {
    var type: String? = null
    var desc: String? = null
    var defaultDisplay: Boolean? = false

    constructor()
    constructor(type: String? = null, desc: String? = null, defaultDisplay: Boolean? = false) {
        this.type = type
        this.desc = desc
        this.defaultDisplay = defaultDisplay
    }
}
