/*
 * Holds a voice message's file URL, URL, Int size and Int play length, all nullable.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WeChatVoiceInfo(
    var fileUrl: String? = null,
    var url: String? = null,
    var voice_size: Int? = null,
    var play_length: Int? = null
) : BaseModel ()
