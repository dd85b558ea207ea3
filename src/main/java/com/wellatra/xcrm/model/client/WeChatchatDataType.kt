package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 会话消息类型; value is sent as messageType.
 */
class WeChatchatDataType(
    var name: String? = null,
    var value: Int? = null,
    var isChecked: Boolean = false
) : BaseModel()
