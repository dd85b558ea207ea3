package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 一级消息 (one row of the message list, also an IM conversation).
 */
class MsgMain(
    var msgId: String? = null,
    var messageType: String? = null,
    var messageTypeName: String? = null,
    var iconUrl: String? = null,
    var messageContent: String? = null,
    var messageDate: String? = null,
    var messageNumber: Int? = null,
    var appUrl: String? = null
) : BaseModel()
