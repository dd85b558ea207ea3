package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * One cell of the home sales brief; a cell with a route opens it on tap.
 */
class BriefingInfo(
    var name: String? = null,
    var value: String? = null,
    var route: String? = null
) : BaseModel()
