package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

/**
 *  连锁企业版本和普通版本  权限不一样   普通版本没有权限的概念 只有套餐的概念
 *   普通版 无 applicationPermissionType 等此字段  只有  isOpen 此字段  该权限是否可以开通
 */
class PermissionInfo(
    var applicationPermissionType: Int?,
    var applicationPermissionTypeName: String?,
    var isCanOpen: Int?,   // 是否可以开通 0：不可   1：可开通
    var isOpen: Int?   // 是否已经开通 0：未开通  1：已开通
) : BaseModel()
