/*
 * Holds a video's size (Long) and play length (Int), both nullable.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WeChatBuildVideoInfo(
    var fileSize: Long? = null,
    var playLength: Int? = null
) : BaseModel()
