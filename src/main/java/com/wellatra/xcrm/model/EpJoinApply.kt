package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 加入团队申请; verifyStatus 0 pending, 1 agreed, else rejected; saleSeatFull 1 when no seat is left.
 */
class EpJoinApply(
    var id: String? = null,
    var applyRecordId: String? = null,
    var accountId: String? = null,
    var inviteUserWid: String? = null,
    var username: String? = null,
    var phone: String? = null,
    var reason: String? = null,
    var verifyStatus: Int = 0,
    var saleSeatFull: Int? = null
) : BaseModel()
