package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * An uploaded attachment handed back to the page: local file name, url and size from the media center.
 */
class AttachmentInfo(
    var name: String? = null,
    var url: String? = null,
    var fileSize: Long? = null
) : BaseModel()
