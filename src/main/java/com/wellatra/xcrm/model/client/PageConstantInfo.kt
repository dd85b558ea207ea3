package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.ClientContactInfo
import com.wellatra.xcrm.model.base.BaseModel

//Page constant(页面配置)
data class PageConstantInfo(
     var list: ArrayList<ClientContactInfo>? = null,
     var totalCount: Int? = null
) : BaseModel()
