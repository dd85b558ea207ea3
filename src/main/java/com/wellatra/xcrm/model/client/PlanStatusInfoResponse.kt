/*
 * Holds two nullable counts, delNum and updateNum, both null until set.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class PlanStatusInfoResponse(var delNum: Int? = null,
                             var updateNum: Int? = null
) : BaseModel()
