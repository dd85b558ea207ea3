package com.wellatra.xcrm.model

import com.alibaba.fastjson.annotation.JSONField
import com.wellatra.xcrm.model.base.BaseModel

/**
 * 排序/导航栏菜单项
 */
class ClientOrderInfo(
    var id: String? = null,
    @field:JSONField(name = "isDefault")
    var isDefault: Boolean = false,
    var name: String? = null
) : BaseModel()
