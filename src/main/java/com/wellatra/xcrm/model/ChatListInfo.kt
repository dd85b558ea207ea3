/*
 * Pairs a list of MsgMain entries with a total IM unread count, which defaults to 0.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class ChatListInfo(var firstMessageLevelList: ArrayList<MsgMain>? = null,
                   var totalIMUnreadNum: Int? = 0) : BaseModel()
