/*
 * Holds one chat message record: sender and receiver IM ids and avatars, a message id, create
 * time, and the body as a JSON string.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * messageType defaults to -1 when not given; every other field defaults to null.
 */
class ChatInfo(var chatType: String? = null,
               var createTime: String? = null,
               var fromHeadImgUrl: String? = null,
               var fromImId: String? = null,
               var messageId: String? = null,
               var messageJson: String? = null,
               var messageType: Int? = -1,
               var toHeadImgUrl: String? = null,
               var toImId: String? = null) : BaseModel()
