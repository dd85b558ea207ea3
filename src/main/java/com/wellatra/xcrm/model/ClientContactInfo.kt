package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 客户联系人
 */
class ClientContactInfo (var dataList: ArrayList<ClientContactTextInfo>? = null,
                         var iconUrl: String? = null,
                         var id: String? = null) : BaseModel()
