package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * One page of join applications with the total count.
 */
class EpResponse(
    var list: List<EpJoinApply>? = null,
    var totalCount: Int? = null
) : BaseModel()
