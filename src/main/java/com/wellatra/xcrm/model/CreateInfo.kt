package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * One row of the create dialog (新建客户, 新建商机, ...).
 */
class CreateInfo(var name: String? = null) : BaseModel()
