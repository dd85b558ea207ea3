package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * A tag on a contact's phone row; content is html.
 */
class PhoneTagInfo(
    var content: String? = null,
    var backgroundColor: String? = null
) : BaseModel()
