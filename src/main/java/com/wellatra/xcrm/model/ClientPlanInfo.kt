/*
 * Pairs a pending-item count and its route with the latest ClientPlan, all nullable.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class ClientPlanInfo(
    var iconUrl: String? = null,//图标
    var num: Int? = null,//待办数量
    var toCompleteRoute: String? = null,//待办路由
    var plan: ClientPlan? = null//最近计划信息
) : BaseModel()
