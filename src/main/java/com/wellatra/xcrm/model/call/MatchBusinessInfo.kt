/*
 * BaseModel with a nullable matchFlag that starts as false, not null, by default.
 */
package com.wellatra.xcrm.model.call

import com.wellatra.xcrm.model.base.BaseModel

class MatchBusinessInfo (
    var firstRowText: String? = null,
    var matchFlag: Boolean? = false,
) : BaseModel()
