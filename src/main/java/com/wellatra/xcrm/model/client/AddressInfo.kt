package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 签到位置
 */
class AddressInfo(var name: String? = null) : BaseModel()
