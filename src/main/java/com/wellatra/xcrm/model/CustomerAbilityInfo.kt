package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 首页应用入口
 */
class CustomerAbilityInfo(
    var name: String? = null,
    var iconUrl: String? = null,
    var desc: String? = null,
    var count: String? = null,
    var route: String? = null,
    var backgroundColor: String? = null
) : BaseModel()
