package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 设置门店定位门槛 返回对象实体
 **/
data class DistanceVo(
        var distance: String? = null,
        var content: String? = null
): BaseModel()
