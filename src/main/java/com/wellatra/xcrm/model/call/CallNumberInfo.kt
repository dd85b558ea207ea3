/*
 * Serializable pair of a nullable local-number flag and a nullable number type string.
 */
package com.wellatra.xcrm.model.call

import java.io.Serializable

class CallNumberInfo : Serializable {
    var localNumber: Boolean? = null
    var numberType: String? = null

    constructor(localNumber: Boolean? = null, numberType: String? = null) {
        this.localNumber = localNumber
        this.numberType = numberType
    }

}
