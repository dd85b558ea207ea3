/*
 * Holds one message record with sender, action, type, time and sequence, plus one nullable slot
 * per content kind (text, voice, video, link, image, file, weapp); nothing here ties the filled
 * slot to msgtype.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WeChatProcessInfo(
    var msgid: String? = null,
    var from: String? = null,
    var fromname: String? = null,
    var action: String? = null,
    var msgtype: String? = null,
    var msgtime: String? = null,
    var seq: Int? = null,
    var text: WeChatTextInfo? = null,
    var voice: WeChatVoiceInfo? = null,
    var video: WeChatVideoInfo? = null,
    var link: WeChatLinkInfo? = null,
    var image: WeChatImageInfo? = null,
    var file: WeChatFileInfo? = null,
    var weapp: WeChatWeappInfo? = null
) : BaseModel()
