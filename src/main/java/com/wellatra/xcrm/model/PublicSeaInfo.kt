package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 多公海 模型
 */
class PublicSeaInfo(
    var publicSeaId:String? = null,
    var publicSeaName:String? = null
) : BaseModel()
