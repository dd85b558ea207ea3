/*
 * Holds one chat message record with sender, action, type, time and sequence, plus a
 * WeChatBuildContent body, media entries and a file name; every field defaults to null.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

import java.util.ArrayList

class WeChatBuildProcessInfo(
    var msgId: String? = null,
    var from: String? = null,
    var fromUserName: String? = null,
    var action: String? = null,
    var msgType: String? = null,
    var msgTime: String? = null,
    var seq: Int? = null,
    var content: WeChatBuildContent? = null,
    var chatMediaList:ArrayList<ChatMediaInfo>? = null,
    var fileName: String? = null
) : BaseModel()
