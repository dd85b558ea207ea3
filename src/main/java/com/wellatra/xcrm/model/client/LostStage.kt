package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 输单原因; key is sent as loseValue.
 */
class LostStage(
    var key: String? = null,
    var name: String? = null
) : BaseModel()
