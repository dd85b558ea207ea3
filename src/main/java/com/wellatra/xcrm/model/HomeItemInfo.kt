package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 数据返回参考 [IHomePageView.setHomeData]
 */
class HomeItemInfo(
        var itemType: Int,
        var item: Any
): BaseModel()
