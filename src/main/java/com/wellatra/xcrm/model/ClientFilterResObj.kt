package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 客户列表筛选条件
 */
class ClientFilterResObj (var resultFilterRes: ClientFilterRes? = null,
                          var changedFilterRes: ClientFilterRes? = null) : BaseModel()
