package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 客户列表项右滑操作按钮
 */
class ClientListOperationInfo(
    var name: String? = null,
    var iconUrl: String? = null,
    var backgroundColor: String? = null,
    var route: String? = null
) : BaseModel()
