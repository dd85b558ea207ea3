package com.wellatra.xcrm.model.call

import com.wellatra.xcrm.model.base.BaseModel

/**
 * The calling card: its number, iccid and the second card's number.
 */
class CallerInfo(
    var phoneNumber: String? = null,
    var iccid: String? = null,
    var phoneNumberB: String? = null
) : BaseModel()
