package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * Lower-case names like the other WeChat*Info payloads.
 */
class WeChatWeappInfo(
    var displayname: String? = null,
    var description: String? = null,
    var title: String? = null,
    var username: String? = null
) : BaseModel()
