/*
 * Serializable holder of four nullable strings; displayName and userName are camel-cased, unlike
 * WeChatWeappInfo.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WeChatBuildWeappInfo(
    var displayName: String? = null,
    var description: String? = null,
    var title: String? = null,
    var userName: String? = null
) : BaseModel()
