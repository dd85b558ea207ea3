/*
 * Wraps a list of callers, each pairing a SIM ICC id with a caller number.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

data class CallerVerityInfo(
    var list: List<Caller>? = null,
) : BaseModel() {
    class Caller(
        var iccId: String? = null,
        var callerNumber: String? = null,
    ) : BaseModel()
}
