package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 主页抽屉列表项信息
 */
class HomeDrawerItemInfo(
    var iconUrl: String? = null,//列表项图标地址
    var title: String? = null,//列表项标题
    var route: String? = null,//列表项 WELLATRA_PUSH_ROUTE
    var tips: String? = null,//列表项描述
    var selection: String? = null,
    var functionCode: String? = null,
) : BaseModel()
