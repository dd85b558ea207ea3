package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 智能标签
 */
class IntelligentTag(
    var tag: String? = null,
    var color: String? = null,
    var backgroundColor: String? = null
) : BaseModel()
