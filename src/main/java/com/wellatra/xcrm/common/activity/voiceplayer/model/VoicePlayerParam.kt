/*
 * Bundles the audio, call and business identifiers for the voice player, plus a scene flag.
 */
package com.wellatra.xcrm.common.activity.voiceplayer.model

import com.wellatra.xcrm.model.base.BaseModel
import com.wellatra.xcrm.model.client.AudioInfo
import com.wellatra.xcrm.model.client.RouterInfos

class VoicePlayerParam(
        var audioInfo: AudioInfo? = null,
        var callId: String? = null,
        var changeLogId: String? = null,
        var opType: Int? = null,
        var visitKey: String? = null,
        var bizId: String? = null,
        var isSupportVoiceToText: Boolean? = null,
        var businessId: String? = null,
        var routerInfos: RouterInfos? = null,
        var scene: Int = SCENE_CLIENT
) : BaseModel() {
    /**
     * scene defaults to SCENE_CLIENT (0). SCENE_CUSTOM_CLUE (1) is the only other value declared
     * here.
     */
    companion object{
        val SCENE_CLIENT = 0
        val SCENE_CUSTOM_CLUE = 1
    }
}
