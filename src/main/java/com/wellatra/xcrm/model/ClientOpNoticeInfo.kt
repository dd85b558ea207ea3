package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * Notice shown before a batch operation; flag 0 means the operation may go on without asking.
 */
class ClientOpNoticeInfo(
    var flag: Int? = null,
    var title: String? = null,
    var info: String? = null,
    var stage: String? = null,
    var keys: List<String>? = null
) : BaseModel()
