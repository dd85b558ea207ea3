package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 待办
 */
class ClientUpcomingInfo(
    var title: String? = null,      //标题
    var id: Int? = null,
    var type: Int? = null,
    var iconColor: String? = null,
    var route: String? = null,   // 跳转路由
    var countColor: String? = null,
    var modelRoute: String? = null,
    var secondaryRoute: String? = null,
    var secondaryTitle: String? = null,
    var formatDate: String? = null,
    var tips: String? = null,
    var iconUrl: String? = null,
    var content: String? = null,
    var count: Int? = null,
    var countStr: String? = null,
): BaseModel()
