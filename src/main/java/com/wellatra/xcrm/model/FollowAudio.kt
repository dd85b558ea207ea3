/*
 * Holds follow-up audio data, where even the list fields are single nullable strings.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class FollowAudio(
   var followAudioList: String? = null,
   var audioDurationList: String? = null,
   var audioFilePath: String? = null
) : BaseModel()
