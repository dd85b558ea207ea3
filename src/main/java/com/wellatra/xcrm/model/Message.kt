package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 二级消息; viewType picks the row layout, messageSecondUrlList the buttons, messageSecondLevelList the content lines.
 */
class Message(
    var viewType: Int = 0,
    var messageType: String? = null,
    var tagTypeName: String? = null,
    var messageDate: String? = null,
    var appUrl: String? = null,
    var paramUrlMessage: String? = null,
    var messageSecondUrlList: List<MessageBtnInfo>? = null,
    var messageSecondLevelList: List<MsgSecondLevelInfo>? = null
) : BaseModel()
