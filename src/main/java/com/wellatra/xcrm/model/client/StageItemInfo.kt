package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 可关联的客资类型: key is the stage, value its name.
 */
class StageItemInfo(
    var key: String? = null,
    var value: String? = null
) : BaseModel()
