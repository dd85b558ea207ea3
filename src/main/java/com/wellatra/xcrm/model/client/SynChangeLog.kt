/*
 * Pairs a text label and an integer value with a model key; either constructor leaves any field
 * not given as null.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class SynChangeLog : BaseModel {
    var text: String? = null
    var value: Int? = null
    var modelKey: String? = null

    constructor()
    constructor(text: String? = null, value: Int? = null, modelKey: String? = null) {
        this.text = text
        this.value = value
        this.modelKey = modelKey
    }


}
