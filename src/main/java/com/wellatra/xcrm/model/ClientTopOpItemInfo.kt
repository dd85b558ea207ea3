package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 客户页顶部工具项; count is shown as text, redPoint marks news.
 */
class ClientTopOpItemInfo(
    var name: String? = null,
    var iconUrl: String? = null,
    var route: String? = null,
    var desc: String? = null,
    var count: String? = null,
    var redPoint: Boolean? = null
) : BaseModel()
