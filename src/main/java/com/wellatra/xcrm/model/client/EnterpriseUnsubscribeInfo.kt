/*
 * Data class whose generated equals and hashCode compare only remainingQuota.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

data class EnterpriseUnsubscribeInfo(
    var remainingQuota: Long? = null,               // 剩余注销名额
) : BaseModel()
