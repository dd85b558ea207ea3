package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 加入企业的申请记录
 */
class EpApplyRcd(
    var corpName: String? = null,
    var logo: String? = null,
    var verifyStatus: Int = 0
) : BaseModel()
