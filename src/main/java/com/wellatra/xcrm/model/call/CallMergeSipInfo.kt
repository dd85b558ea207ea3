package com.wellatra.xcrm.model.call

import com.alibaba.fastjson.annotation.JSONField
import com.wellatra.xcrm.model.base.BaseModel

/**
 * A SIP line of a merged call device; PLATFORM and CORP lines are known by ipId, others by account.
 */
class CallMergeSipInfo(
    var account: String? = null,
    var ipType: String? = null,
    var ipId: String? = null,
    @field:JSONField(name = "isDefault")
    var isDefault: Boolean? = null
) : BaseModel()
