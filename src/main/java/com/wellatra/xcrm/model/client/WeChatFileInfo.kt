/*
 * Describes a file by name, Long size, extension and URL; all default to null.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WeChatFileInfo(
    var filename: String? = null,
    var fileSize: Long? = null,
    var fileext: String? = null,
    var url: String? = null
) : BaseModel()
