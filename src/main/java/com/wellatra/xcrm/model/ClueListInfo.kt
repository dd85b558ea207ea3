package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * 轻客线索列表
 */
class ClueListInfo(
    var code: Int,
    var content: String? = null,
    var keyList: MutableList<String>? = null // 关键字列表
): BaseModel()
