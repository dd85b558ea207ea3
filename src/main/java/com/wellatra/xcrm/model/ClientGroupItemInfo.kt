package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 客户分组
 */
class ClientGroupItemInfo(
    var groupId: Int? = null,
    var groupName: String? = null
) : BaseModel()
