package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 右侧数据列表
 */
class RightMenuListInfo(
    var topRightCornerPop: List<RightMenuInfo>? = null,
) :BaseModel()
