package com.wellatra.xcrm.model.call

import com.wellatra.xcrm.model.base.BaseModel

/**
 * OpenAPI 外呼结果
 */
class OpenApiCallInfo(
    var callId: String? = null,
    var message: String? = null
) : BaseModel()
