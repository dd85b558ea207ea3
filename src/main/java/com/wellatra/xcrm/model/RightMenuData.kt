package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 右侧数据
 */
class RightMenuData(
    var popMenusConfigVoList: RightMenuListInfo? = null
) :BaseModel()
