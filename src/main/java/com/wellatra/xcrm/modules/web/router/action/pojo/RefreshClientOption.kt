package com.wellatra.xcrm.modules.web.router.action.pojo

import java.io.Serializable

/**
 * 刷新客户列表/详情的参数：id 为客户详情的id，stage 为列表的阶段
 */
class RefreshClientOption(
    var id: String? = null,
    var stage: String? = null
) : Serializable
