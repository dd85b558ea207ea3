/*
 * Holds one selectable option as an id, a display name and a default value, each nullable and
 * settable after construction.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class SelectInfo : BaseModel {
    var id: String? = null
    var name: String? = null
    var default: String? = null

    constructor()
    constructor(id: String? = null, name: String? = null, default: String? = null) {
        this.id = id
        this.name = name
        this.default = default
    }

}
