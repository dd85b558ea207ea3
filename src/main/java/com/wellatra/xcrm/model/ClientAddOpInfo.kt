package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 客户列表右下角新增菜单项
 */
class ClientAddOpInfo(
    var name: String? = null,
    var iconUrl: String? = null,
    var route: String? = null
) : BaseModel()
