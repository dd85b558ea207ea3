package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * messageNumber: unread messages.
 */
class MsgHasUnreadResponse(var messageNumber: Int = 0) : BaseModel()
