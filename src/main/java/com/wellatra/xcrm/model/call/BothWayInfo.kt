package com.wellatra.xcrm.model.call

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 双向呼叫结果
 */
class BothWayInfo(
    var callId: String? = null,
    var message: String? = null
) : BaseModel()
