package com.wellatra.xcrm.model.call

import com.wellatra.xcrm.model.base.BaseModel

/**
 * callForbiddenFlag true: the call is refused, title/message tell why.
 */
class CallForbiddenRuleCheckInfo(
    var callForbiddenFlag: Boolean? = null,
    var title: String? = null,
    var message: String? = null
) : BaseModel()
