package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 客户列表分组筛选条件
 */
class ClientGroupInfo (var customerGroupList: List<ClientGroupItemInfo>? = null) : BaseModel() {
}
