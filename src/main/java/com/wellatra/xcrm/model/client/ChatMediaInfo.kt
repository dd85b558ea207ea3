/*
 * Holds a chat media path and a frame image url, both nullable.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class ChatMediaInfo(
    var path: String? = null,
    var frameUrl: String? = null
) : BaseModel()
