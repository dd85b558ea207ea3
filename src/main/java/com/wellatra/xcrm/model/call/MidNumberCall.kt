/*
 * BaseModel carrying telX, a call failure code and message, and a call-ability flag, each null by
 * default.
 */
package com.wellatra.xcrm.model.call

import com.wellatra.xcrm.model.base.BaseModel

class MidNumberCall (
    var telX: String? = null,
    var callFailedCode: String? = null,
    var callFailedMessage: String? = null,
    var callAbilityFlag: Boolean? = null,
) : BaseModel()
