package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 审批节点; status 1 means the approval is running. id and stage are those of the record.
 */
class ApprovalStream(
    var id: String? = null,
    var stage: String? = null,
    var code: String? = null,
    var name: String? = null,
    var initiatorName: String? = null,
    var createTime: String? = null,
    var status: String? = null,
    var statusName: String? = null
) : BaseModel()
