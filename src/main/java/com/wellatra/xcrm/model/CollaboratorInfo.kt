package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 协作人
 */
class CollaboratorInfo(var name: String? = null) : BaseModel()
