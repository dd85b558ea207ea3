package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * An attachment of a form; opened through /action/preview/file by name and url.
 */
class FormMedia(
    var name: String? = null,
    var url: String? = null
) : BaseModel()
