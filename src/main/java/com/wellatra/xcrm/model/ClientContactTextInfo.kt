package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 客户联系人文本字段
 */
class ClientContactTextInfo (var apiName: String? = null,
                             var content: String? = null,
                             var name: String? = null,
                             var value: String? = null) : BaseModel()
