package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * One choice of the wechat sort dialog; index is set when it is read back as the checked one.
 */
class WechatListSortInfo(
    var name: String? = null,
    var value: String? = null,
    var isChecked: Boolean = false,
    var index: Int = 0
) : BaseModel()
