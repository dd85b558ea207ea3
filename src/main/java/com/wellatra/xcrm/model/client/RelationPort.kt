package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 关系人信息: desc and the route of its detail page.
 */
class RelationPort(
    var desc: String? = null,
    var route: String? = null
) : BaseModel()
