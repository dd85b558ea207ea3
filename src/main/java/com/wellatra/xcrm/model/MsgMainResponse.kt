package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 一级消息列表; messageNumber: unread messages.
 */
class MsgMainResponse(
    var firstMessageLevelList: List<MsgMain>? = null,
    var messageNumber: Int = 0
) : BaseModel()
