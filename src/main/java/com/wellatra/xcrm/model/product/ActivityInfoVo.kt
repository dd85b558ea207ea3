package com.wellatra.xcrm.model.product

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 活动
 * @property activityName String?
 * @property activityId String?
 */
data class ActivityInfoVo(
    var activityName: String? = null,
    var activityId: String? = null
) : BaseModel()
