/*
 * Holds a video's frame URL and media URL, both nullable.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WeChatVideoInfo(
    var frameUrl: String? = null,
    var url: String? = null
) : BaseModel()
