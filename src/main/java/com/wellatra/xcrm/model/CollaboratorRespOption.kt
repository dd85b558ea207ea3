package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * Result of changing collaborators: msg to show, keys of the records changed.
 */
class CollaboratorRespOption(
    var msg: String? = null,
    var keys: List<String>? = null
) : BaseModel()
