package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
planStartDate : 计划开始时间 string
planStatus : 计划状态 string
planContent : 计划内容 string
 */
class ClientPlan(
    var id: Int? = null,
    var key: String? = null,
    var keyName: String? = null,
    var stage: String? = null,
    var planStartDate: String? = null,
    var planStatus: String? = null,
    var planContent: String? = null,
    var planStartDateTimeStamp: Long? = null,//时间戳
    var owner: String? = null,
) : BaseModel()
