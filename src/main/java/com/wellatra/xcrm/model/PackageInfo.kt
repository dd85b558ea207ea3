package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 版本信息
 */
class PackageInfo(
    var crmCount: Int? = null,
    var expireTime: String? = null,
    var packId: Long? = null,
    var packType: Int? = null,
    var packName: String? = null,
    var name: String? = null,

    var packImage: String? = null,
    var packTypeName: String? = null,
    var isFree: Boolean? = false,
    var packageOverTipDto:PackageOverTip? = null // 套餐弹窗控制
) : BaseModel()
