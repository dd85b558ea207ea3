/*
 * Result of a protection check: call-out permission, return code, title and message.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class CallProtectCheckInfo(
    var callOutFlag: Boolean? = null,
    var returnCode: Int? = null,// 302:客户未到期,303:公海池,13用户不存在
    var title: String? = null,
    var msg: String? = null
) : BaseModel()
