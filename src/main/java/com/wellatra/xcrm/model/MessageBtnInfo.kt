package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * A button under a message: paramUrlMessage is its (html) text, appUrl the route it opens.
 */
class MessageBtnInfo(
    var appUrl: String? = null,
    var paramUrlMessage: String? = null,
    var iconUrl: String? = null
) : BaseModel()
