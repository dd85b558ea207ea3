package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 导购名片信息
 */
class CardBase(var avatarUrl: String? = null,
               var corpShortName: String? = null,
               var employeeName: String? = null,
               var employeeWid: Long? = null) : BaseModel()
