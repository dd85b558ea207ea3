/*
 * Holds a voice clip's size (Long) and play length (Int), both nullable.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WeChatBuildVoiceInfo(
    var voiceSize: Long? = null,
    var playLength: Int? = null
) : BaseModel()
