package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * One content line of a message (html).
 */
class MsgSecondLevelInfo(var msgInfo: String? = null) : BaseModel()
