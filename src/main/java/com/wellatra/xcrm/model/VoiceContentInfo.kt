/*
 * Bundles a list of timed voice segments with voiceTranslateFlag; every field defaults to null.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class VoiceContentInfo(
    var voiceContentList: ArrayList<VoiceContentItemInfo>? = null,
    var voiceTranslateFlag: Int? = null,
    // 录音文件变化，重新转写提示文案
    var recordChangeMessage: String? = null
) : BaseModel()
