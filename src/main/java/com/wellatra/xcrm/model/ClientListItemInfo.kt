/*
 * Holds one client list row: text entries, tags, bottom operation buttons, distance and phone
 * entry. Every field is nullable and mutable with a default, so a row can be built empty and
 * filled later.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * isChecked defaults to false, while allowApply and allowAssign default to null.
 */
class ClientListItemInfo(
    var id: String? = null,
    var route: String? = null,
    var iconUrl: String? = null,//图标
    var stagePercent: Int? = null,//阶段百分比 例如 80
    var stageStatus: Int? = null,//显示锁状态 需定义
    var isChecked: Boolean? = false,//是否选中
    var allowApply: Boolean? = null,
    var allowAssign: Boolean? = null,
    var dataList: List<ClientListItemTextInfo>? = null,
    var distanceVo: DistanceVo? = null,
    var rightTop: String? = null, //右上角文案
    var phoneIcon: String? = null, //电话图标
    var phoneRoute: String? = null, //电话路由
    var tagList: List<ClientListTagInfo>? = null, //标签列表
    var operationList: List<ClientListOperationInfo>? = null //底部操作按钮列表
) : BaseModel()
