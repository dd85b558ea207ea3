/*
 * One voice text segment with nullable Long start and end times.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class VoiceContentItemInfo(
        var voiceText: String? = null,
        var voiceStartTime: Long? = null,
        var voiceEndTime: Long? = null) : BaseModel()
