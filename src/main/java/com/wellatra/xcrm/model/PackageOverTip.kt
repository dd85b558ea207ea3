package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 版本套餐弹窗
 */
class PackageOverTip(
    var detail:String? = null,
    var title:String? = null,
    var isPop:Int? = null,
    var popType:Int? = null
) : BaseModel()
