package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 列表所需obj
 */
class ClientBusinessObjInfo (var type: Int? = null,
                             var top: List<ClientTabInfo>? = null,
                             var addList: List<ClientAddOpInfo>? = null,
                             var orderByList: List<ClientOrderInfo>? = null) : BaseModel()
