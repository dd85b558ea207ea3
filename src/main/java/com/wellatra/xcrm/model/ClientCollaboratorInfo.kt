package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 客户协作人
 */
class ClientCollaboratorInfo (var button: Int? = null,
                              var users: List<CollaboratorInfo>? = null) : BaseModel()
