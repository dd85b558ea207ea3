package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * Count and every allow flag default to false or 0 rather than null, so an omitted permission
 * reads as denied; strings and defaultScreenList stay null.
 */
class ClientTabInfo(
    var stage: String? = null,//阶段名称
    var count: Int? = 0,//数量
    var objectName: String? = null,//标题描述
    var allowApply: Boolean? = false,//协助申请
    var allowAssign: Boolean? = false,//分配归属人
    var allowDelete: Boolean? = false,//批量删除
    var allowGiveUp: Boolean? = false,//是否有放弃，按钮
    var allowSendMsg: Boolean? = false,//发送消息，按钮
    var allowBatchCreatePlan: Boolean? = false,//是否批量制作计划
    var createRoute: String? = null,//新增客户路由
    var iconUrl: String? = null,//新增客户图标
    var defaultScreenList: List<ClientFilterInfo>? = null//筛选
) : BaseModel()
