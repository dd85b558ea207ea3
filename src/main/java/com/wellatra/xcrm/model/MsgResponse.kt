package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 二级消息列表 (one page).
 */
class MsgResponse(
    var list: List<Message>? = null,
    var messageTypeName: String? = null,
    var totalPage: Int? = null,
    var isHasArchivingData: Boolean = false
) : BaseModel()
