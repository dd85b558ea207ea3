package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 门店
 */
class ShopInfo(
    var pid: String? = null,
    var name: String? = null
) : BaseModel()
