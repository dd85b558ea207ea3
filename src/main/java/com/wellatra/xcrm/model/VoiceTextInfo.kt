/*
 * Pairs the voice segments with a nullable Boolean translated flag.
 */
package com.wellatra.xcrm.model

import com.alibaba.fastjson.annotation.JSONField
import com.wellatra.xcrm.model.base.BaseModel

class VoiceTextInfo(
    var voiceContents: ArrayList<VoiceContentItemInfo>? = null,
    @field:JSONField(name = "isVoiceTranslated")
    var isVoiceTranslated: Boolean? = null
) : BaseModel()
